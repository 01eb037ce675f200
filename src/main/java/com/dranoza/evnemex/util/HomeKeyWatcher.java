/*
 * Turns the system's close-system-dialogs broadcast into HomeKeyListener calls, choosing onHomeKey
 * or onRecentApps from the broadcast's reason extra. setListener must come before register,
 * because it creates the receiver; until then register and unregister do nothing. Each register
 * needs a matching unregister on the same context.
 */
package com.dranoza.evnemex.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public  class HomeKeyWatcher {
    private Context context;
    private IntentFilter filter;
    private HomeKeyListener listener;
    private HomeKeyReceiver receiver;

    public HomeKeyWatcher(Context context){
        this.context = context;
        // The filter admits only this one action, so the action check in onReceive matches every
        // broadcast this receiver gets.
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setListener(HomeKeyListener listener){
        this.listener = listener;
        receiver = new HomeKeyReceiver();

    }

    public void register(){
        if(receiver != null){
            context.registerReceiver(receiver,filter);
        }
    }

    public void unregister(){
        if(receiver != null){
            context.unregisterReceiver(receiver);
        }
    }


    class HomeKeyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                // Broadcasts without a reason extra are ignored, and reasons other than the two
                // matched below fall through with no call.
                if (reason != null) {
                    Log.e("hg", "action:" + action + ",reason:" + reason);
                    if(listener != null){
                        if(reason.equals("homekey")){
                            listener.onHomeKey();
                        }else if (reason.equals("recentapps")){
                            listener.onRecentApps();
                        }
                    }
                }
            }
        }
    }


}
