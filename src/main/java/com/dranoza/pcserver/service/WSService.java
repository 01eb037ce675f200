/*
 * Tracks whether the network and external storage are both available and broadcasts
 * `SERV_AVAILABLE` or `SERV_UNAVAILABLE`. Only receivers holding `WS_RECEIVER` get these
 * broadcasts. `onCreate` registers a connectivity receiver and a media mount receiver and records
 * them in static maps keyed by this service. It then reads the starting state and always
 * broadcasts it. `updateAvailability` recomputes from the two flags and broadcasts only on a
 * change, and `onDestroy` unregisters whatever the maps still hold for this service.
 */
package com.dranoza.pcserver.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.IBinder;

import app.hotspot.HotspotUtils;
import monitor.ConnectivityReceiver;
import monitor.MediaMountReceiver;
import monitor.ServiceCallback;
import monitor.ServiceStateListener;

public class WSService extends Service 
	implements ServiceStateListener, ServiceCallback {
	public boolean networkAvailable;
	public boolean storageMounted;
	public boolean serviceAvailable = false;
	
	/**
	 * Callers must set `networkAvailable` and `storageMounted` first. For example, network true
	 * and storage false gives false; if `serviceAvailable` is already false, nothing is sent.
	 */
	public final void updateAvailability() {
		boolean available = networkAvailable && storageMounted;
		if (available != serviceAvailable) {
			String action;
			if (available) {
				action = "com.dranoza.pcserver.action.SERV_AVAILABLE";
			}
			else {
				action = "com.dranoza.pcserver.action.SERV_UNAVAILABLE";
			}
			sendBroadcast(
					new  Intent(action),
					"com.dranoza.pcserver.permission.WS_RECEIVER");
			// The new value is stored after sending, so a repeat call with the same flags sends
			// nothing.
			serviceAvailable = available;
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Register connectivity receiver
		if (!ConnectivityReceiver.receivers.containsKey(this)) {
			ConnectivityReceiver connReceiver = new ConnectivityReceiver(this);
			registerReceiver(
					connReceiver,
					new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			ConnectivityReceiver.receivers.put(this, connReceiver);
		}
		
		// Register storage receiver
		if (!MediaMountReceiver.receivers.containsKey(this)) {
			MediaMountReceiver mountReceiver = new MediaMountReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			// Media mount intents carry a `file:` URI. A filter with no data scheme matches only
			// intents without data, so without this line the receiver would get none of them.
			filter.addDataScheme("file");
			registerReceiver(mountReceiver, filter);
			MediaMountReceiver.receivers.put(this, mountReceiver);
		}
		
		// Store initial states and broadcast the current availability
		Context context = HotspotUtils.InstanceHolder.instance.context;
		NetworkInfo activeNetworkInfo;
		if (context != null && (activeNetworkInfo = ((ConnectivityManager) context.getSystemService(
				Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo()) != null) {
			networkAvailable = activeNetworkInfo.isAvailable();
		}
		else {
			networkAvailable = false;
		}
		storageMounted = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		// The starting value is set directly and always broadcast, so listeners learn the state
		// even when nothing has changed yet.
		serviceAvailable = networkAvailable && storageMounted;
		String action;
		if (serviceAvailable) {
			action = "com.dranoza.pcserver.action.SERV_AVAILABLE";
		}
		else {
			action = "com.dranoza.pcserver.action.SERV_UNAVAILABLE";
		}
		sendBroadcast(
				new Intent(action),
				"com.dranoza.pcserver.permission.WS_RECEIVER");
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can only start this service, not bind to it.
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Unregister connectivity receiver
		ConnectivityReceiver connReceiver = ConnectivityReceiver.receivers.remove(
				this);
		if (connReceiver != null) {
			unregisterReceiver(connReceiver);
		}
		
		// Unregister storage receiver
		MediaMountReceiver mountReceiver = MediaMountReceiver.receivers.remove(
				this);
		if (mountReceiver != null) {
			unregisterReceiver(mountReceiver);
		}
	}
}
