/*
 * Dismisses the business info editor's dialog field, the same dialog that the delete listener
 * closes first.
 */
package app.wallet.listeners;

import android.view.View;

import com.dranoza.evnemex.wallet.AddEditBusinessInfoDetailActivity;

public final class BusinessInfoDismissClickListener implements View.OnClickListener {
    public final AddEditBusinessInfoDetailActivity activity;

    public BusinessInfoDismissClickListener(AddEditBusinessInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Any click closes the dialog; the view is not used.
        this.activity.dialog.dismiss();
    }
}
