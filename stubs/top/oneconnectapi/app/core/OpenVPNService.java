// Stand-in for the VPN SDK's OpenVPN service: no tunnel is opened here; it reports the connection states that the
// app's own screens follow, as the SDK does, through the local "connectionState" broadcast.
package top.oneconnectapi.app.core;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class OpenVPNService {
    static Context context;

    public static void setState(String state) {
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("connectionState").putExtra("state", state));
        }
    }

    public boolean stopVpn() {
        setState("DISCONNECTED");
        return true;
    }
}
