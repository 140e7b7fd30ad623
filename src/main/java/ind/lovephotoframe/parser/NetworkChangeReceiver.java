/*
 * Calls back into the ExitActivity it was built with on each broadcast it is registered for.
 */
package ind.lovephotoframe.parser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ind.lovephotoframe.activities.ExitActivity;

/**
 * Reloads the exit screen's list when the network changes.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private final ExitActivity activity;

    public NetworkChangeReceiver(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent isn't examined, so every broadcast received triggers a reload, whatever the
        // new network state.
        activity.setNetworkdetail();
    }
}
