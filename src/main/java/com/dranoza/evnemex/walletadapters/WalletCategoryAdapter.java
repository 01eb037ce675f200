/*
 * Shows the wallet's categories and, on a tap, starts the detail screen for that category. Each
 * row's label and icon come from the WalletCategory at its index, but the screen to open is chosen
 * by the index alone in a fixed switch of fifteen cases. That makes the order of the list decide
 * the routing. Every launch casts the Context to an Activity and starts the screen for a result,
 * using a request code picked in the switch. The list is final and has no setter, so the adapter
 * shows whatever the caller's list holds.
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

import androidx.recyclerview.widget.RecyclerView;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.wallet.ViewAtmDetailActivity;
import com.dranoza.evnemex.wallet.ViewBankAccountDetailActivity;
import com.dranoza.evnemex.wallet.ViewBusinessCardDetailActivity;
import com.dranoza.evnemex.wallet.ViewBusinessInfoDetailActivity;
import com.dranoza.evnemex.wallet.ViewCreditCardDetailActivity;
import com.dranoza.evnemex.wallet.ViewEcommerceDetailActivity;
import com.dranoza.evnemex.wallet.ViewEmailAccountDetailActivity;
import com.dranoza.evnemex.wallet.ViewGeneralPurposeDetailActivity;
import com.dranoza.evnemex.wallet.ViewHealthAndHygieneDetailActivity;
import com.dranoza.evnemex.wallet.ViewIdCardDetailActivity;
import com.dranoza.evnemex.wallet.ViewInsuranceDetailActivity;
import com.dranoza.evnemex.wallet.ViewLicenseDetailActivity;
import com.dranoza.evnemex.wallet.ViewPassportDetailActivity;
import com.dranoza.evnemex.wallet.ViewSocialNetworkDetailActivity;
import com.dranoza.evnemex.wallet.ViewWebAccountDetailActivity;
import models.WalletCategory;

import java.util.List;

public class WalletCategoryAdapter extends RecyclerView.Adapter<WalletCategoryAdapter.WalletCategoryViewHolder> {

    /**
     * Stored by reference with no setter; changes to this list appear only after the owner
     * notifies the adapter.
     */
    private final List<WalletCategory> categories;
    private final Context context;
    Activity activity;

    /**
     * Takes the context first and the list second, the reverse of the item adapters in this
     * package.
     */
    public WalletCategoryAdapter(Context context, List<WalletCategory> categories) {
        this.categories = categories;
        this.context = context;
    }

    @Override
    public WalletCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Uses wallet_category_item_layout, not the wallet_item_layout used by the item adapters.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wallet_category_item_layout, null);
        return new WalletCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WalletCategoryViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity = (Activity) context;
                // Routes by index: 0 ATM, 1 bank account, 2 credit card, 3 ID card, 4 license, 5
                // passport, 6 insurance, 7 email account, 8 social network, 9 business card, 10
                // ecommerce, 11 web account, 12 business info, 13 general purpose, 14 health and
                // hygiene. Any other index matches no case, so with 16 categories the row at index
                // 15 would show its label and icon but open nothing.
                switch (position) {
                    case 0: {
                        Intent intent = new Intent(context, ViewAtmDetailActivity.class);
                        // Keeps Android from calling onUserLeaveHint on this activity as the new
                        // screen starts; every case adds the same flag.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        ((Activity) context).startActivityForResult(intent, 1002);
                        break;
                    }
                    case 1: {
                        Intent intent = new Intent(view.getContext(), ViewBankAccountDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        ((Activity) context).startActivityForResult(intent, 1003);
                        break;
                    }
                    case 2: {
                        Intent intent = new Intent(view.getContext(), ViewCreditCardDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        ((Activity) context).startActivityForResult(intent, 1003);
                        break;
                    }
                    case 3: {
                        Intent intent = new Intent(view.getContext(), ViewIdCardDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        ((Activity) context).startActivityForResult(intent, 1004);
                        break;
                    }
                    // From here on the cases have no braces, so their variables share the switch's
                    // scope and each needs a distinct name (intent, intent1 up to intent10). The
                    // braced cases above each keep their own intent inside their block.
                    case 4:
                        Intent intent = new Intent(view.getContext(), ViewLicenseDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        ((Activity) context).startActivityForResult(intent, 1005);
                        break;
                    case 5:
                        Intent intent1 = new Intent(view.getContext(), ViewPassportDetailActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        ((Activity) context).startActivityForResult(intent1, 1006);
                        break;
                    case 6:
                        Intent intent2 = new Intent(view.getContext(), ViewInsuranceDetailActivity.class);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        ((Activity) context).startActivityForResult(intent2, 1007);
                        break;
                    case 7:
                        Intent intent3 = new Intent(view.getContext(), ViewEmailAccountDetailActivity.class);
                        intent3.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        ((Activity) context).startActivityForResult(intent3, 1008);
                        break;
                    case 8:
                        Intent intent4 = new Intent(view.getContext(), ViewSocialNetworkDetailActivity.class);
                        intent4.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        ((Activity) context).startActivityForResult(intent4, 1009);
                        break;
                    case 9:
                        Intent intent5 = new Intent(view.getContext(), ViewBusinessCardDetailActivity.class);
                        intent5.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        ((Activity) context).startActivityForResult(intent5, 1010);
                        break;
                    case 10:
                        Intent intent6 = new Intent(view.getContext(), ViewEcommerceDetailActivity.class);
                        intent6.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        ((Activity) context).startActivityForResult(intent6, 1011);
                        break;
                    case 11:
                        Intent intent7 = new Intent(view.getContext(), ViewWebAccountDetailActivity.class);
                        intent7.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        ((Activity) context).startActivityForResult(intent7, 1012);
                        break;
                    case 12:
                        Intent intent8 = new Intent(view.getContext(), ViewBusinessInfoDetailActivity.class);
                        intent8.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        ((Activity) context).startActivityForResult(intent8, 1014);
                        break;
                    case 13:
                        Intent intent9 = new Intent(view.getContext(), ViewGeneralPurposeDetailActivity.class);
                        intent9.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        ((Activity) context).startActivityForResult(intent9, 1015);
                        break;
                    case 14:
                        Intent intent10 = new Intent(view.getContext(), ViewHealthAndHygieneDetailActivity.class);
                        intent10.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        ((Activity) context).startActivityForResult(intent10, 1016);
                        break;
                }
            }
        });

        // Label and icon are read at the same index the switch routes on. A row's text and the
        // screen it opens line up only if the list follows the switch order.
        holder.title.setText(categories.get(position).label);
        // icon is passed as a drawable resource id, so each WalletCategory must hold a valid one.
        holder.image.setImageResource(categories.get(position).icon);
    }

    /**
     * Has an empty body, as does onDetach below; neither one touches the activity field or any
     * other state.
     */
    public void onAttach(Activity activity) {
    }

    public void onDetach(Activity activity) {
    }

    @Override
    public int getItemCount() {
        // Only the list size decides how many rows appear; the switch does not limit it.
        return categories.size();
    }


    public static class WalletCategoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView image;

        public WalletCategoryViewHolder(View itemView) {
            super(itemView);
            // These ids come from wallet_category_item_layout, not the card ids the item adapters
            // look up.
            title = itemView.findViewById(R.id.txt_category);
            image = itemView.findViewById(R.id.img_category);
        }
    }

}
