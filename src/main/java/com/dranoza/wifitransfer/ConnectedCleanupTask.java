/*
 * Runnable that, when run, refreshes the activity's client list, shows a "Connected" toast, hides
 * the FAB menu and unregisters the activity's connection receiver.
 */
package com.dranoza.wifitransfer;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

public final class ConnectedCleanupTask implements Runnable {
    public final WifiTransferActivity activity;

    public ConnectedCleanupTask(WifiTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Refresh the client list
        activity.refreshClientList();

        // Show a toast indicating connection
        Toast.makeText(activity, "Connected", Toast.LENGTH_LONG).show();

        // Hide the FAB menu
        activity.fabMenu.setVisibility(View.GONE);

        // Safely unregister the connection receiver
        try {
            if (activity.connectionReceiver != null) {
                activity.unregisterReceiver(activity.connectionReceiver);
                // Clearing the field makes a later run skip the unregister step.
                activity.connectionReceiver = null;
            }
        } catch (IllegalArgumentException e) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the error is logged, not rethrown, and the field keeps its value.
            Log.e(activity.logTag, "run: " + e.getMessage());
        }
    }
}
