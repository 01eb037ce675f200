/*
 * Closes the health and hygiene editor's alertDialog field, which is separate from the dialog
 * field the delete listener dismisses.
 */
package app.wallet.listeners;

import android.view.View;

import com.dranoza.evnemex.wallet.AddEditHealthAndHygieneDetailActivity;

public final class HealthHygieneDismissClickListener implements View.OnClickListener {
    public final AddEditHealthAndHygieneDetailActivity activity;

    public HealthHygieneDismissClickListener(AddEditHealthAndHygieneDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Any tap closes alertDialog; the view is not read.
        this.activity.alertDialog.dismiss();
    }
}
