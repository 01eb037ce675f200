/*
 * Closes the infoDialog held by the ATM detail view activity when the bound view is clicked.
 */
package app.wallet.listeners;

import android.view.View;

import com.dranoza.evnemex.wallet.ViewAtmDetailActivity;

public final class ViewAtmDetailDismissClickListener implements View.OnClickListener {
    public final ViewAtmDetailActivity activity;

    public ViewAtmDetailDismissClickListener(ViewAtmDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is not read.
        this.activity.infoDialog.dismiss();
    }
}
