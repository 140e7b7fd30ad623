/*
 * Shows a list of AppList entries as cards, each with the entry's name and an image that Glide
 * loads. Tapping a card opens the entry's app URL with an ACTION_VIEW intent, and a toast appears
 * if no activity can handle it. The click listener and onBindViewHolder both read the same
 * appLists, so a card always opens the URL of the row it shows.
 */
package ind.lovephotoframe.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import ind.lovephotoframe.R;
import ind.lovephotoframe.parser.AppList;

import java.util.ArrayList;

public class AppListAdapterSplash extends RecyclerView.Adapter<AppListAdapterSplash.AppListViewHolder> {
    ArrayList<AppList> appLists = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Holds the row most recently inflated; each onCreateViewHolder call overwrites it.
     */
    View view;

    public AppListAdapterSplash(Context context, ArrayList<AppList> appLists) {
        this.context = context;
        // The caller's list is kept by reference, not copied, so changes the caller makes to it
        // reach this adapter.
        this.appLists=appLists;
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = layoutInflater.inflate(R.layout.list_appstore_main, parent, false);
        AppListViewHolder holder = new AppListViewHolder(view);

        return holder;
    }
    class AppListViewHolder extends RecyclerView.ViewHolder{
        TextView txtAppName;
        ImageView ivApp;
        CardView card_view;
        LinearLayout cvApp;

        public AppListViewHolder(View itemView) {
            super(itemView);
            txtAppName= (TextView) itemView.findViewById(R.id.txtName);
            ivApp= (ImageView) itemView.findViewById(R.id.imgLogo);
            card_view= (CardView) itemView.findViewById(R.id.card_view);


            card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                            // getAdapterPosition is read when the click happens, not when the row
                            // is bound, so the URL comes from the row the card holds now, even
                            // after rows have moved.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLists.get(getAdapterPosition()).getAppUrl())));
                    }catch (ActivityNotFoundException e){
                        Toast.makeText(context,"You don't have Google Play installed",Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
    @Override
    public void onBindViewHolder(AppListViewHolder holder, int position) {
        holder.txtAppName.setText(appLists.get(position).getAppName());
        // Loads the image as a bitmap, center-cropped into the ImageView, and shows the logo
        // mipmap until loading finishes.
        Glide.with(context).load(appLists.get(position).getAppImage()).asBitmap().centerCrop().placeholder(R.mipmap.logo).into(holder.ivApp);
    }

    @Override
    public int getItemCount() {
        return appLists.size();
    }

}
