/*
 * Displays HealthandHygiene items as cards labelled with their card title and starts
 * AddEditHealthAndHygieneDetailActivity on tap. HealthAndHygieneViewHolder caches the row views
 * once, and onBindViewHolder fills them and sets the click handler per position. setItems replaces
 * the list and redraws everything.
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
import com.dranoza.evnemex.wallet.AddEditHealthAndHygieneDetailActivity;
import com.dranoza.evnemex.walletModels.HealthandHygiene;

import java.util.List;

public class HealthAndHygieneAdapter extends RecyclerView.Adapter<HealthAndHygieneAdapter.HealthAndHygieneViewHolder> {

    /**
     * Cast to Activity when a row is tapped, so any other context type throws ClassCastException
     * there.
     */
    private final Context context;
    private List<HealthandHygiene> healthItems;

    public HealthAndHygieneAdapter(List<HealthandHygiene> healthItems, Context context) {
        this.healthItems = healthItems;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(HealthAndHygieneViewHolder holder, final int position) {

        // Captured so the listener opens the item bound now, even after the holder is reused for
        // another position.
        final HealthandHygiene healthItem = healthItems.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        context ,
                        AddEditHealthAndHygieneDetailActivity.class );
                intent.addFlags( Intent.FLAG_ACTIVITY_NO_USER_ACTION ) ;
                intent.putExtra("action_get_health-and_hygiene_detail",healthItem);
                // The keys, including the hyphen in the first, must match exactly what the started
                // activity reads. Request code 1502 identifies the result to the host.
                intent.putExtra("action_getid_health_hygiene", healthItem.getId());
                ((Activity) context).startActivityForResult(intent,1502);

            }
        });
        holder.titleView.setText( healthItems.get( position ).cardTitle );
        holder.imageView.setImageResource(R.mipmap.health_and_hygiene2);

        AppUtils.styleCard( holder.cardView );
    }

    @Override
    public HealthAndHygieneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new View
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate( R.layout.wallet_item_layout, null);

        // create ViewHolder

        return new HealthAndHygieneViewHolder( itemLayoutView );
    }

    // Method to set the items
    public void setItems(List<HealthandHygiene> healthItems) {
        this.healthItems = healthItems;
        // Redraws every row after swapping to the caller's list, which is not copied.
        notifyDataSetChanged(); // Notify adapter of data change
    }

    // Return the number of items (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return healthItems.size();
    }

    public static class HealthAndHygieneViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;

        public final ImageView imageView;

        public final CardView cardView;

        public HealthAndHygieneViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            // Done once per holder so binds avoid repeated view lookups.
            titleView = itemLayoutView.findViewById(R.id.text_view_title );
            imageView = itemLayoutView.findViewById(R.id.image_item);
            cardView = itemLayoutView.findViewById(R.id.card_view_item);

        }
    }
}
