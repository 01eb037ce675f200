/*
 * Shows a list of Insurance records as cards in a RecyclerView and opens
 * AddEditInsuranceDetailActivity for the card that is tapped. The constructor supplies the list
 * and a Context. onCreateViewHolder inflates the shared card layout, onBindViewHolder fills one
 * card and wires its tap, and setInsurances swaps in a new list and redraws. The Context must be
 * an Activity, because a tap casts it to one to start the editor for a result.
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
import com.dranoza.evnemex.wallet.AddEditInsuranceDetailActivity;
import com.dranoza.evnemex.walletModels.Insurance;

import java.util.List;

public class InsuranceAdapter extends RecyclerView.Adapter<InsuranceAdapter.InsuranceViewHolder> {

    /**
     * Held by reference, not copied, and replaced wholesale by setInsurances. It must be non-null
     * because getItemCount and onBindViewHolder read it directly.
     */
    private List<Insurance> insurances;
    private final Context context;

    public InsuranceAdapter(List<Insurance> insurances, Context context) {
        this.insurances = insurances;
        this.context = context;
    }

    @Override
    public InsuranceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_item_layout, null);
        return new InsuranceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final InsuranceViewHolder holder, int position) {
        // Final so the listener opens the record bound here, not whatever sits at this index
        // later.
        final Insurance insurance = insurances.get(position);
        // Set on every bind because holders are recycled, which replaces the listener left over
        // from the previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddEditInsuranceDetailActivity.class);
                // Keeps Android from calling onUserLeaveHint on the current activity for this
                // launch.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // The whole record goes in as an extra, so Insurance must be Serializable or
                // Parcelable for this putExtra overload to compile. Its id is sent separately
                // under a second key.
                intent.putExtra("action_get_insurance_detail", insurance);
                intent.putExtra("action_getid_insurance", insurance.getId());
                ((Activity) context).startActivityForResult(intent, 702);
            }
        });
        holder.title.setText(insurance.cardName);
        holder.image.setImageResource(R.mipmap.insurance2);
        AppUtils.styleCard(holder.cardView);
    }

    @Override
    public int getItemCount() {
        return insurances.size();
    }

    public void setInsurances(List<Insurance> insurances) {
        this.insurances = insurances;
        // Rebinds every row, since no per-item change is tracked.
        notifyDataSetChanged();
    }


    public static class InsuranceViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView image;
        public final CardView cardView;

        public InsuranceViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder, so each bind only sets values.
            title = itemView.findViewById(R.id.text_view_title);
            image = itemView.findViewById(R.id.image_item);
            cardView = itemView.findViewById(R.id.card_view_item);
        }
    }

}
