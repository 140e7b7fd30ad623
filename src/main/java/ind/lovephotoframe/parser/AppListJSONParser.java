/*
 * Both public entry points go through request, which starts one new thread per call. The thread
 * downloads the whole body, parses the data array with SetAppListPropertiesFromJSONArray and, for
 * the exit case, saves the raw text. It then posts the list back through runOnUiThread to the
 * callback that the exit flag selects.
 */
package ind.lovephotoframe.parser;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Fetches the app-list server's feed, {"data":[{"app_name", "app_url", "app_image"}, ...]}, off the
 * main thread and hands the list to the activity, an AppListListener, on the main thread. A failed
 * fetch hands on nothing.
 */
public class AppListJSONParser {

    public interface AppListListener {
        void OnAppListReceived(ArrayList<AppList> appMasters);

        void OnAppListReceivedExit(ArrayList<AppList> appMasters);
    }

    public void SelectAllApps(Activity activity, String url) {
        request(activity, url, false);
    }

    /** Also stores the response under "exit_json" for the exit screen's offline path. */
    public void SelectAllAppsExit(Activity activity, String url) {
        request(activity, url, true);
    }

    private void request(final Activity activity, final String url, final boolean exit) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Connecting and reading each time out after 10 s; a timeout throws and is
                    // caught below like any other failure.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    InputStream in = connection.getInputStream();
                    // The \\A delimiter matches only at the start of the input, so next() returns
                    // the whole body as one token. An empty body throws and is caught below.
                    String response = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                    in.close();
                    // Parsing comes before storing, so only a response that parses into a list is
                    // saved under exit_json.
                    final ArrayList<AppList> appLists = SetAppListPropertiesFromJSONArray(new JSONObject(response).getJSONArray("data"));
                    if (exit) {
                        PreferencesUtils.getInstance(activity).setPrefString("exit_json", response);
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The activity must implement AppListListener. This cast runs on the
                            // main thread, outside the try.
                            AppListListener listener = (AppListListener) activity;
                            if (exit) {
                                listener.OnAppListReceivedExit(appLists);
                            } else {
                                listener.OnAppListReceived(appLists);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any failure, whether from the network, parsing or an empty body, is only
                    // logged and no callback is made, so the screen keeps what it had.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray jArray) throws JSONException {
        ArrayList<AppList> appLists = new ArrayList<>();
        for (int i = 0; i < jArray.length(); i++) {
            JSONObject app = jArray.getJSONObject(i);
            // getString throws when a key is missing, so one incomplete entry fails the whole
            // list. The array's order is kept, and an empty array gives an empty list, which is
            // still delivered.
            appLists.add(new AppList(app.getString("app_name"), app.getString("app_url"), app.getString("app_image")));
        }
        return appLists;
    }
}
