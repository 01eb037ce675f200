/*
 * Presents Ecommerce items, titled by card name, as cards in a RecyclerView and starts
 * AddEditEcommerceDetailActivity for a tapped item. Row views are inflated and cached in
 * EcommerceViewHolder. Each position is then bound with a title, icon, card styling and a click
 * handler that passes the item onward.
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
import com.dranoza.evnemex.wallet.AddEditEcommerceDetailActivity;
import com.dranoza.evnemex.walletModels.Ecommerce;

import java.util.List;

public class EcommerceAdapter extends RecyclerView.Adapter<EcommerceAdapter.EcommerceViewHolder>{

    /**
     * Must be an Activity, since onClick casts it to start the next activity for a result.
     */
    private final Context context;
    private List<Ecommerce> ecommerceItems;

    public EcommerceAdapter(List<Ecommerce> ecommerceItems, Context context) {
        this.ecommerceItems = ecommerceItems;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(EcommerceViewHolder holder, final int position) {

        // Captured for the click handler so a tap opens the item bound here, not whatever the
        // recycled row shows later.
        final Ecommerce ecommerce = ecommerceItems.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        context ,
                        AddEditEcommerceDetailActivity.class );
                intent.addFlags( Intent.FLAG_ACTIVITY_NO_USER_ACTION ) ;
                intent.putExtra("action_get_ecommerce_detail",ecommerce);
                // The started activity reads the item and its id by these keys, and request code
                // 1102 identifies its result to the host.
                intent.putExtra("action_getid_ecommerce", ecommerce.getId());
                ((Activity) context).startActivityForResult(intent,1102);

            }
        });
        holder.titleView.setText(ecommerceItems.get(position).cardName );
        holder.imageView.setImageResource(R.mipmap.e_commerce2);

        AppUtils.styleCard( holder.cardView );
    }

    @Override
    public EcommerceViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Create a new View
        View itemLayoutView = LayoutInflater.from(viewGroup.getContext())
                .inflate( R.layout.wallet_item_layout, null);
        // create ViewHolder

        return new EcommerceViewHolder( itemLayoutView );
    }
    // Method to set the items
    public void setItems(List<Ecommerce> ecommerceItems) {
        this.ecommerceItems = ecommerceItems;
        // Replaces the list reference and redraws all rows; a null argument fails only later, in
        // getItemCount.
        notifyDataSetChanged(); // Notify adapter of data change
    }

    // Return the number of items (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return ecommerceItems.size();
    }

    public static class EcommerceViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;

        public final ImageView imageView;

        public final CardView cardView;

        public EcommerceViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            // Found once per holder, so binding then just sets text and image.
            titleView = itemLayoutView.findViewById(R.id.text_view_title );
            imageView = itemLayoutView.findViewById(R.id.image_item);
            cardView = itemLayoutView.findViewById(R.id.card_view_item);

        }
    }
}
