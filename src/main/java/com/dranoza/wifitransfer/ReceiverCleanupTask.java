/*
 * Runnable that refreshes the activity's client list, hides the FAB menu and unregisters the
 * activity's connection receiver, like the connected task but with no toast.
 */
package com.dranoza.wifitransfer;

import android.util.Log;
import android.view.View;

public final class ReceiverCleanupTask implements Runnable {
    public final WifiTransferActivity activity;

    public ReceiverCleanupTask(WifiTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Refresh the client list
        activity.refreshClientList();

        // Hide the FAB menu
        activity.fabMenu.setVisibility(View.GONE);

        // Safely unregister the connection receiver
        try {
            if (activity.connectionReceiver != null) {
                activity.unregisterReceiver(activity.connectionReceiver);
                // Clearing the field makes a later run skip the unregister; if unregisterReceiver
                // throws, this line is skipped and the field stays set.
                activity.connectionReceiver = null;
            }
        } catch (IllegalArgumentException e) {
            Log.e(activity.logTag, "run: " + e.getMessage());
        }
    }
}
