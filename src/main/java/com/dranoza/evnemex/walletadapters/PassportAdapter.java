/*
 * Lists Passport records as cards and opens AddEditPassportDetailActivity for the tapped one, with
 * request code 602. The list and a Context come from the constructor. Each bind puts the
 * passport's givenName and a fixed icon on a card, styles the card through AppUtils, and installs
 * a click listener. setPassports swaps the list and redraws. The Context must be an Activity
 * because a tap casts it to start the editor.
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
import com.dranoza.evnemex.wallet.AddEditPassportDetailActivity;
import com.dranoza.evnemex.walletModels.Passport;

import java.util.List;

public class PassportAdapter extends RecyclerView.Adapter<PassportAdapter.PassportViewHolder> {

    /**
     * Kept by reference and replaced by setPassports; getItemCount and binding both require it to
     * be non-null.
     */
    private List<Passport> passports;
    private final Context context;

    public PassportAdapter(List<Passport> passports, Context context) {
        this.passports = passports;
        this.context = context;
    }

    @Override
    public PassportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_item_layout, null);
        return new PassportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PassportViewHolder holder, int position) {
        // Final so the anonymous listener can capture it and open the passport shown on this card.
        final Passport passport = passports.get(position);
        // Installed on each bind because a recycled holder would otherwise keep the previous
        // passport's listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddEditPassportDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // Passport must be Serializable or Parcelable for this putExtra overload. The id
                // also travels on its own, so the editor can read it without unpacking the record.
                intent.putExtra("action_get_passport_detail", passport);
                intent.putExtra("action_getid_passport", passport.getId());
                ((Activity) context).startActivityForResult(intent, 602);
            }
        });
        // The card title is givenName, so two passports with the same given name look alike in the
        // list.
        holder.title.setText(passport.givenName);
        holder.image.setImageResource(R.mipmap.passport_card2);
        AppUtils.styleCard(holder.cardView);
    }

    @Override
    public int getItemCount() {
        return passports.size();
    }

    public void setPassports(List<Passport> passports) {
        this.passports = passports;
        // Every row is rebound, because the adapter does not compare the old and new lists.
        notifyDataSetChanged();
    }


    public static class PassportViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView image;
        public final CardView cardView;

        public PassportViewHolder(View itemView) {
            super(itemView);

            // Looked up once here, so onBindViewHolder never searches the view tree.
            title = itemView.findViewById(R.id.text_view_title);
            image = itemView.findViewById(R.id.image_item);
            cardView = itemView.findViewById(R.id.card_view_item);
        }
    }

}
