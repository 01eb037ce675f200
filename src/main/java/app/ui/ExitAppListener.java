/*
 * Exit button handler: it stops the VPN through VpnController's static service and thread, reports
 * a DISCONNECTED state, then finishes every activity in the task and ends the process.
 */
package app.ui;

import android.view.View;

import com.dranoza.evnemex.ExitActivity;
import com.dranoza.evnemex.SplashActivity;
import vpncontrol.VpnController;

public final class ExitAppListener implements View.OnClickListener {
    public final ExitActivity activity;

    public ExitAppListener(final ExitActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final SplashActivity app = new SplashActivity();

        try {
            VpnController.service.stopVpn();
            VpnController.vpnThread.destroy();
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            app.onVpnStateChanged("DISCONNECTED");
        }

        // finishAffinity closes this activity and all those below it in the same task before the
        // process exits.
        this.activity.finishAffinity();
        System.exit(0);
        this.activity.exitDialog.dismiss();
    }
}
