/*
 * Closes the infoDialog held by the health and hygiene detail view activity when the bound view is
 * clicked.
 */
package app.wallet.listeners;

import android.view.View;

import com.dranoza.evnemex.wallet.ViewHealthAndHygieneDetailActivity;

public final class ViewHealthAndHygieneDismissClickListener implements View.OnClickListener {
    public final ViewHealthAndHygieneDetailActivity activity;

    public ViewHealthAndHygieneDismissClickListener(ViewHealthAndHygieneDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored.
        this.activity.infoDialog.dismiss();
    }
}
