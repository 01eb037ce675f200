// Stand-in for the VPN SDK's server-list fetcher. The SDK's server can't be had, so it lists no servers unless a
// test hands it lists (JSON arrays of serverName, flag_url, ovpnConfiguration, vpnUserName, vpnPassword).
package servers;

import android.content.Context;

import java.io.IOException;

public class ServerFetcher {
    public static String freeServers = "[]", premiumServers = "[]";
    public String config;
    public Context context;

    public String fetch(boolean free) throws IOException {
        return free ? freeServers : premiumServers;
    }
}
