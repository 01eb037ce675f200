/*
 * Click handler that switches the activity into restore mode and then starts a sync with true,
 * printing and swallowing any exception either step throws.
 */
package app.drive;

import android.view.View;

import com.dranoza.evnemex.cloudBackUp.CloudBackupActivity;

public final class BackupStartListener implements View.OnClickListener {

    public final CloudBackupActivity activity;

    public BackupStartListener(CloudBackupActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        try
        {
            // Set first so that startSync already sees restore mode.
            activity.restoreMode = true;
            activity.startSync(true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }
    }
}
