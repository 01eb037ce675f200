/*
 * Lists CreditCard items by card name as styled cards in a RecyclerView and hands the tapped card
 * to AddEditCreditCardDetailActivity. The RecyclerView calls getItemCount, onCreateViewHolder and
 * onBindViewHolder, and setItems lets the owner replace the data and trigger a full redraw.
 * Starting the activity relies on the context being an Activity.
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
import com.dranoza.evnemex.wallet.AddEditCreditCardDetailActivity;
import com.dranoza.evnemex.walletModels.CreditCard;

import java.util.List;

public class CreditCardAdapter extends RecyclerView.Adapter<CreditCardAdapter.CreditCardViewHolder> {

    private final Context context;
    private List<CreditCard> creditCards;

    public CreditCardAdapter(List<CreditCard> creditCards, Context context) {
        this.creditCards = creditCards;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(CreditCardViewHolder holder, final int position) {

        // The title below reads the same index again, so this captured card and the shown name
        // refer to the same element.
        final CreditCard creditCard = creditCards.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        context ,
                        AddEditCreditCardDetailActivity.class );
                // Keeps the calling activity from getting onUserLeaveHint.
                intent.addFlags( Intent.FLAG_ACTIVITY_NO_USER_ACTION ) ;
                intent.putExtra("action_get_credit_card_detail",creditCard);
                // The card and its id are sent under these keys, and the reply arrives in the
                // host's onActivityResult with request code 302. A non-Activity context makes the
                // cast throw.
                intent.putExtra("action_getid_credit_card", creditCard.getId());
                ((Activity) context).startActivityForResult(intent,302);

            }
        });
        holder.titleView.setText(creditCards.get(position).cardName);
        holder.imageView.setImageResource(R.mipmap.credit_cards2);

        AppUtils.styleCard( holder.cardView );
    }

    @Override
    public CreditCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new View
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate( R.layout.wallet_item_layout, null);

        // create ViewHolder

        return new CreditCardViewHolder( itemLayoutView );
    }

    // Method to set the items
    public void setItems(List<CreditCard> creditCards) {
        this.creditCards = creditCards;
        // Stores the caller's list itself and rebinds every visible row.
        notifyDataSetChanged(); // Notify adapter of data change
    }

    // Return the number of items (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // The count decides which positions are bound; for example, 0 means no rows. A null list
        // throws here.
        return creditCards.size();
    }

    public static class CreditCardViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;

        public final ImageView imageView;

        public final CardView cardView;

        public CreditCardViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            titleView = itemLayoutView.findViewById(R.id.text_view_title );
            imageView = itemLayoutView.findViewById(R.id.image_item);
            cardView = itemLayoutView.findViewById(R.id.card_view_item);

        }
    }
}
