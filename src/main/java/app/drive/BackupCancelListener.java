/*
 * Click handler that calls the activity's startSync with false on any press, without touching
 * restoreMode, unlike the start listener.
 */
package app.drive;

import android.view.View;

import com.dranoza.evnemex.cloudBackUp.CloudBackupActivity;

public final class BackupCancelListener implements View.OnClickListener {

    public final CloudBackupActivity activity;

    public BackupCancelListener(CloudBackupActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.startSync(false);
    }
}
