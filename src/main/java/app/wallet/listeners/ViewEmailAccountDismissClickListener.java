/*
 * Closes the infoDialog held by the email account detail view activity when the bound view is
 * clicked.
 */
package app.wallet.listeners;

import android.view.View;

import com.dranoza.evnemex.wallet.ViewEmailAccountDetailActivity;

public final class ViewEmailAccountDismissClickListener implements View.OnClickListener {
    public final ViewEmailAccountDetailActivity activity;

    public ViewEmailAccountDismissClickListener(ViewEmailAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view plays no part.
        this.activity.infoDialog.dismiss();
    }
}
