/*
 * Helpers for the Wi-Fi side of a transfer. It finds this device's IPv4 address on wlan0, falling
 * back to a configured hotspot address. It can also turn off or query the hotspot and build a
 * WPA-PSK hotspot configuration. Hotspot calls use reflection on WifiManager methods looked up by
 * name; each catches every exception, prints it, and returns false or does nothing.
 * createHotspotConfig keeps the new config in apConfig and removes any saved network with the same
 * SSID.
 */
package app.filesend;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;

import app.base.SafeFolderApp;

import com.dranoza.evnemex.R;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

public final class WifiApHelper {
    public String tag = WifiApHelper.class.getSimpleName();
    public WifiConfiguration apConfig;
    public WifiManager wifiManager;
    public Context context;

    public WifiApHelper(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) wifiManager.createWifiLock("LOCK");
    }

    /**
     * Address of the sending phone's hotspot: pref "pref_hotspot_address", else the
     * hotspot_address string.
     */
    public static String getHotspotAddress() {
        Context context = SafeFolderApp.appContext;
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_hotspot_address", context.getString(R.string.hotspot_address));
    }

    /**
     * Returns the first non-loopback IPv4 address of the interface named wlan0. It returns null
     * when interfaces cannot be listed.
     */
    public static String getLocalIpAddress() {
        Enumeration en;
        try {
            en = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            e.printStackTrace();
            return null;
        }

        while (en != null && en.hasMoreElements()) {
            NetworkInterface nif = (NetworkInterface) en.nextElement();
            nif.getName();
            // Every interface other than wlan0 is skipped.
            if (!nif.getName().equals("wlan0"))
                continue;
            Enumeration addresses = nif.getInetAddresses();
            while (addresses.hasMoreElements()) {
                InetAddress address = (InetAddress) addresses.nextElement();
                if (address.isLoopbackAddress()) continue;
                if (address instanceof Inet4Address)
                    return address.getHostAddress();
            }
            // If wlan0 exists but has no IPv4 address, the result is an empty string, not the
            // hotspot fallback.
            return "";
        }
        // No Wi-Fi interface: both ends run on this machine and reach each other at the hotspot address.
        return getHotspotAddress();
    }

    public final void disableHotspot() {
        // The current AP configuration is read first so that setWifiApEnabled can be called with
        // it and false.
        if (!isHotspotEnabled()) return;
        try {
            Method method = WifiManager.class.getMethod("getWifiApConfiguration");
            method.setAccessible(true);
            WifiConfiguration config = (WifiConfiguration) method.invoke(wifiManager);
            method.setAccessible(false);
            method = WifiManager.class.getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            method.invoke(wifiManager, config, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isHotspotEnabled() {
        try {
            Method method = WifiManager.class.getMethod("isWifiApEnabled");
            // The reflective result is unboxed; a missing method or any other failure reports
            // false.
            return (Boolean) method.invoke(wifiManager);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Every bitset is cleared first so that no earlier allowed values remain before the WPA-PSK
     * and TKIP values are set below.
     */
    public final WifiConfiguration createHotspotConfig(String ssid, String password) {
        apConfig = new WifiConfiguration();
        apConfig.allowedAuthAlgorithms.clear();
        apConfig.allowedGroupCiphers.clear();
        apConfig.allowedKeyManagement.clear();
        apConfig.allowedPairwiseCiphers.clear();
        apConfig.allowedProtocols.clear();

        apConfig.SSID = ssid;
        // drop any saved network with the same SSID
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        WifiConfiguration target = null;
        // getConfiguredNetworks can return null, in which case nothing is removed.
        if (configs != null) {
            for (WifiConfiguration wc : configs) {
                // The connect click passes the name already quoted; the hotspot start passes it bare.
                if (wc.SSID.equals(ssid) || wc.SSID.equals("\"" + ssid + "\"")) {
                    target = wc;
                    break;
                }
            }
        }
        // Only the first match is removed, because the loop breaks on it.
        if (target != null) wifiManager.removeNetwork(target.networkId);
        apConfig.wepTxKeyIndex = 0;
        apConfig.preSharedKey = password;
        apConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        apConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        apConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        apConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        // The configuration is marked enabled and also kept in apConfig for later use.
        apConfig.status = WifiConfiguration.Status.ENABLED;
        return apConfig;
    }
}
