package lockdialog;

import android.view.View;

import com.dranoza.evnemex.model.AppListInfo;
import com.dranoza.evnemex.receiver.PackageAddReceiver;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;

/**
 * "Lock" on the new-app prompt: marks the installed package's row locked, removes the overlay
 * and restarts AppListService.
 */
public final class AddLockClickListener implements View.OnClickListener {
    public final PackageAddReceiver receiver;

    public AddLockClickListener(PackageAddReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onClick(View v) {
        try {
            UpdateBuilder<AppListInfo, Integer> updateBuilder =
                    receiver.getDatabaseHelper().getAppListInfoDao().updateBuilder();
            updateBuilder.where().eq("package_name", receiver.installedPackageName);
            updateBuilder.updateColumnValue("islocked", true);
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        receiver.removeOverlay();
        // AppListService reads the locked apps when it starts, as after the list screen's switches.
        receiver.context.startService(new android.content.Intent(receiver.context, com.dranoza.evnemex.appLock.AppListService.class).setAction("action_restart"));
    }
}
