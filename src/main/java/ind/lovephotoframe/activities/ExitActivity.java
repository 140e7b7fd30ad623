/*
 * Exit confirmation screen: Yes finishes with RESULT_OK, No finishes with an enter animation, and
 * Back does nothing. Below the buttons, a grid lists apps that open their store URLs when tapped.
 * When online it asks AppListJSONParser for the exit list and meanwhile shows the list cached in
 * Utils.exitAppLists. When offline it parses the JSON saved under the "exit_json" preference. New
 * lists arrive through OnAppListReceivedExit, which caches them and rebuilds the grid. A
 * connectivity receiver is registered in onResume and unregistered in onPause.
 */
package ind.lovephotoframe.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import ind.lovephotoframe.Adapter.AppListAdapterBack;
import ind.lovephotoframe.R;
import ind.lovephotoframe.parser.AppList;
import ind.lovephotoframe.parser.AppListJSONParser;
import ind.lovephotoframe.parser.NetworkChangeReceiver;
import ind.lovephotoframe.parser.PreferencesUtils;
import ind.lovephotoframe.parser.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity  extends AppCompatActivity implements AppListJSONParser.AppListListener {

    AppListJSONParser objAppListJSONParser;
    BroadcastReceiver mNetworkBroadcastReceiver;
    GridView grid_list;
    ArrayList<AppList> appList ;
    private TextView yes, no;
    private PreferencesUtils pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        objAppListJSONParser = new AppListJSONParser();
        pref = PreferencesUtils.getInstance(this);
        // Must come before setNetworkdetail, because setGridView uses grid_list and appList, which
        // are assigned here.
        bindConfirmExit();
        setNetworkdetail();
    }

        /**
         * appList is created before any list callback can arrive, because setGridView clears
         * and refills it.
         */
        private void bindConfirmExit() {
            appList = new ArrayList<>();
        grid_list = (GridView) findViewById(R.id.gvAppList);
        no = (TextView) findViewById(R.id.btnNo);
        yes = (TextView) findViewById(R.id.btnYes);


        yes.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Returns RESULT_OK to the launching activity; the No button leaves the default
                // RESULT_CANCELED.
                ExitActivity.this.setResult(Activity.RESULT_OK);
                ExitActivity.this.finish();

            }
        });
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                // Called after finish so the enter_transition animation plays for the screen being
                // returned to; 0 means no exit animation.
                overridePendingTransition(R.anim.enter_transition, 0);
            }
        });
        grid_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // i indexes appList, which setGridView fills with the same entries it gives
                    // the adapter, so the tapped cell and the URL match.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appList.get(i).getAppUrl())));
                }catch (ActivityNotFoundException e) {
                    Toast.makeText(ExitActivity.this,"You don't have Google Play installed",Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
       // Do not allow back
    }
    @Override
    public void OnAppListReceived(ArrayList<AppList> appMasters) {
    }
    @Override
    public void OnAppListReceivedExit( ArrayList<AppList> appMasters) {
        // A null or empty result is ignored, so the grid keeps whatever it showed before.
        if (appMasters != null && appMasters.size() > 0) {
            Utils.exitAppLists=appMasters;
            setGridView(appMasters);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is created on each resume, matching the single unregister in onPause.
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(this);
        this.registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mNetworkBroadcastReceiver);
    }
    public void setNetworkdetail(){
        // Online path: a fresh request goes out first, and a non-empty cached list is shown at
        // once while the reply is pending.
        if (Utils.CheckNet(this)) {
            requestAppListExit();
            if(Utils.exitAppLists.size()>0) {
                setGridView(Utils.exitAppLists);
            }else {
                requestAppListExit();
            }
        }else{
            showMoreApps();
        }
    }


    private void showMoreApps() {
        // Offline path: the saved response is expected to look like {"data":[...]}. A missing or
        // empty string, or an empty array, leaves the grid as it is, and malformed JSON is only
        // logged.
        String strResponse = pref.getPrefString("exit_json");
        if (!TextUtils.isEmpty(strResponse)) {
            JSONObject jObject = null;
            try {
                jObject = new JSONObject(strResponse);
                JSONArray jArray = jObject.getJSONArray("data");
                if (jArray.length() != 0) {
                    ArrayList<AppList> appLists = objAppListJSONParser.SetAppListPropertiesFromJSONArray(jArray);
                    setGridView(appLists);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    private void setGridView(ArrayList<AppList> lstAppLists) {

        // Clear-then-copy replaces the contents rather than adding to them: 5 cached entries
        // followed by a callback with 7 leaves appList holding 7, not 12.
        appList.clear();
        for(int d=0;d<lstAppLists.size();d++) {
            appList.add(lstAppLists.get(d));
            Log.d("size", "setGridView: " +appList.size());
        }
        final AppListAdapterBack adapterApp = new AppListAdapterBack(this,appList);
        // runOnUiThread runs the block at once when already on the UI thread, and otherwise posts
        // it to that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                grid_list.setAdapter(adapterApp);
            }
        });
        grid_list.setVisibility(View.VISIBLE);
    }
    private void requestAppListExit() {
       // The reply comes back through OnAppListReceivedExit, not as a return value.
       objAppListJSONParser.SelectAllAppsExit(this, Utils.strURLExitHalf);
    }
}
