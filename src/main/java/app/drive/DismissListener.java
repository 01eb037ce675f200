/*
 * Click handler that closes the activity's faqDialog; it keeps the activity it was built with and
 * does nothing else.
 */
package app.drive;

import android.view.View;

import com.dranoza.evnemex.cloudBackUp.CloudBackupActivity;

public final class DismissListener implements View.OnClickListener {

    public final CloudBackupActivity activity;

    public DismissListener(CloudBackupActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.faqDialog.dismiss();
    }
}
