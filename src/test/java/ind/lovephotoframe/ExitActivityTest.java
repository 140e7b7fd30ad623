/*
 * These tests cover the exit screen. Online, it fetches the app list from the local server started
 * in setUp, fills the grid, keeps the raw JSON under "exit_json" and opens store links. Offline,
 * it shows the stored list, or has no adapter when nothing is stored, and it loads from the server
 * once a connectivity broadcast arrives. Yes and No must finish the screen with OK and CANCELED,
 * and Back must leave it open. setOnline switches the shadowed active network between the real one
 * and none.
 */
package ind.lovephotoframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.GridView;

import com.sun.net.httpserver.HttpServer;

import ind.lovephotoframe.activities.ExitActivity;
import ind.lovephotoframe.parser.PreferencesUtils;
import ind.lovephotoframe.parser.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static ind.lovephotoframe.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {
    /**
     * This holds the real active network, saved before any test replaces it with null, so that
     * setOnline(true) can put it back.
     */
    private static NetworkInfo connected;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh list keeps apps from an earlier test out of the counts.
        Utils.exitAppLists = new ArrayList<>();
        server = TestSupport.serveApps("one", "two", "three");
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, without waiting for open exchanges to finish.
        server.stop(0);
    }

    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the first call saves the network. After null is set, getActiveNetworkInfo would
        // return null, and the saved value would be lost.
        if (connected == null) {
            connected = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(online ? connected : null);
    }

    private static Callable<Boolean> showsApps(final GridView grid, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is null until apps arrive, so the null check lets waitFor keep
                // polling until the background fetch lands.
                return grid.getAdapter() != null && grid.getAdapter().getCount() == count;
            }
        };
    }

    @Test
    public void onlineShowsServerAppsOpensLinksAndKeepsThem() throws Exception {
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gvAppList);
        waitFor(showsApps(grid, 3));
        assertEquals("two", Utils.exitAppLists.get(1).getAppName());
        assertTrue(PreferencesUtils.getInstance(activity).getPrefString("exit_json").contains("\"three\""));

        // Position 1 is the app named "two", so the started ACTION_VIEW intent must carry its
        // store link.
        grid.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=two", opened.getDataString());

        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // that nothing resolves, so this click must take the toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        grid.performItemClick(null, 0, 0);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineShowsStoredAppsThenLoadsWhenTheNetworkComesBack() throws Exception {
        setOnline(false);
        PreferencesUtils.getInstance(RuntimeEnvironment.getApplication())
                .setPrefString("exit_json", "{\"data\":[{\"app_name\":\"a\",\"app_url\":\"u\",\"app_image\":\"i\"},"
                        + "{\"app_name\":\"b\",\"app_url\":\"u\",\"app_image\":\"i\"}]}");
        // Offline with a stored list, the grid is expected to fill at once from storage, with no
        // wait.
        GridView stored = Robolectric.buildActivity(ExitActivity.class).setup().get().findViewById(R.id.gvAppList);
        assertEquals(2, stored.getAdapter().getCount());

        PreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).setPrefString("exit_json", "");
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gvAppList);
        // With the stored list cleared and still offline, no adapter is set at all.
        assertNull(grid.getAdapter());

        setOnline(true);
        // The broadcast reaches the open activity, which must now fetch from the server and show
        // its three apps.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(showsApps(grid, 3));
    }

    @Test
    public void yesLeavesWithOkNoLeavesWithoutBackStays() {
        // Being offline keeps any fetch from running while the buttons are tested.
        setOnline(false);
        ExitActivity yes = Robolectric.buildActivity(ExitActivity.class).setup().get();
        yes.findViewById(R.id.btnYes).performClick();
        assertTrue(yes.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(yes).getResultCode());

        ExitActivity no = Robolectric.buildActivity(ExitActivity.class).setup().get();
        no.findViewById(R.id.btnNo).performClick();
        assertTrue(no.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(no).getResultCode());

        ExitActivity back = Robolectric.buildActivity(ExitActivity.class).setup().get();
        back.onBackPressed();
        assertFalse(back.isFinishing());
    }
}
