/*
 * Closes the infoDialog held by the general purpose detail view activity on any click of the bound
 * view.
 */
package app.wallet.listeners;

import android.view.View;

import com.dranoza.evnemex.wallet.ViewGeneralPurposeDetailActivity;

public final class ViewGeneralPurposeDismissClickListener implements View.OnClickListener {
    public final ViewGeneralPurposeDetailActivity activity;

    public ViewGeneralPurposeDismissClickListener(ViewGeneralPurposeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The view argument is never read.
        this.activity.infoDialog.dismiss();
    }
}
