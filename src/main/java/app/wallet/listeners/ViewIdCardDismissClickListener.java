/*
 * Closes the dialog field of the ID card detail view activity when the bound view is clicked.
 */
package app.wallet.listeners;

import android.view.View;

import com.dranoza.evnemex.wallet.ViewIdCardDetailActivity;

public final class ViewIdCardDismissClickListener implements View.OnClickListener {
    public final ViewIdCardDetailActivity activity;

    public ViewIdCardDismissClickListener(ViewIdCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The view is not used.
        this.activity.dialog.dismiss();
    }
}
