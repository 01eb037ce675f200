/*
 * Registers one receiver per Context for media mount and unmount broadcasts and relays them to a
 * listener. The static map lets unregister detach exactly the instance that was registered.
 */
package app.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

public class MediaReceiver extends BroadcastReceiver 
{
	private static Map<Context, MediaReceiver> receivers = new HashMap<Context, MediaReceiver>();
	
	public static void register(Context ctx, MediaListener listener)
	{
		if(receivers.containsKey(ctx))
			return;
		
		MediaReceiver receiver = new MediaReceiver(listener);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		// Media broadcasts carry a file: URI as data, and a filter without a matching data scheme
		// would not receive them.
		filter.addDataScheme("file");
		
		ctx.registerReceiver(receiver, filter);
		
		receivers.put(ctx, receiver);
	}
	
	public static void unregister(Context ctx)
	{
		MediaReceiver receiver = receivers.remove(ctx);
		if(receiver != null)
			ctx.unregisterReceiver(receiver);
	}
	
	private MediaListener listener;
	
	public MediaReceiver(MediaListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		String action = intent.getAction();
		
		if(listener == null)
			return;
		
		// Only two actions are registered, so any action other than mounted is reported as
		// unmounted.
		if(Intent.ACTION_MEDIA_MOUNTED.equals(action))
			listener.onMediaMounted();
		else
			listener.onMediaUnmounted();
	}
}
