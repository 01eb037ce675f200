/*
 * Closes the ATM editor's deleteDialog field, not the dialog field the delete listener dismisses.
 */
package app.wallet.listeners;

import android.view.View;

import com.dranoza.evnemex.wallet.AddEditAtmDetailsActivity;

public final class AtmDismissClickListener implements View.OnClickListener {
    public final AddEditAtmDetailsActivity activity;

    public AtmDismissClickListener(AddEditAtmDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The tapped view is ignored; every click closes the same dialog.
        this.activity.deleteDialog.dismiss();
    }
}
