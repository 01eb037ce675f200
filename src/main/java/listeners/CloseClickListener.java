package listeners;

import android.view.View;

import com.dranoza.evnemex.wallet.WalletCategoryActivity;

/**
 * Closes the info dialog that WalletCategoryActivity keeps in its alertDialog field.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final WalletCategoryActivity activity;

    public CloseClickListener(WalletCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.alertDialog.dismiss();
    }
}
