/*
 * Dismisses the credit card editor's dialog field, the same dialog that the delete listener closes
 * before deleting.
 */
package app.wallet.listeners;

import android.view.View;

import com.dranoza.evnemex.wallet.AddEditCreditCardDetailActivity;

public final class CreditCardDismissClickListener implements View.OnClickListener {
    public final AddEditCreditCardDetailActivity activity;

    public CreditCardDismissClickListener(AddEditCreditCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The tapped view plays no part.
        this.activity.dialog.dismiss();
    }
}
