/*
 * Backs a grid or list of photo frames. Each row is a card_list_item whose ImageView shows the
 * drawable stored as Frame_Id in the matching Frame_Modal. Rows are recycled with a ViewHolder
 * kept in the view's tag. FrameSelection gives callers a type for passing on a chosen frame
 * position.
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

import ind.lovephotoframe.Modal.Frame_Modal;
import ind.lovephotoframe.R;

import java.util.ArrayList;

public class Frame_Adapter extends BaseAdapter {
    ArrayList<Frame_Modal> frameList = new ArrayList<>();
    FrameSelection framePos;
    int width;
    private Activity activity;
    private static LayoutInflater inflater = null;

    public Frame_Adapter(Activity dAct, ArrayList<Frame_Modal> frameList) {
        this.activity = dAct;
        this.frameList = frameList;

        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    

    @Override
    public int getCount() {
        return frameList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Frame_Modal at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder holder = null;

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        // Inflates only when nothing can be recycled; otherwise the cached holder comes back from
        // the tag.
        if (rowView == null) {
            rowView = LayoutInflater.from(activity).inflate(R.layout.card_list_item, parent, false);
            holder = new ViewHolder();

            holder.iv_frame = (ImageView) rowView.findViewById(R.id.iv_frame);

            rowView.setTag(holder);

        } else {
            holder = (ViewHolder) rowView.getTag();

        }
        // Shows the full frame resource (Frame_Id), not thumb_Id, e.g. the entry at position 2
        // shows its own Frame_Id drawable.
        holder.iv_frame.setImageResource(frameList.get(position).getFrame_Id());
        System.gc();
        return rowView;
    }


    static class ViewHolder {
        ImageView iv_frame;

    }

    /**
     * Callback that receives the index of a chosen frame.
     */
    public interface FrameSelection {

        void frameSelection(int pos);
    }

}
