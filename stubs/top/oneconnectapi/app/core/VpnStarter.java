// Stand-in for the VPN SDK's starter: takes the OpenVPN profile and reports CONNECTING, then CONNECTED.
package top.oneconnectapi.app.core;

import android.content.Context;

public final class VpnStarter {
    private VpnStarter() {
    }

    public static void start(Context context, String config, String name) {
        if (config == null || config.isEmpty()) throw new IllegalArgumentException("no OpenVPN profile for " + name);
        OpenVPNService.context = context.getApplicationContext();
        OpenVPNService.setState("CONNECTING");
        OpenVPNService.setState("CONNECTED");
    }
}
