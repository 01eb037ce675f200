package app.transfer;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.content.Context;

import com.dranoza.wifitransfer.WifiTransferActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Scans for nearby hotspots a few times, puts each SSID found into the names list, the SSID map
 * (shown name to SSID) and the radar's keywords, then posts message 256 to the activity.
 */
public final class HotspotScanTask extends Thread {
    public final WifiTransferActivity activity;
    public final ArrayList<String> names;
    public final HashMap map;

    public HotspotScanTask(WifiTransferActivity activity, ArrayList<String> names, HashMap map) {
        this.activity = activity;
        this.names = names;
        this.map = map;
    }

    @Override
    public final void run() {
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        for (int attempt = 0; attempt < 3 && map.isEmpty(); attempt++) {
            wifiManager.startScan();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            List<ScanResult> results = wifiManager.getScanResults();
            if (results == null) {
                continue;
            }
            for (ScanResult result : results) {
                String ssid = result.SSID;
                if (ssid != null && ssid.length() > 0 && !map.containsKey(ssid)) {
                    names.add(ssid);
                    map.put(ssid, ssid);
                    if (activity.randomText != null) {
                        activity.randomText.keywords.add(ssid);
                    }
                }
            }
        }
        names.remove("Searching...");
        activity.handler.sendEmptyMessage(256);
    }
}
