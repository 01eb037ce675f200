/*
 * Checks that the app holds the network-state and internet permissions, throwing SecurityException
 * on the first one not granted. A missing network-state permission therefore stops the check
 * before the internet permission is tested.
 */
package permission;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionChecker implements PermissionCheck {

    public static void enforcePermission(Context context, String permission) {
        boolean granted = context.getPackageManager().checkPermission(permission, context.getPackageName())
                == PackageManager.PERMISSION_GRANTED;
        if (granted == false) {
            throw new SecurityException("Application doesn't declare <uses-permission android:name=\"" + permission + "\" />");
        }

    }


    @Override
    public final void checkPermissions(Context context) {
        enforcePermission(context, "android.permission.ACCESS_NETWORK_STATE");
        enforcePermission(context, "android.permission.INTERNET");
    }
}
