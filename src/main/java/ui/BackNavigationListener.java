package ui;

import android.app.Activity;
import android.view.View;

/**
 * Toolbar navigation click: runs the activity's own back handling.
 */
public final class BackNavigationListener implements View.OnClickListener {
    public final Activity activity;

    public BackNavigationListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
