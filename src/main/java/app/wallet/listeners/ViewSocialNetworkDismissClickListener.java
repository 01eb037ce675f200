/*
 * Closes the dialog field of the social network detail view activity when the bound view is
 * clicked.
 */
package app.wallet.listeners;

import android.view.View;

import com.dranoza.evnemex.wallet.ViewSocialNetworkDetailActivity;

public final class ViewSocialNetworkDismissClickListener implements View.OnClickListener {
    public final ViewSocialNetworkDetailActivity activity;

    public ViewSocialNetworkDismissClickListener(ViewSocialNetworkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view plays no part.
        this.activity.dialog.dismiss();
    }
}
