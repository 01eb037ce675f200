/*
 * Renders BusinessCard items as titled cards in a RecyclerView, each starting
 * AddEditBusinessCardDetailsActivity on tap. The adapter holds a list and a Context.
 * onCreateViewHolder and the view holder set up a row once, onBindViewHolder fills it per
 * position, and getItemCount bounds the positions the RecyclerView will ask for.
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
import com.dranoza.evnemex.wallet.AddEditBusinessCardDetailsActivity;
import com.dranoza.evnemex.walletModels.BusinessCard;

import java.util.List;

public class BusinessCardAdapter extends RecyclerView.Adapter<BusinessCardAdapter.BusinessCardViewHolder> {

    /**
     * Used both as the Intent source and, cast to Activity, to start the next activity for a
     * result.
     */
    private final Context context;
    private List<BusinessCard> businessCards;

    public BusinessCardAdapter(List<BusinessCard> businessCards, Context context) {
        this.businessCards = businessCards;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(BusinessCardViewHolder holder, final int position) {

        // For a list of three, positions 0 to 2 are bound. The item at that index is captured for
        // the click handler, and its name becomes the title.
        final BusinessCard businessCard = businessCards.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        context ,
                        AddEditBusinessCardDetailsActivity.class );
                intent.addFlags( Intent.FLAG_ACTIVITY_NO_USER_ACTION ) ;
                // The receiving activity gets the card object and its id under these keys, and its
                // result returns with request code 1002.
                intent.putExtra("action_get_business_card_detail",businessCard);
                intent.putExtra("action_getid_business_card", businessCard.getId());
                ((Activity) context).startActivityForResult(intent,1002);

            }
        });
        holder.titleView.setText( businessCards.get( position ).name );
        holder.imageView.setImageResource(R.mipmap.business_card2);

        AppUtils.styleCard( holder.cardView );
    }

    @Override
    public BusinessCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new View
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate( R.layout.wallet_item_layout, null);

        // create ViewHolder

        return new BusinessCardViewHolder( itemLayoutView );
    }

    // Method to set the items
    public void setItems(List<BusinessCard> businessCards) {
        // The caller's list is stored as is, so later edits made to it without calling setItems
        // are not drawn until some other rebind.
        this.businessCards = businessCards;
        notifyDataSetChanged(); // Notify adapter of data change
    }

    // Return the number of items (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Throws NullPointerException if a null list was supplied.
        return businessCards.size();
    }

    public static class BusinessCardViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;

        public final ImageView imageView;

        public final CardView cardView;

        public BusinessCardViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            titleView = itemLayoutView.findViewById(R.id.text_view_title );
            imageView = itemLayoutView.findViewById(R.id.image_item);
            cardView = itemLayoutView.findViewById(R.id.card_view_item);

        }
    }
}
