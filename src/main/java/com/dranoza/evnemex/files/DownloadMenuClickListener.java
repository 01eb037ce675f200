/*
 * Shows a one-item Download popup for the current multi-selection in MainActivity.tempItems and
 * starts one background task per selected item. Items that AppUtils.isUnknownFileType flags go
 * first, each as a DownloadZipTask, and the rest follow as DownloadFileTask. Both kinds build
 * their remote paths from the shared MainActivity.mediaPaths and activity.currentLevel. Afterward
 * the selection is cleared, the menu button is hidden and the folder adapter is refreshed.
 */
package com.dranoza.evnemex.files;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.dranoza.evnemex.MainActivity;

import java.util.Objects;

import app.adapter.FileListAdapter2;
import app.download.StoragePaths;
import app.security.AppUtils;
import app.security.PreferenceHelper;

/**
 * Click handler for the selection menu button; it holds the activity whose inner task classes it
 * launches.
 */
public final class DownloadMenuClickListener implements View.OnClickListener {
    public final FileDownloadActivity activity;

    public DownloadMenuClickListener(FileDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PopupMenu popupMenu =  new PopupMenu(activity, view);
        popupMenu.getMenu().add("Download");
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem menuItem) {
                if(menuItem.getTitle().equals("Download")){
                    // Without a save folder nothing is downloaded and the selection is kept; the
                    // user is asked to create a folder instead.
                    if (PreferenceHelper.getOceanFolder(activity) != null) {

                        AppUtils.showProgressDialog(activity);
                        StoragePaths.basePath = PreferenceHelper.getOceanFolder(activity);

                        // Selected items without a known file type are downloaded as folders
                        for (int i = 0; i <MainActivity.tempItems.size(); i++) {
                            if(AppUtils.isUnknownFileType(MainActivity.tempItems.get(i))) {
                                StoragePaths.basePath = PreferenceHelper.getOceanFolder(activity);

                                if (!MainActivity.mediaPaths.contains(MainActivity.tempItems.get(i))) {
                                    MainActivity.mediaPaths.add(MainActivity.tempItems.get(i) + "/");
                                }
                                Objects.toString(MainActivity.mediaPaths);
                                String finalPath = "";
                                // Needs mediaPaths to hold at least currentLevel - 1 entries, or
                                // get(p) throws. Only those entries are used, with a leading and a
                                // trailing slash, so ["a/","b/"], currentLevel 3 and folder "pics"
                                // give "/a/b/pics/".
                                for (int p = 0; p < activity.currentLevel - 1; p++) {
                                    finalPath = finalPath + MainActivity.mediaPaths.get(p);
                                }

                                String remotePath = "/" + finalPath + MainActivity.tempItems.get(i) + "/";

                                activity.new DownloadZipTask(activity, remotePath, MainActivity.tempItems.get(i)).execute();
                            }
                            // When the selection is not empty, both loops leave currentIndex at
                            // tempItems.size() - 1, and folderCount below records the total.
                            activity.currentIndex =i;
                        }
                        // The remaining items are downloaded as single files
                        for (int i = 0; i <MainActivity.tempItems.size(); i++) {
                            if(!AppUtils.isUnknownFileType(MainActivity.tempItems.get(i))) {
                                StoragePaths.basePath = PreferenceHelper.getOceanFolder(activity);
                                String finalPath = "";
                                // Files use the same first currentLevel - 1 entries, with no
                                // leading slash, so the folder names added above are left out. For
                                // ["a/","b/"], currentLevel 3 and "x.jpg" this gives "a/b/x.jpg".
                                for (int p = 0; p < activity.currentLevel - 1; p++) {
                                    finalPath = finalPath + MainActivity.mediaPaths.get(p);
                                }
                                String remotePath = finalPath + MainActivity.tempItems.get(i);

                                activity.new DownloadFileTask(activity, remotePath).execute();
                            }
                            activity.currentIndex =i;
                        }
                        activity.folderCount = MainActivity.tempItems.size();
                        // The tasks were already handed their paths as strings, so clearing the
                        // selection here does not change what they download.
                        MainActivity.tempItems.clear();

                        activity.menuButton.setVisibility(View.GONE);
                        FileListAdapter2 fileListAdapter2=activity.folderAdapter;
                        if (fileListAdapter2 != null) {
                            // Object.notify() must run while holding the adapter's monitor, which
                            // this block provides; notifyDataSetChanged then redraws the list
                            // after the selection was cleared.
                            synchronized (fileListAdapter2) {
                                activity.folderAdapter.notify();
                                activity.folderAdapter.notifyDataSetChanged();
                            }
                        }
                    }else activity.showCreateFolderDialog();
                }
                return true;
            }
        });
        popupMenu.show();
    }
}
