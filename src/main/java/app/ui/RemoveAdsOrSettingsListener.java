/*
 * Dismisses its dialog, then branches on connectivity: online, it opens RemoveAdsActivity when at
 * least one of three stored price values exists; offline, it shows a cancelable alert whose OK
 * button leads to the system settings screen.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.security.AppUtils;
import app.security.PurchasePrefs;
import com.dranoza.evnemex.MainActivity;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.premium.RemoveAdsActivity;

public final class RemoveAdsOrSettingsListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public RemoveAdsOrSettingsListener(final MainActivity activity, final Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View it) {
        dialog.dismiss();
        // The check runs after the dismiss, so the original dialog closes on both branches.
        if (AppUtils.isNetworkAvailable(this.activity)) {
            // When all three values are null, nothing further happens online: the dialog is
            // already gone and no screen opens.
            if (PurchasePrefs.getRemove1(this.activity) != null || PurchasePrefs.getRemove2(this.activity) != null || PurchasePrefs.getRemove3(this.activity) != null) {
                final Intent intent = new Intent(this.activity, RemoveAdsActivity.class);
                intent.putExtra("Setting", "back_m");
                // NO_USER_ACTION keeps the launch from counting as a user-initiated leave, so
                // MainActivity's onUserLeaveHint is not called.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                this.activity.startActivity(intent);
            }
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
                    // with EXCLUDE_FROM_RECENTS keep it off the back stack and out of the recents
                    // list.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    RemoveAdsOrSettingsListener.this.activity.startActivity(intent);
                }
            });
            AlertDialog message = adb.create();
            message.show();
        }
    }
}
