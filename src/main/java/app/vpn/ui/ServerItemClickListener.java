/*
 * Click handler for a server row. It sets SplashActivity.selectedCountry from allCountries at the
 * row's position, logs that entry's ovpn value, connects through the activity reached via the
 * adapter's ActivityBridge, and closes the dialog.
 */
package app.vpn.ui;

import android.view.View;
import android.widget.Toast;

import com.dranoza.evnemex.SplashActivity;
import com.dranoza.evnemex.ads.AdsManager;
import com.dranoza.evnemex.browser.BrowserSettingsActivity;

public final class ServerItemClickListener implements View.OnClickListener {
    public final int position;
    public final CountryAdapter adapter;

    public ServerItemClickListener(CountryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        BrowserSettingsActivity act = ((ActivityBridge) this.adapter.listener).activity;
        // The position indexes allCountries, not the adapter's own list, so the two must be in the
        // same order. A position past the end of allCountries throws IndexOutOfBoundsException.
        SplashActivity.selectedCountry = SplashActivity.allCountries.get(this.position);
        AdsManager.showLog("startVpn: Server: " + SplashActivity.selectedCountry.getOvpn());
        if (SplashActivity.selectedCountry != null) {
            act.connectVpn();
            act.dialog.dismiss();
        } else {
            Toast.makeText(act, "Please Select country", Toast.LENGTH_SHORT).show();
        }
        act.dialog.dismiss();
    }
}
