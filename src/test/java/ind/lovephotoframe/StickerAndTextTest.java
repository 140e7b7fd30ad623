/*
 * These tests cover stickers and text on the editing screen over a solid green photo. Stickers
 * from the sticker bar and texts made by AddTextActivity become extra children of the frame
 * layout. The item in edit shows a delete handle at its top-left corner, and a tap on it removes
 * the item. Dragging another item puts that one into edit. A blank text adds nothing, and the
 * saved picture keeps stickers and text but not the edit borders. addText plays the round trip
 * through AddTextActivity by hand.
 */
package ind.lovephotoframe;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;

import ind.lovephotoframe.Sticker_view.CustomTextView;
import ind.lovephotoframe.activities.AddTextActivity;
import ind.lovephotoframe.activities.FrameList;
import ind.lovephotoframe.activities.ImageEditing;
import ind.lovephotoframe.view.HorizontalListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static ind.lovephotoframe.TestSupport.drag;
import static ind.lovephotoframe.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerAndTextTest {
    private ImageEditing editing;
    private FrameLayout frame;

    @Before
    public void setUp() {
        FrameList.bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        // Green keeps the photo apart from the red, blue and other colours counted later.
        FrameList.bitmap.eraseColor(Color.rgb(30, 160, 60));
        FrameList.pos = R.mipmap.frame_3;
        editing = Robolectric.buildActivity(ImageEditing.class).setup().get();
        frame = editing.findViewById(R.id.fl_frame);
    }

    private void addSticker(int position) {
        editing.findViewById(R.id.iv_sticker).performClick();
        HorizontalListView bar = editing.findViewById(R.id.hlv_sticker);
        // Idling lays out the freshly shown bar, so its child at the given position exists.
        shadowOf(Looper.getMainLooper()).idle();
        // performItemClick picks the item without tap geometry, whatever the scroll position.
        bar.performItemClick(bar.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks AddTextActivity for a text as ImageEditing does; false where it returned none. */
    private boolean addText(String text) {
        editing.findViewById(R.id.iv_text).performClick();
        // The shadow records the request without starting anything, so the test builds
        // AddTextActivity from the same intent.
        ShadowActivity.IntentForResult request = shadowOf(editing).getNextStartedActivityForResult();
        AddTextActivity add = Robolectric.buildActivity(AddTextActivity.class, request.intent).setup().get();
        ((EditText) add.findViewById(R.id.et_text)).setText(text);
        add.findViewById(R.id.btn_done).performClick();
        // The data is null, so the text must reach ImageEditing by some path other than the result
        // intent; the tests read it from the static AddTextActivity.textBitmap.
        shadowOf(editing).receiveResult(request.intent, shadowOf(add).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        // Done is expected to finish only when a text was entered. A blank entry leaves the
        // activity open.
        return add.isFinishing();
    }

    @Test
    public void stickersAreAddedDraggedAndDeleted() {
        addSticker(0);
        addSticker(10);
        // Two children were there before, so the two stickers make four.
        assertEquals(4, frame.getChildCount());
        // Stickers are expected at the frame's centre, 96 wide and tall, so the handle on the
        // top-left corner lies 48 up and 48 left of the centre.
        float cx = frame.getWidth() / 2f, cy = frame.getHeight() / 2f, half = 48;
        // The newest sticker is in edit: its delete handle, on the top left corner, takes it off.
        tap(frame, cx - half, cy - half);
        assertEquals(3, frame.getChildCount());
        // The first one comes into edit as it is dragged, and its handle goes with it.
        drag(frame, cx, cy, cx + 60, cy);
        // After a 60-pixel drag, the handle is expected 60 further right, at cx + 12 and cy - 48.
        tap(frame, cx + 60 - half, cy - half);
        assertEquals(2, frame.getChildCount());
    }

    @Test
    public void textsAreAddedAndDraggedAndAnEmptyOneAddsNothing() {
        assertTrue(addText("Love"));
        assertTrue(addText("Frame"));
        assertEquals(4, frame.getChildCount());
        assertTrue(frame.getChildAt(3) instanceof CustomTextView);

        float cx = frame.getWidth() / 2f, cy = frame.getHeight() / 2f;
        Bitmap second = AddTextActivity.textBitmap;
        // The newest text is expected centred on the frame, so its top-left corner, where the
        // handle is, comes from the bitmap's size.
        float left = cx - second.getWidth() / 2f, top = cy - second.getHeight() / 2f;
        drag(frame, cx, cy, cx, cy + 100);
        // The drag moved the text 100 down, so its handle is tapped 100 lower.
        tap(frame, left, top + 100);
        assertEquals(3, frame.getChildCount());

        // Two spaces count as empty: there must be a toast, no new child and an unchanged
        // textBitmap.
        assertFalse(addText("  "));
        assertEquals("Please enter a text", ShadowToast.getTextOfLatestToast());
        assertEquals(3, frame.getChildCount());
        assertSame(second, AddTextActivity.textBitmap);
    }

    private static int count(Bitmap bitmap, int colour) {
        int found = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int p = bitmap.getPixel(x, y);
                // Pixels count when the summed RGB distance is under 60, so shaded or scaled
                // pixels near the colour still count, and alpha is ignored. For example, (250, 10,
                // 5) against red gives 5 + 10 + 5 = 20.
                if (Math.abs(Color.red(p) - Color.red(colour)) + Math.abs(Color.green(p) - Color.green(colour))
                        + Math.abs(Color.blue(p) - Color.blue(colour)) < 60) {
                    found++;
                }
            }
        }
        return found;
    }

    @Test
    public void theSavedPictureHoldsStickersAndTextWithoutBorders() {
        addSticker(10);
        assertTrue(addText("Love"));
        Bitmap shown = TestSupport.draw(frame);
        // On screen, the item in edit shows red, more than 100 pixels of it.
        assertTrue(count(shown, Color.RED) > 100);

        editing.findViewById(R.id.iv_save).performClick();
        // Saving writes the picture to the path in ImageEditing.urlForShareImage, which is decoded
        // back here.
        Bitmap saved = BitmapFactory.decodeFile(ImageEditing.urlForShareImage);
        assertTrue(count(saved, Color.rgb(36, 242, 242)) > 1000);
        assertTrue(count(saved, Color.rgb(216, 27, 96)) > 50);
        // Red, seen on screen above, and blue must be absent, while the two fixed colours above
        // are expected in at least those amounts.
        assertEquals(0, count(saved, Color.RED));
        assertEquals(0, count(saved, Color.BLUE));
    }
}
