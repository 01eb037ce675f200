/*
 * Cancel button handler for the exit screen: it finishes the ExitActivity and then dismisses that
 * activity's exit dialog.
 */
package app.ui;

import android.view.View;

import com.dranoza.evnemex.ExitActivity;

public final class ExitCancelListener implements View.OnClickListener {
    public final ExitActivity activity;

    public ExitCancelListener(final ExitActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.finish();
        this.activity.exitDialog.dismiss();
    }
}
