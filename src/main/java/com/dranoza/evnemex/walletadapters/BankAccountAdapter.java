/*
 * Lists BankAccount items as cards labelled with the bank name and starts
 * AddEditBankAccountDetailActivity when one is tapped. A holder is built once per inflated row and
 * reused. Each bind reads the item at its position, sets the title and icon, styles the card and
 * replaces the click listener. setItems is the way to show a new list.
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
import com.dranoza.evnemex.wallet.AddEditBankAccountDetailActivity;
import com.dranoza.evnemex.walletModels.BankAccount;

import java.util.List;

public class BankAccountAdapter extends RecyclerView.Adapter<BankAccountAdapter.BankAccountViewHolder> {

    private final Context context;
    private  List<BankAccount> bankAccounts;

    public BankAccountAdapter(List<BankAccount> bankAccounts, Context context) {
        this.bankAccounts = bankAccounts;
        this.context = context;
    }
    @Override
    public void onBindViewHolder(BankAccountViewHolder  holder, final int position) {

        // Final so the click handler keeps this account; the handler uses the captured account,
        // not the position, which could be stale after reuse.
        final BankAccount bankAccount = bankAccounts.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        context ,
                        AddEditBankAccountDetailActivity.class );
                // This flag keeps onUserLeaveHint from firing on the calling activity.
                intent.addFlags( Intent.FLAG_ACTIVITY_NO_USER_ACTION ) ;
                intent.putExtra("action_get_bank_account_detail",bankAccount);
                // Both the account object and its id go in as extras. Request code 202 comes back
                // to the host's onActivityResult, and the host context must be an Activity.
                intent.putExtra("action_getid_bank_account", bankAccount.getId());
                ((Activity) context).startActivityForResult(intent,202);

            }
        });
        holder.titleView.setText(bankAccount.bankName);
        holder.imageView.setImageResource(R.mipmap.bank_account2);

        AppUtils.styleCard(holder.cardView);
    }

    @Override
    public BankAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new View
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate( R.layout.wallet_item_layout, null);

        // create ViewHolder

        return new BankAccountViewHolder( itemLayoutView );
    }

    // Method to set the items
    public void setItems(List<BankAccount> bankAccounts) {
        this.bankAccounts = bankAccounts;
        // Forces a full rebind rather than per-row updates, because the adapter is not told which
        // rows changed.
        notifyDataSetChanged(); // Notify adapter of data change
    }


    // Return the number of items (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return bankAccounts.size();
    }

    public static class BankAccountViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;

        public final ImageView imageView;

        public final CardView cardView;

        public BankAccountViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            // These ids must exist in wallet_item_layout; a missing one leaves the field null and
            // the bind step throws.
            titleView = itemLayoutView.findViewById(R.id.text_view_title );
            imageView = itemLayoutView.findViewById(R.id.image_item);
            cardView = itemLayoutView.findViewById(R.id.card_view_item);

        }
    }
}
