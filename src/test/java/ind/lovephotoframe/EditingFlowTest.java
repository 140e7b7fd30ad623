/*
 * Drives one edit end to end in Robolectric. It covers a frame tap and photo pick in FrameList,
 * the editor showing the photo and frame, replacing the photo, a failed save and a good one,
 * FinalActivity's display and share buttons, and Home finishing both earlier screens. Picks and
 * results are fed in by hand through the activities' shadows, because nothing outside the app
 * answers them. The Gallery shadow lets a picked file's own bytes decide what the app gets. The
 * steps must run in this order, since each one reads the intent or result started by the step
 * before.
 */
package ind.lovephotoframe;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import ind.lovephotoframe.Glob.Globals;
import ind.lovephotoframe.activities.FinalActivity;
import ind.lovephotoframe.activities.FrameList;
import ind.lovephotoframe.activities.ImageEditing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import static ind.lovephotoframe.TestSupport.centre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Gallery shadow is installed for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EditingFlowTest.Gallery.class)
public class EditingFlowTest {
    /** The host hands a blank bitmap for any picked photo; this decodes the photo itself, as Android does. */
    @Implements(MediaStore.Images.Media.class)
    public static class Gallery {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // openInputStream throws for a file that can't be opened, and decodeStream gives null
            // for bytes that aren't an image, so both failure paths reach the app.
            InputStream in = resolver.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        }
    }

    /**
     * Test files are written to the application's cache folder.
     */
    private final File dir = RuntimeEnvironment.getApplication().getCacheDir();

    /** Picks a photo through the ACTION_PICK that the activity has just started. */
    private static void pick(Activity activity, Uri photo) {
        // Requires the activity's last started-for-result intent to be the pick. The result goes
        // back on that same intent, so the activity sees its own request code.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
    }

    @Test
    public void frameAndPhotoAreEditedSavedSharedAndHomeReturnsToStart() throws Exception {
        FrameList frames = Robolectric.buildActivity(FrameList.class).setup().get();
        GridView grid = frames.findViewById(R.id.gv_frames);
        // Taps the second frame, which starts a pick.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        File broken = new File(dir, "broken.png");
        // Three bytes that decode to nothing, so FrameList gets null and must start no editor.
        Files.write(broken.toPath(), new byte[] {1, 2, 3});
        pick(frames, Uri.fromFile(broken));
        assertEquals(null, shadowOf(frames).getNextStartedActivityForResult());
        // Another tap is needed because pick consumes the started pick and needs a fresh one.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        pick(frames, TestSupport.photo(dir, "blue", Color.BLUE));
        ShadowActivity.IntentForResult edit = shadowOf(frames).getNextStartedActivityForResult();

        // The editor is built from the intent FrameList started, and reads the photo and the frame
        // from FrameList's static fields.
        ImageEditing editing = Robolectric.buildActivity(ImageEditing.class, edit.intent).setup().get();
        FrameLayout fl_frame = editing.findViewById(R.id.fl_frame);
        assertEquals(Color.BLUE, centre(editing.findViewById(R.id.iv_imageView)));
        int purple = 0xFF7B1FA2;
        // The pixel 4 px in from the left at mid-height must be near this colour, which the second
        // frame puts there.
        assertTrue(near(purple, TestSupport.draw(fl_frame).getPixel(4, fl_frame.getHeight() / 2)));

        // The gallery button opens another pick, and a red photo replaces the blue one.
        editing.findViewById(R.id.iv_gallery).performClick();
        pick(editing, TestSupport.photo(dir, "red", Color.RED));
        assertEquals(Color.RED, centre(editing.findViewById(R.id.iv_imageView)));
        editing.findViewById(R.id.iv_gallery).performClick();
        // A file that doesn't exist throws on opening, and the photo must stay red.
        pick(editing, Uri.fromFile(new File(dir, "missing.png")));
        assertEquals(Color.RED, centre(editing.findViewById(R.id.iv_imageView)));
        ((SeekBar) editing.findViewById(R.id.seek_bright)).setProgress(150);

        File folder = new File(Environment.getExternalStorageDirectory(), Globals.Edit_Folder_name);
        // A plain file with the folder's name stops the folder from being made. This must stop the
        // save with a toast and start nothing.
        assertTrue(folder.createNewFile());
        editing.findViewById(R.id.iv_save).performClick();
        assertEquals(null, shadowOf(editing).getNextStartedActivityForResult());
        assertEquals("The picture could not be saved", ShadowToast.getTextOfLatestToast());
        // Removing the blocking file lets the second save make the folder and write the picture.
        assertTrue(folder.delete());
        editing.findViewById(R.id.iv_save).performClick();
        // The editor publishes the saved path in a static field.
        File saved = new File(ImageEditing.urlForShareImage);
        assertEquals(Globals.Edit_Folder_name, saved.getParentFile().getName());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // The saved image has the frame layout's width. Its centre and left edge must still match
        // the red photo and the frame colour within near's tolerance.
        assertEquals(fl_frame.getWidth(), jpeg.getWidth());
        assertTrue(near(Color.RED, jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2)));
        assertTrue(near(purple, jpeg.getPixel(4, jpeg.getHeight() / 2)));
        // The first broadcast the app sent must be a media scan of the saved file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());

        // A successful save has started FinalActivity for a result; building it from that intent
        // checks what it shows.
        ShadowActivity.IntentForResult show = shadowOf(editing).getNextStartedActivityForResult();
        FinalActivity shown = Robolectric.buildActivity(FinalActivity.class, show.intent).setup().get();
        assertEquals(saved.getPath(), ((TextView) shown.findViewById(R.id.ic_path)).getText().toString());
        ImageView picture = shown.findViewById(R.id.iv_Show_Image);
        // The shown picture must be the same Bitmap object that the editor left in finalBitmap.
        assertEquals(ImageEditing.finalBitmap, ((BitmapDrawable) picture.getDrawable()).getBitmap());

        int[] buttons = {R.id.iv_facebook, R.id.iv_instagram, R.id.iv_whatsapp, R.id.iv_Twitter};
        String[] packages = {"com.facebook.katana", "com.instagram.android", "com.whatsapp", "com.twitter.android"};
        // Buttons and packages pair by index: each share must target its package and carry the
        // saved file's URI as EXTRA_STREAM.
        for (int i = 0; i < buttons.length; i++) {
            shown.findViewById(buttons[i]).performClick();
            Intent share = shadowOf(shown).getNextStartedActivity();
            assertEquals(packages[i], share.getPackage());
            assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        shown.findViewById(R.id.iv_Share_More).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(shown).getNextStartedActivity().getAction());
        // From here on, starting an intent that no installed activity handles fails, as it does on
        // a device without that app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shown.findViewById(R.id.iv_whatsapp).performClick();
        // A share to an app that isn't installed must therefore end in this toast.
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());

        shown.findViewById(R.id.iv_Home).performClick();
        // Home must finish FinalActivity with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(shown).getResultCode());
        // Results aren't passed back automatically here, so each one is fed by hand to the screen
        // below: the editor must finish on it, and its own result must then finish FrameList.
        shadowOf(editing).receiveResult(show.intent, Activity.RESULT_OK, null);
        assertTrue(editing.isFinishing());
        shadowOf(frames).receiveResult(edit.intent, Activity.RESULT_OK, null);
        assertTrue(frames.isFinishing());
    }

    /** Equal but for what JPEG and scaling blur. */
    static boolean near(int expected, int actual) {
        // Each colour channel may differ by up to 23, and alpha isn't compared. An expected red of
        // 200 passes against 180 but fails against 170.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 24 && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24;
    }
}
