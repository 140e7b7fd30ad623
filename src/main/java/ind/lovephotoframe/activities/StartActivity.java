/*
 * Sets up the start button and a horizontal RecyclerView whose adapter shares appLists. When the
 * device is online, a background fetch of the splash list refills that list through
 * OnAppListReceived on the main thread. Back opens ExitActivity for a result instead of closing,
 * and only its RESULT_OK finishes this screen.
 */
package ind.lovephotoframe.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import ind.lovephotoframe.Adapter.AppListAdapterSplash;
import ind.lovephotoframe.R;
import ind.lovephotoframe.parser.AppList;
import ind.lovephotoframe.parser.AppListJSONParser;
import ind.lovephotoframe.parser.Utils;

import java.util.ArrayList;

/**
 * The launcher: a start control that opens FrameList and the other-apps list. Back asks through
 * ExitActivity and leaves only on its Yes.
 */
public class StartActivity extends AppCompatActivity implements AppListJSONParser.AppListListener {
    private static final int REQ_EXIT = 1;
    /**
     * The adapter holds this same list, so updates change it in place and then notify the adapter.
     */
    private final ArrayList<AppList> appLists = new ArrayList<>();
    private AppListAdapterSplash adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(StartActivity.this, FrameList.class));
            }
        });

        RecyclerView rv_app_list = (RecyclerView) findViewById(R.id.rv_app_list);
        rv_app_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new AppListAdapterSplash(this, appLists);
        rv_app_list.setAdapter(adapter);
        // When offline, no fetch is made and the row stays empty. This screen fetches only here in
        // onCreate.
        if (Utils.CheckNet(this)) {
            new AppListJSONParser().SelectAllApps(this, Utils.strURLSplash);
        }
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> appMasters) {
        // Clearing first means a delivery replaces the list rather than appending to it, so a
        // later delivery doesn't duplicate entries.
        appLists.clear();
        appLists.addAll(appMasters);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only SelectAllApps is called from this screen, so the exit callback never comes here.
     */
    @Override
    public void OnAppListReceivedExit(ArrayList<AppList> appMasters) {
    }

    @Override
    public void onBackPressed() {
        // super isn't called, so Back never closes the screen on its own.
        startActivityForResult(new Intent(this, ExitActivity.class), REQ_EXIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_EXIT && resultCode == RESULT_OK) {
            finish();
        }
    }
}
