/*
 * Closes the dialog field of the credit card detail view activity on any click of the bound view.
 */
package app.wallet.listeners;

import android.view.View;

import com.dranoza.evnemex.wallet.ViewCreditCardDetailActivity;

public final class ViewCreditCardDismissClickListener implements View.OnClickListener {
    public final ViewCreditCardDetailActivity activity;

    public ViewCreditCardDismissClickListener(ViewCreditCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is not read.
        this.activity.dialog.dismiss();
    }
}
