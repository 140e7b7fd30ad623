/*
 * These Robolectric tests drive the photo-editing screen over a 120x90 photo of one colour. Most
 * checks sample pixels. Effect items must recolour the photo and move a selection border between
 * items. Brightness must work from the unedited photo. One- and two-finger gestures on the frame
 * must move, scale and rotate the photo, and the sticker bar must scroll and add the tapped
 * sticker to the frame. setUp fills the static FrameList fields before it builds the activity, so
 * every test starts from the same photo and frame.
 */
package ind.lovephotoframe;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import ind.lovephotoframe.activities.FrameList;
import ind.lovephotoframe.activities.ImageEditing;
import ind.lovephotoframe.view.HorizontalListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import static ind.lovephotoframe.TestSupport.centre;
import static ind.lovephotoframe.TestSupport.event;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditingToolsTest {
    /**
     * The whole photo is this one colour, so a centre pixel equal to it means no edit has changed
     * the photo.
     */
    private static final int PHOTO = Color.rgb(90, 140, 190);
    private ImageEditing editing;
    private ImageView photo;

    @Before
    public void setUp() {
        FrameList.bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        FrameList.bitmap.eraseColor(PHOTO);
        FrameList.pos = R.mipmap.frame_3;
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out before the tests read their sizes and pixels.
        editing = Robolectric.buildActivity(ImageEditing.class).setup().get();
        photo = editing.findViewById(R.id.iv_imageView);
    }

    /** Opens a tool's panel and lays it out. */
    private HorizontalListView open(int tool, int list) {
        editing.findViewById(tool).performClick();
        // Idling runs the work posted by the click, so the newly shown panel is measured and its
        // children exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return editing.findViewById(list);
    }

    /** Taps a bar's item where it shows now. */
    private static void tapItem(HorizontalListView bar, int position) {
        View item = bar.getChildAt(position);
        // Item bounds are in the bar's content coordinates, so the scroll offset is taken off to
        // find where the item shows now; an item spanning 380 to 460 with scrollX 280 is tapped at
        // x 140, at the bar's vertical middle.
        TestSupport.tap(bar, (item.getLeft() + item.getRight()) / 2f - bar.getScrollX(), bar.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int border(HorizontalListView bar, int position) {
        // Pixel (1, 30) lies just inside the item's left edge, where the selection border is
        // expected to be drawn.
        return TestSupport.draw(bar.getChildAt(position)).getPixel(1, 30);
    }

    @Test
    public void effectsChangeThePhotoMoveTheBorderAndNoneUndoesThem() {
        // These are the ARGB border colours expected on the chosen item and on the others.
        int selected = 0xFFE91E63, unselected = 0xFF9E9E9E;
        HorizontalListView bar = open(R.id.iv_effect, R.id.hlv_effect);
        assertEquals(18, bar.getChildCount());
        tapItem(bar, 1);
        int first = centre(photo);
        assertEquals(selected, border(bar, 1));
        assertEquals(unselected, border(bar, 2));
        tapItem(bar, 2);
        int second = centre(photo);
        assertEquals(unselected, border(bar, 1));
        assertEquals(selected, border(bar, 2));
        assertNotEquals(PHOTO, first);
        assertNotEquals(first, second);
        tapItem(bar, 0);
        // Item 0 must bring back the exact photo colour, not an approximation.
        assertEquals(PHOTO, centre(photo));
    }

    @Test
    public void everyEffectLooksDifferent() {
        HorizontalListView bar = open(R.id.iv_effect, R.id.hlv_effect);
        Set<Integer> colours = new HashSet<>();
        for (int position = 0; position < bar.getChildCount(); position++) {
            // performItemClick skips touch geometry, so items scrolled out of view can be chosen
            // too. Eighteen distinct centre colours mean no two effects give the same result,
            // counting item 0, which leaves the photo as it is.
            bar.performItemClick(bar.getChildAt(position), position, position);
            colours.add(centre(photo));
        }
        assertEquals(18, colours.size());
    }

    @Test
    public void brightnessWorksFromTheOriginalPhoto() {
        SeekBar seek = editing.findViewById(R.id.seek_bright);
        seek.setProgress(200);
        // The expected colours fit an offset of progress minus 150 on each channel: 200 adds 50,
        // giving 140, 190, 240.
        assertEquals(Color.rgb(140, 190, 240), centre(photo));
        seek.setProgress(100);
        // Progress 100 takes 50 off the original 90, 140, 190. If it worked from the brightened
        // photo instead, the result would be 90, 140, 190 again.
        assertEquals(Color.rgb(40, 90, 140), centre(photo));
    }

    @Test
    public void thePhotoMovesScalesAndRotatesUnderTheFrame() {
        FrameLayout frame = editing.findViewById(R.id.fl_frame);
        // A drag of 30 right and 40 down is expected to move the photo by exactly that much.
        TestSupport.drag(frame, 100, 100, 130, 140);
        assertEquals(30, photo.getTranslationX(), 0.5);
        assertEquals(40, photo.getTranslationY(), 0.5);

        frame.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 160, 200));
        // The pointer index 1 is shifted into the action's index bits, which marks the second
        // finger as the one going down.
        frame.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 160, 200, 200, 200));
        // A move with both fingers still in place gives the baseline distance of 40 and a
        // horizontal angle.
        frame.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 160, 200, 200, 200));
        // The second finger ends 80 straight below the first. The distance doubles from 40 to 80,
        // so the scale is 2, and the line between the fingers turns from 0 to 90 degrees.
        frame.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 160, 200, 160, 280));
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(2, photo.getScaleY(), 0.01);
        assertEquals(90, photo.getRotation(), 0.5);
    }

    @Test
    public void theStickerBarScrollsAndATapAddsThatSticker() {
        HorizontalListView bar = open(R.id.iv_sticker, R.id.hlv_sticker);
        assertEquals(20, bar.getChildCount());
        // The finger moves 280 pixels left, and the bar is expected to scroll by the same 280.
        TestSupport.drag(bar, 300, 30, 20, 30);
        assertEquals(280, bar.getScrollX());
        tapItem(bar, 9);
        FrameLayout frame = editing.findViewById(R.id.fl_frame);
        // The frame held two children before, so the new sticker must be the third, at index 2.
        assertEquals(3, frame.getChildCount());
        // The bar item's own bitmap is the reference, so the check holds whichever sticker sits at
        // position 9.
        Bitmap sticker = ((BitmapDrawable) ((ImageView) bar.getChildAt(9)).getDrawable()).getBitmap();
        assertEquals(sticker.getPixel(48, 48), centre(frame.getChildAt(2)));
    }
}
