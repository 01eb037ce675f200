/*
 * Static helpers for a local web server and its Wi-Fi hotspot. init copies the bundled ws assets
 * into the temp folder, and getFileExtension and isPortInUse stand alone. startHotspot switches
 * Wi-Fi off, then enables an open access point through a WifiManager method found by reflection.
 * Its name comes from a saved preference or is newly generated. stopHotspot disables the access
 * point the same way. The static wifiWasEnabled flag links the two, so Wi-Fi comes back only if
 * startHotspot turned it off.
 */
package app.hotspot;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dranoza.pcserver.ui.WSActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Random;

import app.storage.StoragePaths;

public final class HotspotUtils {

    /**
     * The instance is built when this holder class is first initialized, following Java
     * class-loading rules.
     */
    public static final class InstanceHolder {
        public static HotspotUtils instance = new HotspotUtils();
    }

    public static Random random = new Random();

    /**
     * Holds 36 candidate characters for the SSID suffix, so there are 36^3 = 46,656 possible
     * suffixes.
     */
    public static String alphabet = "0123456789abcdefghijklmnopqrstuvwxyz";

    /**
     * Set by startHotspot when it turns Wi-Fi off, and cleared by stopHotspot after turning Wi-Fi
     * back on.
     */
    private static boolean wifiWasEnabled = false;

    public Context context = WSActivity.appContext;

