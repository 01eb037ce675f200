/*
 * Lists License records as cards and opens AddEditLicenseDetailActivity for the tapped one,
 * returning its result under request code 502. The constructor supplies the list and a Context.
 * Each bind fills a card from wallet_item_layout with the license name and a fixed icon, and
 * setLicenses replaces the list and redraws. A tap casts the Context to Activity, so the Context
 * passed in must be one.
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
import com.dranoza.evnemex.wallet.AddEditLicenseDetailActivity;
import com.dranoza.evnemex.walletModels.License;

import java.util.List;

public class LicenseAdapter extends RecyclerView.Adapter<LicenseAdapter.LicenseViewHolder> {

    /**
     * Stored as given, not copied, so the adapter sees later changes to the same list only after
     * it is notified. It must be non-null.
     */
    private List<License> licenses;
    private final Context context;

    public LicenseAdapter(List<License> licenses, Context context) {
        this.licenses = licenses;
        this.context = context;
    }

    @Override
    public LicenseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_item_layout, null);
        return new LicenseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final LicenseViewHolder holder, int position) {
        // Captured final for the listener, so a tap opens the license this holder was bound to.
        final License license = licenses.get(position);
        // Reassigned on each bind so a recycled holder never keeps an earlier item's listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddEditLicenseDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // License must be Serializable or Parcelable for this overload. The receiving
                // activity finds the record and its id only under these exact key strings.
                intent.putExtra("action_get_license_detail", license);
                intent.putExtra("action_getid_license", license.getId());
                ((Activity) context).startActivityForResult(intent, 502);
            }
        });
        // The card title is licenseName; the icon below is the same for every row.
        holder.title.setText(license.licenseName);
        holder.image.setImageResource(R.mipmap.license2);
        AppUtils.styleCard(holder.cardView);
    }

    @Override
    public int getItemCount() {
        return licenses.size();
    }

    public void setLicenses(List<License> licenses) {
        this.licenses = licenses;
        // Redraws all rows after the swap; the old list is simply dropped.
        notifyDataSetChanged();
    }


    public static class LicenseViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView image;
        public final CardView cardView;

        public LicenseViewHolder(View itemView) {
            super(itemView);

            // These ids come from wallet_item_layout, the layout every item adapter in this
            // package inflates.
            title = itemView.findViewById(R.id.text_view_title);
            image = itemView.findViewById(R.id.image_item);
            cardView = itemView.findViewById(R.id.card_view_item);
        }
    }

}
