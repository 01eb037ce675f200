/*
 * Dialog button handler that records pref_show_info as true and closes the dialog, but only while
 * the activity is not finishing and a builder was supplied; otherwise the click does nothing at
 * all.
 */
package app.ui;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import com.dranoza.evnemex.MainActivity;

public final class ShowInfoPrefListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final AlertDialog.Builder builder;

    public ShowInfoPrefListener(final MainActivity activity, final AlertDialog.Builder builder) {
        super();
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        if (!this.activity.isFinishing() && builder != null) {
            // commit() stores the flag synchronously, so it is saved before the dialog closes.
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("pref_show_info", true).commit();
            dialog.dismiss();
        }
    }
}
