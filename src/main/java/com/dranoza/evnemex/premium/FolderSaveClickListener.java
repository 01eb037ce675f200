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
        if (activity.folderNameEdit.getText().toString().trim().isEmpty()){
            activity.folderNameEdit.setError(activity.getString(R.string.enter_folder));
        }else {
            StoragePaths.basePath = activity.folderNameEdit.getText().toString();
            PreferenceHelper.setOceanDownload(activity);
            PreferenceHelper.setOceanFolder(activity,StoragePaths.basePath);
            if (StoragePaths.basePath!=null){
                AppUtils.showProgressDialog(activity);
                activity.new PlanSyncTask().execute();
            }
            activity.alertDialog.dismiss();
        }
    }
}
