/*
 * Listens for hotspot and Wi-Fi state broadcasts and, when the hotspot state extra equals 13,
 * re-sends a plain "WIFI_AP_ENABLED" broadcast for other app components.
 */
package com.dranoza.wifitransfer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.filesend.WifiApHelper;

public class WifiApReceiver extends BroadcastReceiver {
    public WifiApHelper apManager;

    @Override
    public final void onReceive(Context context, Intent intent) {

        // A new helper is built from the delivered context on every broadcast, so the field holds
        // only the latest one.
        apManager = new WifiApHelper(context);

        String action = intent.getAction();

        if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(action)) {
            // 13: hotspot enabled
            if (intent.getIntExtra("wifi_state", 0) == 13) {
                Intent enabledIntent = new Intent();
                enabledIntent.setAction("WIFI_AP_ENABLED");
                context.sendBroadcast(enabledIntent);
            }
            apManager.isHotspotEnabled();
        } else if ("android.net.wifi.WIFI_STATE_CHANGED".equals(action)) {
            apManager.wifiManager.isWifiEnabled();
        }
    }
}
