/*
 * Shows a list of ATM items as tappable cards in a RecyclerView and starts
 * AddEditAtmDetailsActivity for the tapped item. onCreateViewHolder inflates the wallet item
 * layout, AtmViewHolder caches its views, and onBindViewHolder fills them and attaches the click
 * handler. setItems swaps the list and forces a full redraw, and the context must be an Activity
 * for clicks to work.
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
import com.dranoza.evnemex.wallet.AddEditAtmDetailsActivity;
import com.dranoza.evnemex.walletModels.ATM;

import java.util.ArrayList;
import java.util.List;

public class AtmAdapter extends RecyclerView.Adapter<AtmAdapter.AtmViewHolder> {

    private final Context context;
    private static ArrayList<ATM> itemlist = new ArrayList<>();
    private List<ATM> atms;

    public AtmAdapter( List<ATM> atms, Context context) {
        this.atms = atms;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(AtmViewHolder holder, int position) {
        // Captured as a final local so the listener opens the item bound now, even if the holder
        // is later recycled; the listener is reset on each bind for the same reason.
        final ATM atm = atms.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        context ,
                        AddEditAtmDetailsActivity.class );
                // Marks the launch as not user-initiated, so the calling activity does not get
                // onUserLeaveHint.
                intent.addFlags( Intent.FLAG_ACTIVITY_NO_USER_ACTION ) ;
                intent.putExtra("action_get_atm_detail",atm);
                // The started activity must read these exact keys. Request code 102 lets the
                // host's onActivityResult tell this result apart, and the cast throws
                // ClassCastException if the context is not an Activity.
                intent.putExtra("action_getid_atm", atm.getId());
                ((Activity) context).startActivityForResult(intent,102);

            }
        });

        holder.titleView.setText( atms.get( position ).cardName );
        holder.imageView.setImageResource( R.mipmap.atm_w );

        AppUtils.styleCard( holder.cardView );
    }

    @Override
    public AtmAdapter.AtmViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Create a new View
        View itemLayoutView = LayoutInflater.from(viewGroup.getContext())
                .inflate( R.layout.wallet_item_layout, null);

        // create ViewHolder

        return new AtmAdapter.AtmViewHolder( itemLayoutView );
    }

    // Method to set the items
    public void setItems(List<ATM> atms) {
        // The list is kept by reference, not copied, and every row is redrawn. An empty list shows
        // no cards, while a null list fails in getItemCount.
        this.atms = atms;
        notifyDataSetChanged(); // Notify adapter of data change
    }

    // Return the number of items (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return atms.size();
    }

    public static class AtmViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;

        public final ImageView imageView;

        public final CardView cardView;

        public AtmViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            titleView = itemLayoutView.findViewById(R.id.text_view_title );
            imageView = itemLayoutView.findViewById(R.id.image_item);
            cardView = itemLayoutView.findViewById(R.id.card_view_item);

        }
    }
}
