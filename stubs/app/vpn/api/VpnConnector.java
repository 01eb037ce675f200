// Stand-in for the VPN SDK's API entry: starts the OpenVPN profile of the chosen server.
package app.vpn.api;

import android.content.Context;
import android.os.RemoteException;

import top.oneconnectapi.app.core.VpnStarter;

public final class VpnConnector {
    private VpnConnector() {
    }

    public static void startVpn(Context context, String ovpn, String country, String userName, String password) throws RemoteException {
        VpnStarter.start(context, ovpn, country);
    }
}
