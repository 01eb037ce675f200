package app.wallet.list;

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

import java.util.List;

import models.WalletCategory;

// Shows the wallet categories; the row position, not the row's data, picks the list screen a tap opens.
public final class WalletCategoryAdapter extends RecyclerView.Adapter<WalletCategoryAdapter.WalletCategoryViewHolder> {

    /**
     * List screens by position, in the order WalletCategoryActivity adds its tiles.
     */
    static final Class[] SCREENS = {ViewAtmDetailActivity.class, ViewBankAccountDetailActivity.class,
            ViewCreditCardDetailActivity.class, ViewIdCardDetailActivity.class, ViewLicenseDetailActivity.class,
            ViewPassportDetailActivity.class, ViewInsuranceDetailActivity.class, ViewEmailAccountDetailActivity.class,
            ViewSocialNetworkDetailActivity.class, ViewBusinessCardDetailActivity.class, ViewEcommerceDetailActivity.class,
            ViewWebAccountDetailActivity.class, ViewBusinessInfoDetailActivity.class, ViewGeneralPurposeDetailActivity.class,
            ViewHealthAndHygieneDetailActivity.class};
    static final int[] REQUEST_CODES = {1002, 1003, 1003, 1004, 1005, 1006, 1007, 1008, 1009, 1010, 1011, 1012, 1014, 1015, 1016};

    public final List<WalletCategory> items;

    public final Context context;

    /**
     * The context must be an Activity, because a tap starts the list screen for a result from it.
     */
    public WalletCategoryAdapter(Context context, List<WalletCategory> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public WalletCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_category_item_layout, null);
        return new WalletCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WalletCategoryViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions past the last screen have no list screen, and a tap does nothing.
                if (position < SCREENS.length) {
                    Intent intent = new Intent(context, SCREENS[position]);
                    // Keeps the host's onUserLeaveHint from firing for this launch.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    ((Activity) context).startActivityForResult(intent, REQUEST_CODES[position]);
                }
            }
        });
        holder.titleView.setText(items.get(position).label);
        holder.imageView.setImageResource(items.get(position).icon);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class WalletCategoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView imageView;

        public WalletCategoryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_category);
            imageView = itemView.findViewById(R.id.img_category);
        }
    }
}
