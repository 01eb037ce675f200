/*
 * Lists SocialNetwork records as cards and opens AddEditSocialNetworkDetailActivity for the tapped
 * one, returning its result under request code 902. The constructor gives the list and a Context.
 * onCreateViewHolder builds holders from wallet_item_layout, onBindViewHolder shows the title and
 * a fixed icon and wires the tap, and setSocialNetworks replaces the list and redraws. A tap casts
 * the Context to Activity, so it must be one.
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
import com.dranoza.evnemex.wallet.AddEditSocialNetworkDetailActivity;
import com.dranoza.evnemex.walletModels.SocialNetwork;

import java.util.List;

public class SocialNetworkAdapter extends RecyclerView.Adapter<SocialNetworkAdapter.SocialNetworkViewHolder> {

    /**
     * Not copied, so outside edits to this list appear only after a notify. It must be non-null
     * for getItemCount.
     */
    private List<SocialNetwork> socialNetworks;
    private final Context context;

    public SocialNetworkAdapter(List<SocialNetwork> socialNetworks, Context context) {
        this.socialNetworks = socialNetworks;
        this.context = context;
    }

    @Override
    public SocialNetworkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_item_layout, null);
        return new SocialNetworkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SocialNetworkViewHolder holder, int position) {
        // Final so the tap handler refers to the record bound at this position.
        final SocialNetwork socialNetwork = socialNetworks.get(position);
        // Replaced on each bind; holders are reused, so a listener kept from earlier would open
        // the wrong record.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddEditSocialNetworkDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // The receiver must read these exact key strings. SocialNetwork must be
                // Serializable or Parcelable for this overload to compile.
                intent.putExtra("action_get_social_nework_detail", socialNetwork);
                intent.putExtra("action_getid_social_network", socialNetwork.getId());
                ((Activity) context).startActivityForResult(intent, 902);
            }
        });
        // The card shows the record's title field; the image stays the same for every row.
        holder.title.setText(socialNetwork.title);
        holder.image.setImageResource(R.mipmap.social_networks2);
        AppUtils.styleCard(holder.cardView);
    }

    @Override
    public int getItemCount() {
        return socialNetworks.size();
    }

    public void setSocialNetworks(List<SocialNetwork> socialNetworks) {
        this.socialNetworks = socialNetworks;
        // Forces a full rebind of all rows after the list reference changes.
        notifyDataSetChanged();
    }

    public static class SocialNetworkViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView image;
        public final CardView cardView;

        public SocialNetworkViewHolder(View itemView) {
            super(itemView);

            // The same three ids as the other item adapters, since all of them inflate
            // wallet_item_layout.
            title = itemView.findViewById(R.id.text_view_title);
            image = itemView.findViewById(R.id.image_item);
            cardView = itemView.findViewById(R.id.card_view_item);
        }
    }

}
