/*
 * Handles the save click of the folder-name dialog. A blank or whitespace-only name puts an error
 * on the field. Otherwise the text becomes the shared StoragePaths.basePath and is saved through
 * PreferenceHelper. The activity's DataLoadTask then runs behind a progress dialog, and the dialog
 * closes.
 */
package com.dranoza.evnemex.premium;

import android.view.View;

import com.dranoza.evnemex.R;

import app.download.StoragePaths;
import app.security.AppUtils;
import app.security.PreferenceHelper;

public final class FolderSaveClickListener implements View.OnClickListener {
    public final PremiumActivity activity;

    public FolderSaveClickListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.edt_folderName.getText().toString().trim().isEmpty()){
            activity.edt_folderName.setError(activity.getString(R.string.enter_folder));
        }else {
            // The untrimmed text is stored, so a non-blank name keeps any leading or trailing
            // spaces.
            StoragePaths.basePath = activity.edt_folderName.getText().toString();
            PreferenceHelper.setOceanDownload(activity);
            PreferenceHelper.setOceanFolder(activity,StoragePaths.basePath);
            if (StoragePaths.basePath!=null){
                AppUtils.showProgressDialog(activity);
                activity.new DataLoadTask().execute();
            }
            // Dismissal is only on the valid path, so an empty name leaves the dialog open with
            // its error showing.
            activity.alertDialog.dismiss();
        }
    }
}
