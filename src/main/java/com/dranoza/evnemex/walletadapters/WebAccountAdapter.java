/*
 * Lists WebAccount records as cards and opens AddEditWebAccountDetailActivity for the tapped one,
 * with request code 1202. The list and a Context come from the constructor. Each bind sets the
 * website name and a fixed icon, styles the card through AppUtils, and attaches a click listener.
 * setWebAccounts swaps the list and redraws. A tap casts the Context to Activity, so the adapter
 * must be created with an Activity.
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
import com.dranoza.evnemex.wallet.AddEditWebAccountDetailActivity;
import com.dranoza.evnemex.walletModels.WebAccount;

import java.util.List;

public class WebAccountAdapter extends RecyclerView.Adapter<WebAccountAdapter.WebAccountViewHolder> {

    /**
     * Held by reference and replaced whole by setWebAccounts. A null list would fail in
     * getItemCount.
     */
    private List<WebAccount> webAccounts;
    private final Context context;

    public WebAccountAdapter(List<WebAccount> webAccounts, Context context) {
        this.webAccounts = webAccounts;
        this.context = context;
    }

    @Override
    public WebAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_item_layout, null);
        return new WebAccountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WebAccountViewHolder holder, int position) {
        // Final so the listener opens the account bound to this card, not a later occupant of the
        // index.
        final WebAccount webAccount = webAccounts.get(position);
        // Set on every bind so a reused holder drops the listener from its previous account.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddEditWebAccountDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // WebAccount must be Serializable or Parcelable for this putExtra overload. The id
                // is sent separately so the editor can read it directly.
                intent.putExtra("action_get_web_account_detail", webAccount);
                intent.putExtra("action_getid_web_account", webAccount.getId());
                ((Activity) context).startActivityForResult(intent, 1202);
            }
        });
        // The card title is websiteName; the icon is the same for every account.
        holder.title.setText(webAccount.websiteName);
        holder.image.setImageResource(R.mipmap.web_accounts2);
        AppUtils.styleCard(holder.cardView);
    }

    @Override
    public int getItemCount() {
        return webAccounts.size();
    }

    public void setWebAccounts(List<WebAccount> webAccounts) {
        this.webAccounts = webAccounts;
        // Rebinds every row, with no diff between the old and new lists.
        notifyDataSetChanged();
    }


    public static class WebAccountViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView image;
        public final CardView cardView;

        public WebAccountViewHolder(View itemView) {
            super(itemView);

            // Found once per holder, so binding only assigns text, image and style.
            title = itemView.findViewById(R.id.text_view_title);
            image = itemView.findViewById(R.id.image_item);
            cardView = itemView.findViewById(R.id.card_view_item);
        }
    }

}
