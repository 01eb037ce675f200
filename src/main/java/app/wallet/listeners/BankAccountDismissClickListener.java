/*
 * Closes the bank account editor's deleteDialog field, which is separate from the dialog field the
 * delete listener closes.
 */
package app.wallet.listeners;

import android.view.View;

import com.dranoza.evnemex.wallet.AddEditBankAccountDetailActivity;

public final class BankAccountDismissClickListener implements View.OnClickListener {
    public final AddEditBankAccountDetailActivity activity;

    public BankAccountDismissClickListener(AddEditBankAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is not read.
        this.activity.deleteDialog.dismiss();
    }
}
