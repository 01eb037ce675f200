/*
 * Click handler that connects the VPN and closes the activity's dialog when SplashActivity holds a
 * selected country. Otherwise it shows a short toast asking for one and leaves the dialog open.
 */
package app.vpn.ui;

import android.view.View;
import android.widget.Toast;

import com.dranoza.evnemex.SplashActivity;
import com.dranoza.evnemex.browser.BrowserSettingsActivity;

public final class ConnectClickListener implements View.OnClickListener {
    public final BrowserSettingsActivity activity;

    public ConnectClickListener(BrowserSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (SplashActivity.selectedCountry != null) {
            activity.connectVpn();
            activity.dialog.dismiss();
        } else {
            Toast.makeText(this.activity, "Please Select country", Toast.LENGTH_SHORT).show();
        }
    }
}
