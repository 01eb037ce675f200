/*
 * Closes the infoDialog held by the business card detail view activity when the bound view is
 * clicked.
 */
package app.wallet.listeners;

import android.view.View;

import com.dranoza.evnemex.wallet.ViewBusinessCardDetailActivity;

public final class ViewBusinessCardDismissClickListener implements View.OnClickListener {
    public final ViewBusinessCardDetailActivity activity;

    public ViewBusinessCardDismissClickListener(ViewBusinessCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored.
        this.activity.infoDialog.dismiss();
    }
}
