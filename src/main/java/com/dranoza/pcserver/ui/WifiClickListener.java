/*
 * Dialog button handler that switches `WSActivity` to Wi-Fi mode. With Wi-Fi off, it stops the
 * hotspot, shows the connect layout labelled "Start Wifi" and registers a receiver for four Wi-Fi
 * state actions, once per activity. With Wi-Fi on, it starts the server only when a connection
 * exists. Otherwise it resets the switch, clears the info text and shows the no-Wi-Fi dialog.
 */
package com.dranoza.pcserver.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.View;

import app.hotspot.HotspotUtils;

public final class WifiClickListener implements DialogInterface.OnClickListener {
	public final WSActivity activity;
	
	public WifiClickListener(WSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.connectionMode = "WIFI";
		WifiManager wifiManager = (WifiManager) activity.context.getSystemService(Context.WIFI_SERVICE);
		
		// The Wi-Fi enabled state picks one of the two paths: the connect prompt, or an immediate
		// start attempt.
		if(!wifiManager.isWifiEnabled()){
			HotspotUtils.stopHotspot(activity.context);
			
	    	activity.connectLayout.setVisibility(View.VISIBLE);
	    	activity.connectButton.setText("Start Wifi");
            Log.d( "TAG", "isWifiOn==" +wifiManager.isWifiEnabled());
            // The receiver is created and registered only while `wifiReceiver` is null, so
            // choosing Wi-Fi again does not register a second one.
            if( activity.wifiReceiver == null ) {
                activity.intentFilter = new IntentFilter();
                activity.intentFilter.addAction( WifiManager.WIFI_STATE_CHANGED_ACTION );
                activity.intentFilter.addAction( WifiManager.NETWORK_STATE_CHANGED_ACTION );
                activity.intentFilter.addAction( WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION );
                activity.intentFilter.addAction( WifiManager.SUPPLICANT_STATE_CHANGED_ACTION );
                activity.wifiReceiver = activity.new WifiStateReceiver();
                Log.d("Tag", "Receiver call");
                activity.registerReceiver( activity.wifiReceiver, activity.intentFilter );
            }
            
            // As in hotspot mode, a visible server info view hides the connect layout shown above.
            if (activity.serverInfoView != null && activity.serverInfoView.isShown()) {
            	activity.connectLayout.setVisibility(View.GONE);
    		}
            
        }else{
        	// Wi-Fi being enabled is not enough. The server starts only with a connection;
        	// otherwise the switch is reset and the no-Wi-Fi dialog is shown.
        	if (activity.isWifiConnected()) {
                activity.startServer();
            } else {
                // Unchecking the switch and clearing the text leave the screen showing a stopped
                // server before the dialog appears.
                activity.serverSwitch.setChecked(false);
                
                activity.infoText.setText("");
                activity.showDialog(WSActivity.DIALOG_NO_WIFI);
            }
        }
	}
}
