/*
 * Shows stickers in a grid, where each element of sticker_List is a drawable resource id set
 * directly on the row's ImageView. Rows are recycled through a ViewHolder kept in the view's tag,
 * so each row is inflated once and then rebound.
 */
package ind.lovephotoframe.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import ind.lovephotoframe.R;

import java.util.ArrayList;

public class Sticker_Adapter extends BaseAdapter {
    ArrayList<Integer> sticker_List = new ArrayList<>();
    int width;
    private Activity activity;
    private static LayoutInflater inflater = null;

    public Sticker_Adapter(Activity dAct, ArrayList<Integer> sticker_List) {
        this.activity = dAct;
        this.sticker_List = sticker_List;

        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return sticker_List.size();
    }

    @Override
    public Object getItem(int i) {
        // Item and id are both the position; callers look up sticker_List themselves if they need
        // the resource.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder holder = null;

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        // Inflates item_sticker only when there is no convertView; recycled rows reuse the cached
        // ImageView from the tag.
        if (rowView == null) {
            rowView = LayoutInflater.from(activity).inflate(R.layout.item_sticker, parent, false);
            holder = new ViewHolder();

            holder.item_sticker = (ImageView) rowView.findViewById(R.id.item_sticker);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        // The list value is the resource id itself, so element 0 sets the first sticker drawable
        // with no further lookup.
        holder.item_sticker.setImageResource(sticker_List.get(position));

        System.gc();
        return rowView;
    }

    static class ViewHolder {
        ImageView item_sticker;

    }
}
