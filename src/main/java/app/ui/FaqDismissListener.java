/*
 * Closes the FAQActivity's dialog when clicked, leaving the activity's topic flags and images as
 * they are.
 */
package app.ui;

import android.view.View;

import com.dranoza.evnemex.FAQActivity;

public final class FaqDismissListener implements View.OnClickListener {
    public final FAQActivity activity;

    public FaqDismissListener(final FAQActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.dialog.dismiss();
    }
}
