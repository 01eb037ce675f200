/*
 * Callbacks for network changes: a Wi-Fi flag when connected, or a disconnect.
 */
package app.events;

public interface ConnectivityListener 
{
	void onConnectivityChanged(boolean isWifi);
	void onDisconnected();
}
