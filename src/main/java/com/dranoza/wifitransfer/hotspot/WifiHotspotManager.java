/*
 * Switches the device between client Wi-Fi and hotspot mode, and joins a network by SSID through
 * the platform WifiManager. Hotspot status, start and stop are reached by looking up WifiManager
 * methods by name through reflection; any exception there is printed and otherwise ignored, and a
 * failed status check reads as disabled. To join a network, connectToSsid builds a WPA-PSK
 * configuration with createConfiguration, which first deletes any saved network with the same
 * SSID. addAndConnect then lifts its priority above every saved network, adds it and enables it.
 * The outcome is announced by broadcast. enableWifi and enableHotspot each turn the other mode off
 * before turning their own on.
 */
package com.dranoza.wifitransfer.hotspot;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.dranoza.wifitransfer.utils.Logger;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

public class WifiHotspotManager {
    private WifiManager wifiManager;
    private Context context;
    private WifiConfiguration apConfig;
    private String tag = WifiHotspotManager.class.getSimpleName();

    public WifiHotspotManager(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            wifiManager.createWifiLock("LOCK");
        }
    }

    /**
     * Returns the first saved network whose SSID string equals the argument exactly, or null when
     * none matches or the platform returns no list.
     */
    private WifiConfiguration findConfigBySsid(WifiManager manager, String ssid) {
        List<WifiConfiguration> networkList = manager.getConfiguredNetworks();
        if (networkList != null) {
            for (WifiConfiguration config : networkList) {
                // Matches only entries whose SSID equals the argument, which is already quoted.
                if (ssid.equals(config.SSID)) {
                    return config;
                }
            }
        } else {
            Logger.log("No wifi networks found");
        }
        return null;
    }

    /**
     * Leaves config.priority above every saved network's priority, because each pass only ever
     * raises it: starting at 0 with saved priorities 3, 7, 5, it becomes 4, then 8, and stays 8
     * since 8 is above 5.
     */
    private void raisePriority(WifiConfiguration config, WifiManager manager) {
        List<WifiConfiguration> networkList = manager.getConfiguredNetworks();
        if (networkList != null) {
            for (WifiConfiguration existingConfig : networkList) {
                if (config.priority <= existingConfig.priority) {
                    config.priority = existingConfig.priority + 1;
                }
            }
        }
    }

    public void startScan() {
        wifiManager.startScan();
    }

    /**
     * Returns true only when addNetwork yields an id other than -1 and enabling that id succeeds.
     */
    public boolean addAndConnect(WifiConfiguration configuration, String ssid) {
        Log.v(tag, "Add Wifi Network Config");

        raisePriority(configuration, wifiManager);
        int netId = wifiManager.addNetwork(configuration);
        Logger.debug(tag, "Network Id==>" + netId);
        if (netId != -1) {
            boolean isConnected = enableNetwork(netId);
            if (isConnected) {
                Logger.debug(tag, "Connect To Wifi");
                return true;
            } else {
                Logger.debug(tag, "Not Connected Wifi");
                // Deletes the entry just added so a failed attempt leaves no extra saved network
                // behind.
                wifiManager.removeNetwork(netId);
                return false;
            }
        }
        return false;

    }

    public void disableWifi() {
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
    }

    /**
     * Reads the current hotspot configuration through the reflected getter and passes it back to
     * setWifiApEnabled with false, so the hotspot stops with its existing settings.
     */
    public void disableHotspot() {
        if (isHotspotEnabled()) {
            try {
                final WifiConfiguration hotspotConfig;
                Method getter = WifiManager.class
                        .getMethod("getWifiApConfiguration");
                getter.setAccessible(true);
                hotspotConfig = (WifiConfiguration) getter.invoke(wifiManager);
                getter.setAccessible(false);
                Method setter = WifiManager.class
                        .getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
                setter.invoke(wifiManager, hotspotConfig, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With attemptConnect set to true, WifiManager tries to connect to this network and disables
     * the other saved networks.
     */
    public boolean enableNetwork(int netId) {
        return wifiManager.enableNetwork(netId, true);
    }

    public void connectToSsid(String ssid) {
        Logger.debug(tag, "connetToSSID===>");

        // SSID and key are wrapped in double quotes, the form WifiConfiguration uses for
        // plain-text values; security type 2 selects the WPA-PSK branch of createConfiguration.
        WifiConfiguration conf = createConfiguration("\"" + ssid + "\"", "\"" + "12345678" + "\"", 2);
        // One Intent is reused: its action is set to "CONFIG_ADD" before the attempt, then
        // overwritten with the success or failure action before the second broadcast.
        Intent intent = new Intent();
        intent.setAction("CONFIG_ADD");
        context.sendBroadcast(intent);
        boolean isConnected = addAndConnect(conf, ssid);
        if (isConnected) {
            intent.setAction("CONNECT_SPECIFIC_NETWORK_TRUE");
            context.sendBroadcast(intent);
        } else {
            intent.setAction("CONNECT_SPECIFIC_NETWORK_FALSE");
            context.sendBroadcast(intent);
        }
    }

    public List<ScanResult> getScanResults() {
        return wifiManager.getScanResults();
    }

    /**
     * Any reflection failure returns false, so callers treat an unknown hotspot state as off.
     */
    public boolean isHotspotEnabled() {
        try {
            Method method = WifiManager.class.getMethod("isWifiApEnabled");
            return (boolean) method.invoke(wifiManager);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    public void enableWifi() {
        // The hotspot is stopped before client Wi-Fi is switched on, and client Wi-Fi is only
        // enabled when it is currently off.
        if (this.isHotspotEnabled()) {
            this.disableHotspot();
        }
        if (!this.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    /**
     * Client Wi-Fi and any running hotspot are both stopped before the hotspot is started with
     * conf; a failure to start is only printed.
     */
    public void enableHotspot(WifiConfiguration conf) {
        if (isWifiEnabled()) {
            disableWifi();
        }
        if (isHotspotEnabled()) {
            disableHotspot();
        }
        try {
            Method method = WifiManager.class.getMethod("setWifiApEnabled",
                    WifiConfiguration.class, boolean.class);
            method.invoke(wifiManager, conf, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh configuration on every call and stores it in apConfig, replacing the previous
     * one. Type 1 gives an open network and type 2 gives WPA-PSK with TKIP and the given key. Any
     * other value leaves the key-management set empty.
     */
    public WifiConfiguration createConfiguration(String ssid, String preSharedKey, int securityType) {
        apConfig = new WifiConfiguration();
        apConfig.allowedAuthAlgorithms.clear();
        apConfig.allowedGroupCiphers.clear();
        apConfig.allowedKeyManagement.clear();
        apConfig.allowedPairwiseCiphers.clear();
        apConfig.allowedProtocols.clear();
        apConfig.SSID = ssid;

        // The lookup uses ssid exactly as passed, so only the quoted form matches saved entries;
        // removing a match stops a later addNetwork from saving a second entry with the same name.
        WifiConfiguration existingConfig = findConfigBySsid(wifiManager, ssid);
        if (existingConfig != null) {
            Logger.warn(tag, "HotSpot Network is Already so Remove that");
            wifiManager.removeNetwork(existingConfig.networkId);
        } else {
            Logger.debug(tag, "Not Remove Network");
        }

        apConfig.wepTxKeyIndex = 0;
        if (securityType == 1) {
            apConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (securityType == 2) {
            apConfig.preSharedKey = preSharedKey;
            apConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            apConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            apConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            apConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            apConfig.status = WifiConfiguration.Status.ENABLED;
        }

        return apConfig;

    }

    /**
     * Looks only at the interface named "wlan0" and returns its first IPv4 address that is not
     * loopback. It returns an empty string if wlan0 has no such address, and null if no wlan0
     * interface exists.
     */
    public static String getLocalIpAddress() {
        Enumeration<NetworkInterface> enumInterfaces = null;
        try {
            enumInterfaces = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e1) {
            e1.printStackTrace();
        }
        StringBuilder interfaceNames = new StringBuilder();
        while (enumInterfaces.hasMoreElements()) {
            NetworkInterface networkInterface = enumInterfaces.nextElement();
            interfaceNames.append(networkInterface.getName() + " ");
            if (networkInterface.getName().equals("wlan0")) {
                Enumeration<InetAddress> enumIps = networkInterface.getInetAddresses();
                while (enumIps.hasMoreElements()) {
                    InetAddress inetAddress = enumIps.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {

                        return inetAddress.getHostAddress();
                    }
                }
                // Returning here ends the search at wlan0, so later interfaces are never examined.
                return "";
            }
        }
        return null;
    }
}
