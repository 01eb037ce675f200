/*
 * Closes the dialog field of the web account detail view activity when the bound view is clicked.
 */
package app.wallet.listeners;

import android.view.View;

import com.dranoza.evnemex.wallet.ViewWebAccountDetailActivity;

public final class ViewWebAccountDismissClickListener implements View.OnClickListener {
    public final ViewWebAccountDetailActivity activity;

    public ViewWebAccountDismissClickListener(ViewWebAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The view argument is ignored.
        this.activity.dialog.dismiss();
    }
}