    /**
     * Lays the web server's pages (assets/ws: view.html, 403.html, 404.html) into the template
     * folder, where the server renders them from.
     */
    public static void init(Context context) {
        try {
            // The mkdirs result is not checked; if the folder is missing, opening an output stream
            // throws and the copy stops.
            File dir = new File(StoragePaths.Folders.tempDir);
            dir.mkdirs();
            // Each asset keeps its name and overwrites any file of that name. Because the catch is
            // outside the loop, the first IOException skips all remaining files.
            for (String name : context.getAssets().list("ws")) {
                try (InputStream in = context.getAssets().open("ws/" + name);
                     OutputStream out = new FileOutputStream(new File(dir, name))) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * FileExtension
     * @param file the file for the extension to be detected
     * @return the file extension or "" if file is missing file extension
     */
    public static String getFileExtension(File file) {
        final String filename = file.getName();
        final int dot = filename.lastIndexOf(46);  // '.' ~
        final int separator = Math.max(filename.lastIndexOf(47), filename.lastIndexOf(92)); // '/' + '\'
        // Only a dot after the last separator counts. For photo.tar.gz, dot is 9 and separator is
        // -1, so index 10 gives gz. README and a name ending in a dot both give an empty string,
        // while .bashrc gives bashrc.
        final int index = dot > separator ? dot + 1 : 0;
        return index == 0 ? "" : filename.substring(index);
    }

    public static boolean isPortInUse(int port) {
        String host = "127.0.0.1";
        try {
            InetAddress address = InetAddress.getByName(host);

            Log.i("TAG", "isPortInUse:==> " + address);
            try {
                // A successful connect means something is listening, and a refused connection
                // throws IOException, which yields false.
                Socket socket = new Socket(address, port);
                socket.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Returns the access point SSID, or null when the hotspot is off or any reflective call fails.
     */
    public static String getHotspotSsid(Context context) {
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration config;
        try {
            //check if wifi hotspot is on
            Method isWifiApEnabled = WifiManager.class.getMethod("isWifiApEnabled");
            boolean isWifiEnabled = (boolean) isWifiApEnabled.invoke(manager);
            if (!isWifiEnabled) return null;
            config = new WifiConfiguration();
            if (manager != null) {
                Method getWifiApState = manager.getClass().getMethod("getWifiApState");
                int apState = ((Integer) getWifiApState.invoke(manager));
                Method getWifiApConfiguration = manager.getClass().getMethod("getWifiApConfiguration");
                // Replaces the blank config with the system's access point config; if that comes
                // back null, reading SSID throws and the catch returns null.
                config = (WifiConfiguration) getWifiApConfiguration.invoke(manager);
                Log.e("CLIENT", "\nSSID:" + config.SSID + "\n");
            }
            return config.SSID;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Turns station Wi-Fi off first and records that in wifiWasEnabled, then enables the access
     * point.
     */
    public static void startHotspot(WSActivity activity) {
        Method[] wmMethods = null;
        Boolean apstatus = false;
        WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        if (null != wifiManager && wifiManager.isWifiEnabled()) {
            wifiWasEnabled = true;
            wifiManager.setWifiEnabled(false);
        }

        Log.d("TAG", "HotspotUtility :: Start WifiHOTSPOT");

        // Scans declared methods by name. The first setWifiApEnabled call that does not throw ends
        // the method. A call that throws lets the loop try any other method with that name.
        wmMethods = wifiManager.getClass().getDeclaredMethods();
        for (Method method : wmMethods) {
            if (method.getName().equals("setWifiApEnabled")) {
                WifiConfiguration networkConfig = new WifiConfiguration();
                String name = "SAFE_FOLDER_";
                if (!PreferenceManager.getDefaultSharedPreferences(activity).getString("pref_web_random_name", "").isEmpty()) {
                    Log.v("TAG", "Prefernce is Not Null");
                    name = PreferenceManager.getDefaultSharedPreferences(activity).getString("pref_web_random_name", "");

                } else {

                    // first start: pick a random 3-character suffix and remember it
                    StringBuilder sb = new StringBuilder( 3 );
                    // Gives a name such as SAFE_FOLDER_k3z. commit writes it synchronously, so
                    // later starts reuse the same SSID.
                    for( int i = 0; i < 3; i++ )
                        sb.append( alphabet.charAt( random.nextInt(alphabet.length() ) ));
                    name+= sb.toString();
                    Log.v("TAG", "Prefernce is Null=>" + name);
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_web_random_name", name).commit();
                }

                networkConfig.SSID = name;
                networkConfig.status = WifiConfiguration.Status.ENABLED;
                // Open authentication with no key management, so the access point has no password;
                // RSN and WPA are still marked as allowed protocols.
                networkConfig.allowedAuthAlgorithms.set( WifiConfiguration.AuthAlgorithm.OPEN );
                networkConfig.allowedKeyManagement.set( WifiConfiguration.KeyMgmt.NONE );
                networkConfig.allowedProtocols.set( WifiConfiguration.Protocol.RSN );
                networkConfig.allowedProtocols.set( WifiConfiguration.Protocol.WPA );
                try {
                    // If the invoke returns null, booleanValue throws; the NullPointerException
                    // branch logs it and the loop continues.
                    apstatus = (Boolean) method.invoke(wifiManager, networkConfig, true);
                    Log.d("TAG", "StartHotspot:==>apstatus " + apstatus.booleanValue());
                    return;
                } catch (IllegalArgumentException e) {
                    Log.e("TAG", "startWifiHotSpot " + e.getMessage());
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    Log.e("TAG", "startWifiHotSpot " + e.getMessage());
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    Log.e("TAG", "startWifiHotSpot " + e.getMessage());
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    Log.e("TAG", "startWifiHotSpot " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    public static void stopHotspot(WSActivity activity) {
        WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);

        if (wifiManager != null) {
            try {
                // Looked up by exact signature, so only a public
                // setWifiApEnabled(WifiConfiguration, boolean) matches; otherwise the
                // NoSuchMethodException is only logged.
                Method method = wifiManager.getClass().getMethod("setWifiApEnabled",
                        WifiConfiguration.class, boolean.class);
                method.invoke(wifiManager, null, false);
                // Clears the flag so a second stop leaves Wi-Fi alone. If the invoke throws, this
                // step is skipped and the flag stays set.
                if (wifiWasEnabled) {
                    wifiManager.setWifiEnabled(true);
                    wifiWasEnabled = false;
                }
            } catch (NoSuchMethodException e) {
                Log.e("TAG", "stopWifiHotspot " + e.getMessage());
            } catch (IllegalAccessException e) {
                Log.e("TAG", "stopWifiHotspot " + e.getMessage());
            } catch (InvocationTargetException e) {
                Log.e("TAG", "stopWifiHotspot " + e.getMessage());
            }
        }
    }
}
