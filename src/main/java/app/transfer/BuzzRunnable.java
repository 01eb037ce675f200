package app.transfer;

import android.widget.Toast;

import com.dranoza.evnemex.R;
import com.dranoza.wifitransfer.WifiTransferActivity;

import app.media.model.FileKey;

/**
 * Tells the user which device buzzed this one.
 */
public final class BuzzRunnable implements Runnable {
    public final WifiTransferActivity activity;
    public final FileKey from;

    public BuzzRunnable(WifiTransferActivity activity, FileKey from) {
        this.activity = activity;
        this.from = from;
    }

    @Override
    public final void run() {
        Toast.makeText(activity, activity.getString(R.string.buzz_received, from.name), Toast.LENGTH_LONG).show();
    }
}
