/*
 * Closes the general purpose editor's deleteDialog field, which is a different field from the
 * dialog the delete listener dismisses.
 */
package app.wallet.listeners;

import android.view.View;

import com.dranoza.evnemex.wallet.AddEditGeneralPurposeDetailActivity;

public final class GeneralPurposeDismissClickListener implements View.OnClickListener {
    public final AddEditGeneralPurposeDetailActivity activity;

    public GeneralPurposeDismissClickListener(AddEditGeneralPurposeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored.
        this.activity.deleteDialog.dismiss();
    }
}
