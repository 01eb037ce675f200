package listeners;

import android.view.View;

import com.dranoza.evnemex.appLock.AppLockSettingActivity;

/**
 * Close button of the app lock help dialog.
 */
public final class DialogDismissListener implements View.OnClickListener {

    public final AppLockSettingActivity activity;

    public DialogDismissListener(AppLockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.infoDialog.dismiss();
    }
}
