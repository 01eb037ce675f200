/*
 * Shows EmailAccount items as cards titled with each item's title and starts
 * AddEditEmailAccountDetailActivity when one is tapped. The adapter keeps the list and the hosting
 * context. RecyclerView creates holders from the wallet item layout, binds each position from the
 * list and asks getItemCount for the range.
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
import com.dranoza.evnemex.wallet.AddEditEmailAccountDetailActivity;
import com.dranoza.evnemex.walletModels.EmailAccount;

import java.util.List;

public class EmailAccountAdapter extends RecyclerView.Adapter<EmailAccountAdapter.EmailAccountViewHolder> {

    private final Context context;
    private List<EmailAccount> emailAccounts;

    public EmailAccountAdapter(List<EmailAccount> emailAccounts, Context context) {
        this.emailAccounts = emailAccounts;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(EmailAccountViewHolder holder, final int position) {

        // The final capture lets the listener keep this account; because holders are recycled, the
        // listener is replaced on every bind.
        final EmailAccount emailAccount = emailAccounts.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        context ,
                        AddEditEmailAccountDetailActivity.class );
                // Suppresses onUserLeaveHint on the calling activity for this launch.
                intent.addFlags( Intent.FLAG_ACTIVITY_NO_USER_ACTION ) ;
                intent.putExtra("action_get_email_account_detail",emailAccount);
                // The account and its id travel as extras under these keys. Request code 802
                // returns with the result to the host's onActivityResult, which requires the
                // context to be an Activity.
                intent.putExtra("action_getid_email_account", emailAccount.getId());
                ((Activity) context).startActivityForResult(intent,802);

            }
        });
        holder.titleView.setText( emailAccounts.get( position ).title );
        holder.imageView.setImageResource(R.mipmap.email_accounts2);
        AppUtils.styleCard( holder.cardView );
    }

    @Override
    public EmailAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new View
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate( R.layout.wallet_item_layout, null);

        // create ViewHolder

        return new EmailAccountViewHolder( itemLayoutView );
    }

    // Method to set the items
    public void setItems(List<EmailAccount> emailAccounts) {
        this.emailAccounts = emailAccounts;
        // Every row is rebound, since the adapter is told only that something changed.
        notifyDataSetChanged(); // Notify adapter of data change
    }

    // Return the number of items (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return emailAccounts.size();
    }

    public static class EmailAccountViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;

        public final ImageView imageView;

        public final CardView cardView;

        public EmailAccountViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            // The three views are looked up once; if the layout lacks one of these ids, the field
            // is null and binding throws.
            titleView = itemLayoutView.findViewById(R.id.text_view_title );
            imageView = itemLayoutView.findViewById(R.id.image_item);
            cardView = itemLayoutView.findViewById(R.id.card_view_item);

        }
    }
}
