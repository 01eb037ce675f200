/*
 * Registers at most one broadcast receiver per Context for connectivity changes and passes each
 * change to a listener. register stores the receiver in a static map so that unregister can later
 * find and detach the same instance. onReceive queries the active network and calls the listener
 * with a Wi-Fi flag, or reports a disconnect when there is no active network.
 */
package app.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

public class ConnectivityReceiver extends BroadcastReceiver 
{
	private static Map<Context, ConnectivityReceiver> receivers = new HashMap<Context, ConnectivityReceiver>();
	
	public static void register(Context ctx, ConnectivityListener listener)
	{
		// A second register on the same Context is ignored, and the first listener stays.
		if(receivers.containsKey(ctx))
			return;
		
		ConnectivityReceiver receiver = new ConnectivityReceiver(listener);
		ctx.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		
		receivers.put(ctx, receiver);
	}
	
	public static void unregister(Context ctx)
	{
		ConnectivityReceiver receiver = receivers.remove(ctx);
		if(receiver != null)
			ctx.unregisterReceiver(receiver);
	}
	
	private ConnectivityListener listener;
	
	public ConnectivityReceiver(ConnectivityListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		
		if(ni != null) {
			boolean isWifi = (ni.getType() == ConnectivityManager.TYPE_WIFI);
			
			if(listener != null)
				listener.onConnectivityChanged(isWifi);
		}
		else {
			if(listener != null)
				listener.onDisconnected();
		}
	}
}
