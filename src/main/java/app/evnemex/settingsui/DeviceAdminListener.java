/*
 * On a dialog click, asks the system to make the activity's admin component a device
 * administrator, showing the info string as the explanation.
 */
package app.evnemex.settingsui;

import android.app.admin.DevicePolicyManager;
import android.content.DialogInterface;
import android.content.Intent;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.settings.UninstallProtectionActivity;

public final class DeviceAdminListener implements DialogInterface.OnClickListener {

    public final UninstallProtectionActivity activity;

    public DeviceAdminListener(UninstallProtectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, activity.adminComponent);
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, activity.getString(R.string.info));
        // Request code 1 identifies this request when its result comes back to the activity.
        activity.startActivityForResult(intent, 1);
    }
}
