/*
 * Dismisses the business card editor's dialog field, the same dialog that the delete listener
 * closes before deleting.
 */
package app.wallet.listeners;

import android.view.View;

import com.dranoza.evnemex.wallet.AddEditBusinessCardDetailsActivity;

public final class BusinessCardDismissClickListener implements View.OnClickListener {
    public final AddEditBusinessCardDetailsActivity activity;

    public BusinessCardDismissClickListener(AddEditBusinessCardDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The view argument is ignored.
        this.activity.dialog.dismiss();
    }
}
