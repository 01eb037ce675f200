/*
 * Handles the Download item of a folder row's popup menu. With a save folder set, it stores that
 * folder in StoragePaths.basePath, shows the progress dialog, records the folder in the shared
 * MainActivity.mediaPaths and starts the activity's DownloadFolderTask. Otherwise it opens the
 * create-folder dialog.
 */
package com.dranoza.evnemex.files;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.dranoza.evnemex.MainActivity;

import java.util.Objects;

import app.download.StoragePaths;
import app.security.AppUtils;
import app.security.PreferenceHelper;

/**
 * Menu handler for one folder row, identified by position in the activity's folderNames, which
 * downloads it through DownloadFolderTask.
 */
public final class SelectedItemDownloadListener implements PopupMenu.OnMenuItemClickListener {
    public final FileDownloadActivity.FileDownloadHandler holder;
    public final int position;

    public SelectedItemDownloadListener(FileDownloadActivity.FileDownloadHandler holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        if(menuItem.getTitle().equals("Download")){
            if (PreferenceHelper.getOceanFolder(holder.activity) != null) {
                StoragePaths.basePath = PreferenceHelper.getOceanFolder(holder.activity);

                AppUtils.showProgressDialog(holder.activity);
                // The folder is appended as its name plus "/", and this entry stays in the shared
                // list that other handlers read when building paths.
                if (!MainActivity.mediaPaths.contains(holder.activity.folderNames.get(position))) {
                    MainActivity.mediaPaths.add(holder.activity.folderNames.get(position) + "/");
                }
                Objects.toString(MainActivity.mediaPaths);
                String finalPath = "";
                for (int p = 0; p < MainActivity.mediaPaths.size(); p++) {
                    finalPath = finalPath + MainActivity.mediaPaths.get(p);
                }
                // The task gets only the row name between slashes, so "pics" gives "/pics/".
                String path = "/" + holder.activity.folderNames.get(position) + "/";
                holder.activity.new DownloadFolderTask(holder.activity, path).execute();
            }else holder.activity.showCreateFolderDialog();
        }
        // Returns true for any item, so the click counts as handled.
        return true;
    }
}
