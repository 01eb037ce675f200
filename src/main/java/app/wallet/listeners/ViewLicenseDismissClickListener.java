/*
 * Closes the dialog field of the license detail view activity when the bound view is clicked.
 */
package app.wallet.listeners;

import android.view.View;

import com.dranoza.evnemex.wallet.ViewLicenseDetailActivity;

public final class ViewLicenseDismissClickListener implements View.OnClickListener {
    public final ViewLicenseDetailActivity activity;

    public ViewLicenseDismissClickListener(ViewLicenseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is unused.
        this.activity.dialog.dismiss();
    }
}
