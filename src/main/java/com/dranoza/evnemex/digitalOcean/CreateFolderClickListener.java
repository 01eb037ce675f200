/*
 * Handles the submit tap in the folder-name dialog. A blank name puts an error on the field and
 * leaves the dialog open. Otherwise the name becomes StoragePaths.basePath, and download mode and
 * the folder name are saved to preferences. A FetchFilesTask then starts behind a progress dialog,
 * and the dialog closes.
 */
package com.dranoza.evnemex.digitalOcean;

import android.view.View;

import app.download.StoragePaths;
import app.security.AppUtils;
import app.security.PreferenceHelper;

import com.dranoza.evnemex.R;

public final class CreateFolderClickListener implements View.OnClickListener{

    public final DigiCloudActivity activity;
    public CreateFolderClickListener(DigiCloudActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // trim() is used only for this check: the saved name keeps its spaces, so " a " is stored
        // as " a ".
        if (activity.folderNameInput.getText().toString().trim().isEmpty()){
            activity.folderNameInput.setError(activity.getString(R.string.enter_folder));
        }else {
            StoragePaths.basePath = activity.folderNameInput.getText().toString();
            PreferenceHelper.setOceanDownload(activity);
            PreferenceHelper.setOceanFolder(activity, StoragePaths.basePath);
            if (StoragePaths.basePath != null){
                AppUtils.showProgressDialog(activity);
                activity.new FetchFilesTask().execute();
            }
            activity.createFolderDialog.dismiss();
        }
    }
}
