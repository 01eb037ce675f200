/*
 * On click, closes the activity's alert dialog, saves pref_cloud_flag as true in the default
 * shared preferences and then runs the activity's accounts permission check.
 */
package app.ui;

import android.preference.PreferenceManager;
import android.view.View;

import com.dranoza.evnemex.MainActivity;

public final class CloudFlagListener implements View.OnClickListener {
    public final MainActivity activity;

    public CloudFlagListener(final MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.alertDialog.dismiss();
        // commit() writes synchronously, so the flag is stored before the permission check runs.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pref_cloud_flag", true).commit();
        activity.checkAccountsPermission();
    }

}
