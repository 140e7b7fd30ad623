/*
 * Touch helpers build their events through event(), stamped with the current uptime, and deliver
 * them with dispatchTouchEvent, so they go through the view's normal touch handling without the
 * looper. Pixel checks go through draw(), which takes its size from the view, so the view must
 * already be laid out. serveApps and waitFor go together: the app fetches from the server in the
 * background, and waitFor idles the main looper until the results show.
 */
package ind.lovephotoframe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import applist.AppListServer;
import ind.lovephotoframe.parser.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the app-list server stand-in, waiting, touches, photos and pixels. */
public class TestSupport {

    /** Serves apps named as given, each with store link "market://details?id=NAME", and points both lists at it. */
    public static HttpServer serveApps(String... names) throws Exception {
        StringBuilder data = new StringBuilder();
        for (String name : names) {
            // A comma goes before every entry but the first, so names "one" and "two" give
            // {...},{...}.
            data.append(data.length() == 0 ? "" : ",").append("{\"app_name\":\"").append(name)
                    .append("\",\"app_url\":\"market://details?id=").append(name)
                    .append("\",\"app_image\":\"http://localhost:1/").append(name).append(".png\"}");
        }
        // Port 0 lets the system choose a free port, and the chosen port is read back for the
        // URLs.
        HttpServer server = AppListServer.start(0, "{\"data\":[" + data + "]}");
        // Both app-list URLs point at the one server, so the start and exit screens see the same
        // apps.
        Utils.strURLSplash = Utils.strURLExitHalf = "http://localhost:" + server.getAddress().getPort() + "/apps";
        return server;
    }

    /** Runs the main looper until the condition holds, so that background fetches can land. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // This allows up to 400 rounds of 25 ms, about ten seconds. The condition is checked
        // before each sleep, so one that already holds returns at once.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // On a timeout, this check fails the test.
        assertTrue(condition.call());
    }

    /** A touch event with one pointer for each x, y pair. */
    public static MotionEvent event(int action, float... xy) {
        // With an odd count of values, the last one is dropped.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids run 0 to n-1, the same as their indices, so an action naming pointer
            // index 1 refers to the second pair.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now. Meta state, button state, device, edge flags and
        // flags are 0, and precision is 1.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /** One finger down at x, y, moved in steps to toX, toY, and up. */
    public static void drag(View view, float x, float y, float toX, float toY) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        for (int step = 1; step <= 4; step++) {
            // The path has four equal steps. From x 300 to 20 they are 230, 160, 90 and 20.
            view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x + (toX - x) * step / 4, y + (toY - y) * step / 4));
        }
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, toX, toY));
    }

    public static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        // Down and up fall at the same point with no move between them.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
    }

    /** A solid photo file of the given colour, as a gallery would hand it on. */
    public static Uri photo(File dir, String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    /** The view as it draws now. */
    public static Bitmap draw(View view) {
        // createBitmap throws IllegalArgumentException for a zero width or height, so an
        // unlaid-out view fails here.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static int centre(View view) {
        // The halves are integer divisions, so a width of 121 samples x 60.
        return draw(view).getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }
}
