// Stand-in for the VPN SDK's OpenVPN thread: there is no tunnel process to end.
package top.oneconnectapi.app.core;

public class OpenVPNThread {
    public void destroy() {
    }
}
