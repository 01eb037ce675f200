/*
 * Handles the Download item of a row's popup menu for a file in the current folder. It takes the
 * save folder from PreferenceHelper, writes it into the shared StoragePaths.basePath, shows the
 * progress dialog and starts the activity's DownloadFileTask with a path built from
 * MainActivity.mediaPaths. With no save folder set, it opens the create-folder dialog instead.
 */
package com.dranoza.evnemex.files;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.dranoza.evnemex.MainActivity;

import app.download.StoragePaths;
import app.security.AppUtils;
import app.security.PreferenceHelper;

/**
 * Menu handler that downloads the row at position as a single file through DownloadFileTask. It
 * does not change mediaPaths.
 */
public final class CurrentFolderDownloadListener implements PopupMenu.OnMenuItemClickListener {
    public final FileDownloadActivity.FileDownloadHandler holder;
    public final int position;

    public CurrentFolderDownloadListener(FileDownloadActivity.FileDownloadHandler holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        if(menuItem.getTitle().equals("Download")){
            if (PreferenceHelper.getOceanFolder(holder.activity) != null) {
                StoragePaths.basePath = PreferenceHelper.getOceanFolder(holder.activity);
                AppUtils.showProgressDialog(holder.activity);
                String finalPath = "";
                // Joins every mediaPaths entry with no separator and no leading slash, so
                // ["a/","b/"] with row name "x.jpg" gives "a/b/x.jpg".
                for (int p = 0; p < MainActivity.mediaPaths.size(); p++) {
                    finalPath = finalPath + MainActivity.mediaPaths.get(p);
                }
                String remotePath = finalPath + holder.activity.folderNames.get(position);
                holder.activity.new DownloadFileTask(holder.activity, remotePath).execute();
            }else holder.activity.showCreateFolderDialog();
        }
        // Returns true for any item, so the click always counts as handled.
        return true;
    }
}
