/*
 * Click handler that first dismisses its dialog, then branches on connectivity: online, it shows a
 * progress dialog and asks MainActivity to restore purchases; offline, it shows an alert whose OK
 * button opens the system settings screen.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.security.AppUtils;
import com.dranoza.evnemex.MainActivity;
import com.dranoza.evnemex.R;

public final class InternetSettingsListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public InternetSettingsListener(final MainActivity activity, final Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View it) {
        this.dialog.dismiss();
        // The check runs after the dismiss, so the original dialog closes on both branches.
        if (AppUtils.isNetworkAvailable(this.activity)) {
            // The progress dialog is put up before restorePurchases is called, so it is already on
            // screen when the restore starts.
            AppUtils.showProgressDialog(this.activity);
            this.activity.restorePurchases();
        } else {
            final AlertDialog.Builder adb = new AlertDialog.Builder(this.activity, R.style.MyDialogTheme);
            // Cancelable, so back or a touch outside closes the alert without opening settings.
            adb.setTitle(R.string.internet_message1).setCancelable(true).setMessage(R.string.internet_message)
                    .setPositiveButton(R.string.ok_p, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                    Intent intent = new Intent("android.settings.SETTINGS");
                    // NEW_TASK with CLEAR_TASK starts settings in a fresh task, and NO_HISTORY
                    // with EXCLUDE_FROM_RECENTS keeps it off the back stack and out of the recents
                    // list.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    InternetSettingsListener.this.activity.startActivity(intent);
                }
            });
            AlertDialog message = adb.create();
            message.show();
        }

    }
}
