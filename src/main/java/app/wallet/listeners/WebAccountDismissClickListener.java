/*
 * Dismisses the web account editor's dialog field, the same dialog that the delete listener closes
 * before deleting.
 */
package app.wallet.listeners;

import android.view.View;

import com.dranoza.evnemex.wallet.AddEditWebAccountDetailActivity;

public final class WebAccountDismissClickListener implements View.OnClickListener {
    public final AddEditWebAccountDetailActivity activity;

    public WebAccountDismissClickListener(AddEditWebAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Any click closes the dialog; the view is not read.
        this.activity.dialog.dismiss();
    }
}
