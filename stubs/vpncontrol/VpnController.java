// Stand-in for the VPN SDK's connection holder: the service and its thread, shared by every screen.
package vpncontrol;

import top.oneconnectapi.app.core.OpenVPNService;
import top.oneconnectapi.app.core.OpenVPNThread;

public class VpnController {
    public static OpenVPNService service = new OpenVPNService();
    public static OpenVPNThread vpnThread = new OpenVPNThread();
}
