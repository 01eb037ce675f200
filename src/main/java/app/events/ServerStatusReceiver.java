/*
 * Listens, once per Context, for two custom service-status broadcasts and turns them into listener
 * calls. register and unregister share a static map, so the same receiver instance is later
 * detached.
 */
package app.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

public class ServerStatusReceiver extends BroadcastReceiver 
{
	private static Map<Context, ServerStatusReceiver> receivers = new HashMap<Context, ServerStatusReceiver>();
	
	public static void register(Context ctx, ServerListener listener) 
	{
		// A repeat registration on one Context does nothing, and the original listener stays.
		if(receivers.containsKey(ctx))
			return;
		
		ServerStatusReceiver receiver = new ServerStatusReceiver(listener);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dranoza.pcserver.action.SERV_AVAILABLE");
		filter.addAction("com.dranoza.pcserver.action.SERV_UNAVAILABLE");
		ctx.registerReceiver(receiver, filter);
		
		receivers.put(ctx, receiver);
	}
	
	public static void unregister(Context ctx)
	{
		ServerStatusReceiver receiver = receivers.remove(ctx);
		if(receiver != null)
			ctx.unregisterReceiver(receiver);
	}
	
	private ServerListener listener;
	
	public ServerStatusReceiver(ServerListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		String action = intent.getAction();
		
		if(listener == null)
			return;
		
		// Only two actions are registered, so any action that is not the available one is the
		// unavailable one and maps to onServiceUnavailable.
		if("com.dranoza.pcserver.action.SERV_AVAILABLE".equals(action))
			listener.onServiceAvailable();
		else
			listener.onServiceUnavailable();
	}
}
