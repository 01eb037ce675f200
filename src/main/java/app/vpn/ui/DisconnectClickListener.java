/*
 * Click handler that closes the activity's dialog and then sets vpnSwitch to unchecked. It calls
 * no VPN method directly.
 */
package app.vpn.ui;

import android.view.View;

import com.dranoza.evnemex.browser.BrowserSettingsActivity;

public final class DisconnectClickListener implements View.OnClickListener {
    public final BrowserSettingsActivity activity;

    public DisconnectClickListener(BrowserSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.dialog.dismiss();
        activity.vpnSwitch.setChecked(false);
    }
}
