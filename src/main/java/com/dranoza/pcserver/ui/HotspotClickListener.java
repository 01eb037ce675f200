/*
 * Dialog button handler that switches `WSActivity` to hotspot mode. It shows the connect layout
 * labelled "Start Hotspot" and starts the hotspot. It registers a receiver for
 * `WIFI_AP_STATE_CHANGED` once per activity, and hides the connect layout again when the server
 * info view is already on screen.
 */
package com.dranoza.pcserver.ui;

import android.content.DialogInterface;
import android.content.IntentFilter;
import android.view.View;

import app.hotspot.HotspotUtils;

public final class HotspotClickListener implements DialogInterface.OnClickListener {
	public final WSActivity activity;
	
	public HotspotClickListener(WSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.connectionMode = "HOTSPOT";
		activity.connectLayout.setVisibility(View.VISIBLE);
		activity.connectButton.setText("Start Hotspot");
		HotspotUtils.startHotspot(activity.context);
		
		// The receiver is registered only while the activity's field is null, so repeated choices
		// do not register it twice. The `intentFilter` field is also reassigned by
		// `WifiClickListener`.
		if( activity.hotspotReceiver == null ) {
            activity.intentFilter = new IntentFilter();
            activity.intentFilter.addAction( "android.net.wifi.WIFI_AP_STATE_CHANGED" );
            activity.hotspotReceiver = activity.new HotspotStateReceiver();
            activity.registerReceiver( activity.hotspotReceiver, activity.intentFilter );
        }
		
		// The server info view takes priority, so the layout made visible above is hidden again.
		if (activity.serverInfoView != null && activity.serverInfoView.isShown()) {
			activity.connectLayout.setVisibility(View.GONE);
		}
	}
}
