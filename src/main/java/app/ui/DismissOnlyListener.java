/*
 * Dialog button handler that closes the dialog it belongs to; the activity and builder are used
 * only to decide whether dismiss is called a second time.
 */
package app.ui;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dranoza.evnemex.MainActivity;

public final class DismissOnlyListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final AlertDialog.Builder builder;

    public DismissOnlyListener(final MainActivity activity, final AlertDialog.Builder builder) {
        super();
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        if (!this.activity.isFinishing() && builder != null) {
            dialog.dismiss();
        }
    }
}
