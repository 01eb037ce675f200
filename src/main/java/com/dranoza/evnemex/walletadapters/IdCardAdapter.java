/*
 * Shows IdCard items by card name as styled cards in a RecyclerView and starts
 * AddEditIdCardDetailActivity for the tapped card. The RecyclerView uses getItemCount to bound
 * positions, onCreateViewHolder to inflate and cache row views, and onBindViewHolder to fill them
 * and attach the click handler. setItems swaps the data.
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
import com.dranoza.evnemex.wallet.AddEditIdCardDetailActivity;
import com.dranoza.evnemex.walletModels.IdCard;

import java.util.List;

public class IdCardAdapter extends RecyclerView.Adapter<IdCardAdapter.IdCardViewHolder> {

        private final Context context;
        private List<IdCard> idCards;

        public IdCardAdapter(List<IdCard> idCards, Context context) {
            this.idCards = idCards;
            this.context = context;
        }

        @Override
        public void onBindViewHolder(IdCardViewHolder holder, final int position) {

            // The final capture keeps this card for the listener, which is set anew on each bind
            // because holders are recycled.
            final IdCard idCard = idCards.get(position);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(
                            context ,
                            AddEditIdCardDetailActivity.class );
                    // Prevents onUserLeaveHint from being called on the calling activity.
                    intent.addFlags( Intent.FLAG_ACTIVITY_NO_USER_ACTION ) ;
                    intent.putExtra("action_get_id_card_detail",idCard);
                    // The card and its id are passed under these keys, and request code 402 marks
                    // the reply in the host's onActivityResult. The context must be an Activity
                    // for the cast.
                    intent.putExtra("action_getid_id_card", idCard.getId());
                    ((Activity) context).startActivityForResult(intent,402);

                }
            });

            holder.titleView.setText(idCards.get(position).cardName );
            holder.imageView.setImageResource(R.mipmap.id_card2);

            AppUtils.styleCard( holder.cardView );
        }

        @Override
        public IdCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Create a new View
            View itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate( R.layout.wallet_item_layout, null);

            // create ViewHolder

            return new IdCardViewHolder( itemLayoutView );
        }

        // Method to set the items
        public void setItems(List<IdCard> idCards) {
            this.idCards = idCards;
            // Replaces the stored list reference and rebinds all rows; an empty list leaves the
            // view blank.
            notifyDataSetChanged(); // Notify adapter of data change
        }

        // Return the number of items (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // A null list throws here when the layout manager asks for the count.
            return idCards.size();
        }

        public static class IdCardViewHolder extends RecyclerView.ViewHolder {

            public final TextView titleView;

            public final ImageView imageView;

            public final CardView cardView;

            public IdCardViewHolder(View itemLayoutView) {
                super(itemLayoutView);
                titleView = itemLayoutView.findViewById(R.id.text_view_title );
                imageView = itemLayoutView.findViewById(R.id.image_item);
                cardView = itemLayoutView.findViewById(R.id.card_view_item);

            }
        }
    }
