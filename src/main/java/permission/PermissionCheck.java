/*
 * Contract for checking that a context holds its required permissions.
 */
package permission;

import android.content.Context;

public interface PermissionCheck {
    void checkPermissions(Context context);
}
