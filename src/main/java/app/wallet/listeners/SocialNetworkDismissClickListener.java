/*
 * Dismisses the social network editor's dialog field, the same dialog that the delete listener
 * closes before deleting.
 */
package app.wallet.listeners;

import android.view.View;

import com.dranoza.evnemex.wallet.AddEditSocialNetworkDetailActivity;

public final class SocialNetworkDismissClickListener implements View.OnClickListener {
    public final AddEditSocialNetworkDetailActivity activity;

    public SocialNetworkDismissClickListener(AddEditSocialNetworkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The tapped view is ignored.
        this.activity.dialog.dismiss();
    }
}
