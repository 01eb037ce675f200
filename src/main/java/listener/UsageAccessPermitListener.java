package listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.dranoza.evnemex.appLock.DefaultAppLockActivity;

/**
 * "Permit" in the usage-access dialog: opens the usage-access settings; DefaultAppLockActivity
 * checks the access again when they return with request code 1010.
 */
public final class UsageAccessPermitListener implements DialogInterface.OnClickListener {

    public final DefaultAppLockActivity activity;

    public UsageAccessPermitListener(DefaultAppLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 1010);
    }
}
