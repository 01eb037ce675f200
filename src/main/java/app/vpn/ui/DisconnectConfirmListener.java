package app.vpn.ui;

import android.content.DialogInterface;

import com.dranoza.evnemex.browser.BrowserSettingsActivity;

import vpncontrol.VpnController;

public final class DisconnectConfirmListener implements DialogInterface.OnClickListener {
    public final BrowserSettingsActivity activity;

    public DisconnectConfirmListener(BrowserSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BrowserSettingsActivity act = this.activity;
        // If stopping or destroying throws, the flag and the DISCONNECTED state are still applied.
        // The exception is only printed.
        try {
            VpnController.service.stopVpn();
            VpnController.vpnThread.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            act.isConnected = false;
            act.handleState("DISCONNECTED");
        }
    }
}
