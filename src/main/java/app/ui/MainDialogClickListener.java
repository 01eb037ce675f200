/*
 * Dialog button handler that closes the current dialog first and then asks MainActivity to show
 * its restore dialog.
 */
package app.ui;

import android.content.DialogInterface;

import com.dranoza.evnemex.MainActivity;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainDialogClickListener(final MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        this.activity.showRestoreDialog();
    }
}
