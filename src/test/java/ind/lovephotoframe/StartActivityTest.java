/*
 * Runs the start screen end to end. It waits for the local server's two apps to show in the
 * RecyclerView, then checks that a card opens the second app's store link and that Start opens
 * FrameList. Back must start ExitActivity for a result, and only RESULT_OK from it finishes the
 * start screen.
 */
package ind.lovephotoframe;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import ind.lovephotoframe.activities.ExitActivity;
import ind.lovephotoframe.activities.FrameList;
import ind.lovephotoframe.activities.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void listsServerAppsStartsFramesAndLeavesThroughTheExitScreen() throws Exception {
        HttpServer server = TestSupport.serveApps("one", "two");
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.rv_app_list);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The RecyclerView has children only after its adapter is filled and laid out, so
                // a count of 2 means both server apps are shown.
                return list.getChildCount() == 2;
            }
        });
        server.stop(0);
        list.getChildAt(1).findViewById(R.id.card_view).performClick();
        assertEquals("market://details?id=two", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.btn_start).performClick();
        assertEquals(FrameList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        // The shadow records the request in place of a real start, so the test can play the exit
        // screen's part itself.
        ShadowActivity.IntentForResult exit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ExitActivity.class.getName(), exit.intent.getComponent().getClassName());
        // receiveResult finds the request code from the recorded intent and delivers the result to
        // the activity as the system would.
        shadowOf(activity).receiveResult(exit.intent, Activity.RESULT_CANCELED, null);
        // CANCELED must leave the start screen open.
        assertTrue(!activity.isFinishing());
        shadowOf(activity).receiveResult(exit.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }
}
