/*
 * Closes the infoDialog held by the bank account detail view activity on any click of the bound
 * view.
 */
package app.wallet.listeners;

import android.view.View;

import com.dranoza.evnemex.wallet.ViewBankAccountDetailActivity;

public final class ViewBankAccountDismissClickListener implements View.OnClickListener {
    public final ViewBankAccountDetailActivity activity;

    public ViewBankAccountDismissClickListener(ViewBankAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The view argument plays no part.
        this.activity.infoDialog.dismiss();
    }
}
