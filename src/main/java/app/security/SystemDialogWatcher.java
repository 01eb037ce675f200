/*
 * Builds an IntentFilter for ACTION_CLOSE_SYSTEM_DIALOGS and defines a receiver for that
 * broadcast. The receiver must be registered with the filter before it gets anything. On each
 * matching broadcast it logs the reason extra and, when a listener is set, tells the homekey and
 * recentapps reasons apart.
 */
package app.security;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public final class SystemDialogWatcher {
    public IntentFilter filter;
    public SystemDialogListener listener;
    public Context context;
    public SystemDialogReceiver receiver;

    public SystemDialogWatcher(Context context) {
        this.context = context;
        this.filter= new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public final class SystemDialogReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                // Broadcasts without a reason extra are ignored, so nothing is logged for them.
                if (reason != null) {
                    Log.e("hg", "action:" + action + ",reason:" + reason);
                    // With no listener set, a broadcast only produces the log line.
                    if (SystemDialogWatcher.this.listener != null) {
                        if (reason.equals("homekey")) {
                            SystemDialogWatcher.this.listener.getClass();
                        } else if (reason.equals("recentapps")) {
                            SystemDialogWatcher.this.listener.getClass();
                        }
                    }
                }
            }
        }
    }
}
