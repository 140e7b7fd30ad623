/*
 * Fills a grid with effect previews. Each row shows the same base thumbnail and passes its
 * ImageView to a static Effects method chosen by the row's position. selectedposition, set through
 * selectedPosition, picks the selected border for one row and the plain border for all the others.
 * Rows are recycled with a ViewHolder kept in the view's tag, so every bind resets the image, the
 * border and the effect.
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
import android.widget.LinearLayout;

import ind.lovephotoframe.R;
import ind.lovephotoframe.activities.Effects;

import java.util.ArrayList;

/**
 * Grid adapter for effect thumbnails. Every row shows the same base thumbnail with a per-position
 * effect, so effect_List only sets the row count.
 */
public class Effect_Adapter extends BaseAdapter {
    ArrayList<Integer> effect_List = new ArrayList<>();
    /**
     * Starts at 0, so the first row has the selected border until selectedPosition is called.
     */
    int selectedposition;
    int width;
    Activity activity;
    private static LayoutInflater inflater = null;

    public Effect_Adapter(Activity dAct, ArrayList<Integer> effect_List) {
        this.activity = dAct;
        this.effect_List = effect_List;

        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Stores pos and returns it unchanged. The adapter does not refresh itself here, so the
     * borders change only when getView runs again for each row.
     */
    public int selectedPosition(int pos) {

        this.selectedposition = pos;
        return pos;
    }


    @Override
    public int getCount() {
        return effect_List.size();
    }

    @Override
    public Object getItem(int i) {
        // The item and its id are both just the position; no list element is returned.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View rowView = convertView;
        ViewHolder holder = null;

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        // Inflates a row only when there is no recycled view, and caches its child views in a
        // ViewHolder stored as the tag. A recycled view gets its holder back from the tag.
        if (rowView == null) {
            rowView = LayoutInflater.from(activity).inflate(R.layout.item_effect, parent, false);
            holder = new ViewHolder();

            holder.effect_thumb = (ImageView) rowView.findViewById(R.id.effect_thumb);
            holder.ll_effect = (LinearLayout) rowView.findViewById(R.id.ll_effect);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        // Resets the base thumbnail on every bind, so a recycled row does not keep the image it
        // had for an earlier position.
        holder.effect_thumb.setImageResource(R.mipmap.indian_effect_thumb);
        // Both branches set a background, so a recycled row that was selected before loses its
        // border_1.
        if (selectedposition == position) {

            holder.ll_effect.setBackgroundResource(R.drawable.border_1);

        } else {

            holder.ll_effect.setBackgroundResource(R.drawable.border_2);
        }
        // The position-to-effect mapping is not numeric. For example, position 3 calls
        // applyEffect22, 8 calls applyEffect21, 11 calls applyEffect20 and 13 calls applyEffect19.
        // Positions above 18 get no Effects call.
        if (position == 0) {

            Effects.applyEffectNone(holder.effect_thumb);
        } else if (position == 1) {

            Effects.applyEffect1(holder.effect_thumb);
        } else if (position == 2) {
            Effects.applyEffect2(holder.effect_thumb);
        } else if (position == 3) {
            Effects.applyEffect22(holder.effect_thumb);
        } else if (position == 4) {
            Effects.applyEffect4(holder.effect_thumb);
        } else if (position == 5) {
            Effects.applyEffect5(holder.effect_thumb);
        } else if (position == 6) {
            Effects.applyEffect6(holder.effect_thumb);
        } else if (position == 7) {
            Effects.applyEffect7(holder.effect_thumb);
        } else if (position == 8) {
            Effects.applyEffect21(holder.effect_thumb);
        } else if (position == 9) {
            Effects.applyEffect9(holder.effect_thumb);
        } else if (position == 10) {
            Effects.applyEffect10(holder.effect_thumb);
        } else if (position == 11) {
            Effects.applyEffect20(holder.effect_thumb);
        } else if (position == 12) {
            Effects.applyEffect12(holder.effect_thumb);
        } else if (position == 13) {
            Effects.applyEffect19(holder.effect_thumb);
        } else if (position == 14) {
            Effects.applyEffect14(holder.effect_thumb);
        } else if (position == 15) {
            Effects.applyEffect15(holder.effect_thumb);
        } else if (position == 16) {
            Effects.applyEffect16(holder.effect_thumb);
        } else if (position == 17) {
            Effects.applyEffect17(holder.effect_thumb);
        } else if (position == 18) {
            Effects.applyEffect18(holder.effect_thumb);
        }
        System.gc();
        return rowView;
    }

    /**
     * Static holder, so it keeps no reference to the adapter; it caches the two views found in
     * getView.
     */
    static class ViewHolder {
        ImageView effect_thumb;
        LinearLayout ll_effect;
    }

}
