/*
 * Opens the MainActivity's navigation drawer from the start edge, which is the left side in
 * left-to-right layouts and the right side in right-to-left ones.
 */
package app.ui;

import android.view.View;

import com.dranoza.evnemex.MainActivity;

public final class MainButtonClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainButtonClickListener(final MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.drawerLayout.openDrawer(android.view.Gravity.START);
    }
}
