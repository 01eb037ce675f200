/*
 * Closes the dialog field of the business info detail view activity when the bound view is
 * clicked.
 */
package app.wallet.listeners;

import android.view.View;

import com.dranoza.evnemex.wallet.ViewBusinessInfoDetailActivity;

public final class ViewBusinessInfoDismissClickListener implements View.OnClickListener {
    public final ViewBusinessInfoDetailActivity activity;

    public ViewBusinessInfoDismissClickListener(ViewBusinessInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The view argument is unused.
        this.activity.dialog.dismiss();
    }
}
