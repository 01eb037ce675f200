/*
 * Displays BusinessInfo items, titled by company name, as cards and starts
 * AddEditBusinessInfoDetailActivity when one is tapped. Rows come from the wallet item layout via
 * BusinessInfoViewHolder. Binding sets the company name, a fixed icon and card styling from
 * AppUtils, then installs a click listener that sends the item to that activity.
 */
package com.dranoza.evnemex.walletadapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.util.AppUtils;
import com.dranoza.evnemex.wallet.AddEditBusinessInfoDetailActivity;
import com.dranoza.evnemex.walletModels.BusinessInfo;

import java.util.List;

public class BusinessInfoAdapter extends RecyclerView.Adapter<BusinessInfoAdapter.BusinessInfoViewHolder> {

    private final Context context;
    private List<BusinessInfo> businessInfos;

    public BusinessInfoAdapter(List<BusinessInfo> businessInfos, Context context) {
        this.businessInfos = businessInfos;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(BusinessInfoViewHolder holder, final int position) {

        // Final so the anonymous listener can capture it; the listener keeps this item even if the
        // row is rebound to another position later.
        final BusinessInfo businessInfo = businessInfos.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        context ,
                        AddEditBusinessInfoDetailActivity.class );
                // Stops the calling activity from receiving onUserLeaveHint for this launch.
                intent.addFlags( Intent.FLAG_ACTIVITY_NO_USER_ACTION ) ;
                intent.putExtra("action_get_business_info_detail",businessInfo);
                // The extras carry the item and its id, and the started activity must use these
                // exact keys. Request code 1302 tags the reply in the host's onActivityResult.
                intent.putExtra("action_getid_business_info", businessInfo.getId());
                ((Activity) context).startActivityForResult(intent,1302);

            }
        });
        holder.titleView.setText( businessInfos.get( position ).companyName  );
        holder.imageView.setImageResource(R.mipmap.business_info2);

        AppUtils.styleCard( holder.cardView );
    }

    @Override
    public BusinessInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new View
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate( R.layout.wallet_item_layout, null);

        // create ViewHolder

        return new BusinessInfoViewHolder( itemLayoutView );
    }

    // Method to set the items
    public void setItems(List<BusinessInfo> businessInfos) {
        this.businessInfos = businessInfos;
        // Redraws all rows after swapping the list; no per-item change events are sent.
        notifyDataSetChanged(); // Notify adapter of data change
    }

    // Return the number of items (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return businessInfos.size();
    }

    public static class BusinessInfoViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;

        public final ImageView imageView;

        public final CardView cardView;

        public BusinessInfoViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            // Lookups run once per created holder and are reused across binds.
            titleView = itemLayoutView.findViewById(R.id.text_view_title );
            imageView = itemLayoutView.findViewById(R.id.image_item);
            cardView = itemLayoutView.findViewById(R.id.card_view_item);

        }
    }
}
