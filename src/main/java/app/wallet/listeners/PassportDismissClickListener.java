/*
 * Dismisses the passport editor's dialog field, the same dialog that the delete listener closes.
 */
package app.wallet.listeners;

import android.view.View;

import com.dranoza.evnemex.wallet.AddEditPassportDetailActivity;

public final class PassportDismissClickListener implements View.OnClickListener {
    public final AddEditPassportDetailActivity activity;

    public PassportDismissClickListener(AddEditPassportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The view argument is unused.
        this.activity.dialog.dismiss();
    }
}
