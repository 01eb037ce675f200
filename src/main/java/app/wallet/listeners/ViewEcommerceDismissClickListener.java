/*
 * Closes the dialog field of the e-commerce detail view activity when the bound view is clicked.
 */
package app.wallet.listeners;

import android.view.View;

import com.dranoza.evnemex.wallet.ViewEcommerceDetailActivity;

public final class ViewEcommerceDismissClickListener implements View.OnClickListener {
    public final ViewEcommerceDetailActivity activity;

    public ViewEcommerceDismissClickListener(ViewEcommerceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The view is ignored.
        this.activity.dialog.dismiss();
    }
}
