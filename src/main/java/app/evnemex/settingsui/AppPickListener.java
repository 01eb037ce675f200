/*
 * Saves the app picked in a dialog list as the face-down launch target. It writes type 1 and that
 * app's package name, which FaceDownActivity reads to start the app.
 */
package app.evnemex.settingsui;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.settings.FaceDownLockActivity;

import java.util.ArrayList;

public final class AppPickListener implements DialogInterface.OnClickListener {

    public final ArrayList apps;
    public final FaceDownLockActivity activity;

    public AppPickListener(FaceDownLockActivity activity, ArrayList apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // A list item click passes the item's index, while negative values are dialog button
        // constants and are ignored. The index must line up with the order of apps.
        if (which >= 0){
            activity.preferenceHelper.putValue(R.string.pref_face_down_type , 1).commit();

            Log.d("PREFERENCE", "onClick:1 "+ activity.preferenceHelper);
            activity.preferenceHelper.putValue(R.string.pref_face_down_string , ((PackageInfo) apps.get(which)).packageName).apply();


        }
    }
}
