/*
 * Binds a list of AppList entries to grid cells. getView inflates list_appstore_main only when no
 * recycled view is given, sets txtName to the entry's name, and has Glide load the icon URL as a
 * centre-cropped bitmap into imgLogo, showing the logo until the icon arrives. The list is held by
 * reference, not copied, so the owner must call notifyDataSetChanged after changing it.
 */
package ind.lovephotoframe.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ind.lovephotoframe.R;
import ind.lovephotoframe.parser.AppList;

import java.util.ArrayList;

/**
 * Grid adapter for the exit screen's apps: each cell shows the app's icon and name. The clicks are
 * the grid's owner's.
 */
public class AppListAdapterBack extends BaseAdapter {
    ArrayList<AppList> appLists;
    Context context;
    LayoutInflater layoutInflater;

    public AppListAdapterBack(Context context, ArrayList<AppList> appLists) {
        this.context = context;
        this.appLists = appLists;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return appLists.size();
    }

    @Override
    public Object getItem(int position) {
        return appLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id names a different entry once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Because convertView is reused, every part of the cell must be set again here each time,
        // or an earlier entry's text or icon would stay.
        View view = convertView != null ? convertView : layoutInflater.inflate(R.layout.list_appstore_main, parent, false);
        ((TextView) view.findViewById(R.id.txtName)).setText(appLists.get(position).getAppName());
        // Glide ties the load to the context, and on a reused cell it replaces the earlier pending
        // load for the same ImageView.
        Glide.with(context).load(appLists.get(position).getAppImage()).asBitmap().centerCrop().placeholder(R.mipmap.logo).into((ImageView) view.findViewById(R.id.imgLogo));
        return view;
    }
}
