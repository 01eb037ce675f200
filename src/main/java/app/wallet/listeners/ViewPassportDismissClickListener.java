/*
 * Closes the dialog field of the passport detail view activity on any click of the bound view.
 */
package app.wallet.listeners;

import android.view.View;

import com.dranoza.evnemex.wallet.ViewPassportDetailActivity;

public final class ViewPassportDismissClickListener implements View.OnClickListener {
    public final ViewPassportDetailActivity activity;

    public ViewPassportDismissClickListener(ViewPassportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The view is not read.
        this.activity.dialog.dismiss();
    }
}
