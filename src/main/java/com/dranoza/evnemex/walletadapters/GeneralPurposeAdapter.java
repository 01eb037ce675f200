/*
 * Lists GeneralPurpose items, titled by their title field, as cards and starts
 * AddEditGeneralPurposeDetailActivity for the tapped one. Row creation, binding per position and
 * the item count all read from one list, which setItems can swap. The click path depends on the
 * context being an Activity.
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
import com.dranoza.evnemex.wallet.AddEditGeneralPurposeDetailActivity;
import com.dranoza.evnemex.walletModels.GeneralPurpose;

import java.util.List;

public class GeneralPurposeAdapter extends RecyclerView.Adapter<GeneralPurposeAdapter.GeneralPurposeViewHolder> {

    private final Context context;
    private List<GeneralPurpose> generalPurposes;

    public GeneralPurposeAdapter(List<GeneralPurpose> generalPurposes, Context context) {
        this.generalPurposes = generalPurposes;
        this.context = context;
    }

    @Override
    public void onBindViewHolder( GeneralPurposeViewHolder holder, final int position) {

        // Kept final so the click handler opens this item; the title below rereads the same index,
        // giving the same element.
        final GeneralPurpose generalPurpose = generalPurposes.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        context ,
                        AddEditGeneralPurposeDetailActivity.class );
                // With this flag the system skips onUserLeaveHint on the calling activity.
                intent.addFlags( Intent.FLAG_ACTIVITY_NO_USER_ACTION ) ;
                intent.putExtra("action_get_general_purpose_detail",generalPurpose);
                // The started activity receives the item and its id under these keys, and request
                // code 1402 tags its result in the host's onActivityResult.
                intent.putExtra("action_getid_general_purpose", generalPurpose.getId());
                ((Activity) context).startActivityForResult(intent,1402);

            }
        });
        holder.titleView.setText(generalPurposes.get(position).title );
        holder.imageView.setImageResource(R.mipmap.general_purpose2);

        AppUtils.styleCard( holder.cardView );
    }

    @Override
    public GeneralPurposeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new View
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate( R.layout.wallet_item_layout, null);

        // create ViewHolder

        return new GeneralPurposeViewHolder( itemLayoutView );
    }

    // Method to set the items
    public void setItems(List<GeneralPurpose> generalPurposes) {
        this.generalPurposes = generalPurposes;
        // The list is stored as given, not copied, so the caller and the adapter share it, and all
        // rows are redrawn.
        notifyDataSetChanged(); // Notify adapter of data change
    }

    // Return the number of items (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // For a list of five items, positions 0 to 4 are bound; a null list throws here.
        return generalPurposes.size();
    }

    public static class GeneralPurposeViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;

        public final ImageView imageView;

        public final CardView cardView;

        public GeneralPurposeViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            titleView = itemLayoutView.findViewById(R.id.text_view_title );
            imageView = itemLayoutView.findViewById(R.id.image_item);
            cardView = itemLayoutView.findViewById(R.id.card_view_item);

        }
    }
}
