/*
 * Dialog button handler that only sets the activity's vpnSwitch back to checked. It calls no VPN
 * method itself.
 */
package app.vpn.ui;

import android.content.DialogInterface;

import com.dranoza.evnemex.browser.BrowserSettingsActivity;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public final BrowserSettingsActivity activity;

    public CancelDialogListener(BrowserSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.vpnSwitch.setChecked(true);
    }
}
