/*
 * Handles a tap on one of the scan-result labels: the tapped text is looked up in the listener's
 * map to get an SSID, which is stored on the activity. A network config for that SSID is then
 * added with a priority above every saved network and enabled. Progress goes out as broadcasts
 * ("CONFIG_ADD", then a true or false connect action). Afterwards the activity registers a
 * receiver for Wi-Fi and supplicant state changes, and the scan dialog swaps its radar and labels
 * for a progress view.
 */
package com.dranoza.wifitransfer.utils;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dranoza.evnemex.R;
import com.dranoza.wifitransfer.ActivityMapListener;
import com.dranoza.wifitransfer.WifiTransferActivity;

import app.filesend.WifiApHelper;

import java.util.List;

public final class WifiConnectClickListener implements View.OnClickListener {

    public final RandomTextView textView;

    public WifiConnectClickListener(RandomTextView randomTextView) {
        this.textView = randomTextView;
    }

    @Override
    public final void onClick(View view) {
        // Clicks do nothing until a text-click listener is attached; that listener is cast to
        // ActivityMapListener, which carries both the label map and the activity.
        RandomTextView.OnTextClickListener onTextClickListener = this.textView.listener;
        if (onTextClickListener == null) {
            return;
        }
        ActivityMapListener mapListener = (ActivityMapListener) onTextClickListener;
        TextView textView = (TextView) view;
        String text = textView.getText().toString();
        Log.v("TAG", "Get Text Click==>" + textView.getText());
        // A label missing from the map yields null here, which skips the whole connection step
        // below.
        mapListener.activity.connectedSsid = (String) mapListener.map.get(text);
        WifiTransferActivity activity = mapListener.activity;
        if (activity.connectedSsid != null) {
            WifiApHelper wifiApHelper = activity.hotspotManager;
            String ssid = activity.connectedSsid;
            boolean connected = false;
            // SSID and passphrase are wrapped in double quotes, the form WifiConfiguration uses
            // for ASCII values.
            WifiConfiguration configuration = wifiApHelper.createHotspotConfig("\"" + ssid + "\"", "\"12345678\"");

            Intent statusIntent = new Intent();
            statusIntent.setAction("CONFIG_ADD");
            wifiApHelper.context.sendBroadcast(statusIntent);


            Log.v(wifiApHelper.tag, "Add Wifi Network Config");
            int networkId;
            List<WifiConfiguration> configuredNetworks = wifiApHelper.wifiManager.getConfiguredNetworks();

            // If the saved list is null, the priority stays as the helper set it.
            if (configuredNetworks != null) {
                for (WifiConfiguration network : configuredNetworks) {
                    // give the new network a higher priority than every configured one
                    if (configuration.priority <= network.priority) {
                        // For example, saved priorities 3 and 7 raise a starting 0 first to 4,
                        // then to 8.
                        configuration.priority = network.priority + 1;
                    }
                }
            }
            networkId = wifiApHelper.wifiManager.addNetwork(configuration);

            final boolean isEnabled;
            // addNetwork returns -1 on failure; a network that was added but could not be enabled
            // is removed again, leaving no unused config behind.
            if (networkId != -1) {
                isEnabled = wifiApHelper.wifiManager.enableNetwork(networkId, true);
                if (!isEnabled) {
                    wifiApHelper.wifiManager.removeNetwork(networkId);
                } else {
                    connected = true;
                }
            }
            if (connected) {
                statusIntent.setAction("CONNECT_SPECIFIC_NETWORK_TRUE");
                wifiApHelper.context.sendBroadcast(statusIntent);
            } else {
                statusIntent.setAction("CONNECT_SPECIFIC_NETWORK_FALSE");
                wifiApHelper.context.sendBroadcast(statusIntent);
            }
            activity.hotspotNameText.setText(activity.connectedSsid);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            intentFilter.addAction("android.net.wifi.STATE_CHANGE");
            intentFilter.addAction("android.net.wifi.supplicant.CONNECTION_CHANGE");
            intentFilter.addAction("android.net.wifi.supplicant.STATE_CHANGE");
            // The receiver is an inner instance stored on the activity, and it is registered
            // whichever connect broadcast was sent.
            activity.connectionReceiver = activity.new WifiConnectionReceiver();
            activity.registerReceiver(activity.connectionReceiver, intentFilter);
            // The radar and random labels are hidden and the progress view shown, so the dialog
            // now shows the connection in progress.
            activity.scanDialog.findViewById(R.id.radar_scan).setVisibility(View.GONE);
            activity.scanDialog.findViewById(R.id.random_textview).setVisibility(View.GONE);
            activity.scanDialog.findViewById(R.id.receive_progress)
                    .setVisibility(View.VISIBLE);
        }
    }

}
