package lockdialog;

import android.view.View;

import com.dranoza.evnemex.receiver.PackageAddReceiver;

/**
 * "Cancel" on the new-app prompt: the app stays unlocked and the overlay goes away.
 */
public final class CancelLockClickListener implements View.OnClickListener {
    public final PackageAddReceiver receiver;

    public CancelLockClickListener(PackageAddReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onClick(View v) {
        receiver.removeOverlay();
    }
}
