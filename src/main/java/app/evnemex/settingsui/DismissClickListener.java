/*
 * Closes the activity's dialog when the view this listener is attached to is clicked.
 */
package app.evnemex.settingsui;

import android.view.View;

import com.dranoza.evnemex.settings.FaceDownLockActivity;

/* Dismiss the dialog box shown on activity */
public final class DismissClickListener implements View.OnClickListener {

    public final FaceDownLockActivity activity;

    public DismissClickListener(FaceDownLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // activity.dialog must be set before any click, or this throws a NullPointerException.
        activity.dialog.dismiss();
    }
}
