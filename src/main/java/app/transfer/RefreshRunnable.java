package app.transfer;

import android.content.Intent;

import com.dranoza.wifitransfer.WifiTransferActivity;

/**
 * Adds the files just offered to the open transfer screen's send list.
 */
public final class RefreshRunnable implements Runnable {
    public final WifiTransferActivity activity;

    public RefreshRunnable(WifiTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent("NEW_FILE_ADDED_SEND");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("sendFileList", activity.sendFiles);
        activity.sendBroadcast(intent);
    }
}
