/*
 * Closes the dialog field of the insurance detail view activity on any click of the bound view.
 */
package app.wallet.listeners;

import android.view.View;

import com.dranoza.evnemex.wallet.ViewInsuranceDetailActivity;

public final class ViewInsuranceDismissClickListener implements View.OnClickListener {
    public final ViewInsuranceDetailActivity activity;

    public ViewInsuranceDismissClickListener(ViewInsuranceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The view argument is ignored.
        this.activity.dialog.dismiss();
    }
}
