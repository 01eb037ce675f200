/*
 * Shows the cloud account screen: the stored account ID and user name, a plan request sent through
 * App.digiOceanApi with the saved token, and buttons for upload, download, local files, upgrade,
 * password reset and logout. Upload runs UploadFolderTask on a fixed local folder. Download reuses
 * the folder name saved in preferences, or asks for one in a dialog whose submit tap goes to
 * CreateFolderClickListener; either way it ends in FetchFilesTask. The folder travels through the
 * static StoragePaths.basePath, which is set before each FetchFilesTask starts. Actions that need
 * the network show a dialog leading to system settings when offline.
 */
package com.dranoza.evnemex.digitalOcean;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.download.CurrentPlanCallback;
import app.download.DigitalOceanSync;
import app.download.StoragePaths;
import app.security.AppUtils;
import app.security.PreferenceHelper;

import com.dranoza.evnemex.App;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.digitalOcean.auth.LoginActivity;
import com.dranoza.evnemex.digitalOcean.auth.ResetPassActivity;
import com.dranoza.evnemex.files.StorageActivity;
import com.dranoza.evnemex.model.digiModel.CurrentPlan;
import com.dranoza.evnemex.premium.PremiumActivity;

import java.text.DecimalFormat;

/**
 * Views and dialogs are kept in public fields so that helper classes given this activity, such as
 * CreateFolderClickListener, can read them.
 */
public class DigiCloudActivity extends AppCompatActivity {

    public RelativeLayout upgradeLayout, seekLayout, passLayout;
    public ImageView settingImage, editImage, backImage;
    public TextView uploadButton, fileButton, downloadButton, emailText, usedSpaceText, totalSpaceText, priceText;
    public LinearLayout settingLayout, uploadLayout, logoutLayout;
    public ScrollView settingScroll;
    /**
     * folderNameInput belongs to the folder dialog's layout, not the activity layout, so it is
     * null until that dialog is first built in the download handler.
     */
    public EditText nameInput, folderNameInput;
    public SeekBar storageSeekBar;
    /**
     * This class never assigns it; it is only sent to PremiumActivity as the "currentPlan" extra,
     * so it holds whatever code given this activity has stored by then, or null.
     */
    public CurrentPlan currentPlan;
    public Button purchaseButton;
    public ProgressBar progressBar;
    /**
     * Built only when download is tapped with no saved folder; CreateFolderClickListener dismisses
     * it after a valid name.
     */
    public AlertDialog createFolderDialog;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digi_cloud);

        uploadButton = findViewById(R.id.btnUpload);
        fileButton = findViewById(R.id.btnFile);
        downloadButton = findViewById(R.id.btnDownload);
        upgradeLayout = findViewById(R.id.rel_upgrade);
        LinearLayout emailLayout = findViewById(R.id.rel_email);
        emailText = findViewById(R.id.txtEmail);
        settingLayout = findViewById(R.id.relSetting);
        settingScroll = findViewById(R.id.scvSetting);
        uploadLayout = findViewById(R.id.layoutUpload);
        settingImage = findViewById(R.id.imgSetting);
        editImage = findViewById(R.id.ivEdit);
        backImage = findViewById(R.id.back);
        seekLayout = findViewById(R.id.rel_seek);
        passLayout = findViewById(R.id.rel_pass);
        nameInput = findViewById(R.id.etName);
        storageSeekBar = findViewById(R.id.seekBar);
        usedSpaceText = findViewById(R.id.txtUsedSpace);
        totalSpaceText = findViewById(R.id.txtTotalSpace);
        priceText = findViewById(R.id.currentPrice);
        purchaseButton = findViewById(R.id.currentPurchase);
        logoutLayout = findViewById(R.id.llLogOut);
        progressBar = findViewById(R.id.progressBar_cyclic);

        // The name field reads the same "pref_user_name" key that the edit button writes, and
        // falls back to an empty string when nothing is stored yet.
        emailText.setText(PreferenceHelper.getOceanId(this));
        nameInput.setText(PreferenceManager.getDefaultSharedPreferences(this).getString("pref_user_name", ""));
        // The screen opens with the settings scroll showing and the other two panels hidden;
        // nothing else in this class changes their visibility.
        settingScroll.setVisibility(View.VISIBLE);
        settingLayout.setVisibility(View.GONE);
        uploadLayout.setVisibility(View.GONE);

        // enqueue returns at once, and the reply goes to CurrentPlanCallback, which is given this
        // activity. The progress dialog shown here is not hidden anywhere in this class.
        if (AppUtils.isNetworkAvailable(this)){
            AppUtils.showProgressDialog(this);
            String auth_token = PreferenceHelper.getOtoken(this);
            App.digiOceanApi.responseCurrentPlan(auth_token).enqueue(new CurrentPlanCallback(this));
        } else {
            // Offline dialog, repeated for upgrade, settings and logout: its OK button opens the
            // system Settings screen.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            builder.setTitle(R.string.internet_message1).setCancelable(true).setMessage(R.string.internet_message).setPositiveButton(R.string.ok_p, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // CLEAR_TASK together with NEW_TASK starts Settings in a fresh task.
                    // NO_HISTORY drops it once the user leaves, and EXCLUDE_FROM_RECENTS keeps it
                    // off the recents list.
                    Intent intent = new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivity(intent);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        // The three buttons behave like tabs: the tapped one gets round_edit_text_bg and the other
        // two get rect_text, as in the download and file handlers.
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_edit_text_bg));
                fileButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_text));
                downloadButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_text));
                AppUtils.showProgressDialog(DigiCloudActivity.this);
                new UploadFolderTask().execute();
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_text));
                fileButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_text));
                downloadButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_edit_text_bg));
                // A saved folder skips the dialog and goes straight to FetchFilesTask; basePath is
                // set first because the download takes its target from there.
                if (PreferenceHelper.getOceanFolder(DigiCloudActivity.this) != null){
                    StoragePaths.basePath = PreferenceHelper.getOceanFolder(DigiCloudActivity.this);
                    AppUtils.showProgressDialog(DigiCloudActivity.this);
                    new FetchFilesTask().execute();
                }else {
                    // The isFinishing check keeps a dialog from being shown on a closing activity.
                    // A BadTokenException, raised when the window is already gone, is only logged,
                    // and no dialog appears.
                    if (!isFinishing()) {
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(DigiCloudActivity.this, R.style.CustomDialogTheme);
                            builder.setCancelable(true);
                            LayoutInflater inflater = getLayoutInflater();
                            View dialogLayout = inflater.inflate(R.layout.layout_custom_folder, null);
                            builder.setView(dialogLayout);
                            TextView submit = dialogLayout.findViewById(R.id.submit);
                            // Reassigned every time the dialog is built, so
                            // CreateFolderClickListener always reads the field of the dialog
                            // currently shown.
                            folderNameInput = dialogLayout.findViewById(R.id.edt_folderName);
                            submit.setOnClickListener(new CreateFolderClickListener(DigiCloudActivity.this));
                            createFolderDialog = builder.create();
                            // getWindow() is read after create(), so the window exists. Outside
                            // touches do not cancel the dialog, but back still does because the
                            // builder is cancelable.
                            createFolderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                            createFolderDialog.getWindow().setGravity(Gravity.CENTER);
                            createFolderDialog.setCanceledOnTouchOutside(false);
                            createFolderDialog.show();
                        } catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();
                            Log.d("TAG", "showAlert1: " + e);
                        }
                    }
                }
            }
        });

        fileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_text));
                fileButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_edit_text_bg));
                downloadButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_text));
                // The activity is not finished, so back from StorageActivity returns here.
                Intent intent= new Intent(DigiCloudActivity.this, StorageActivity.class);
                startActivity(intent);
            }
        });

        upgradeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the plan has not been stored yet, PremiumActivity receives a null extra.
                if (AppUtils.isNetworkAvailable(DigiCloudActivity.this)){
                    Intent intent = new Intent(DigiCloudActivity.this, PremiumActivity.class);
                    intent.putExtra("currentPlan", currentPlan);
                    startActivity(intent);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DigiCloudActivity.this, R.style.MyDialogTheme);
                    builder.setTitle(R.string.internet_message1).setCancelable(true).setMessage(R.string.internet_message).setPositiveButton(R.string.ok_p, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        });

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        settingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gear repeats the onCreate plan request, showing the progress dialog and
                // handing the reply to a new CurrentPlanCallback.
                if (AppUtils.isNetworkAvailable(DigiCloudActivity.this)){
                    AppUtils.showProgressDialog(DigiCloudActivity.this);
                    String auth_token = PreferenceHelper.getOtoken(DigiCloudActivity.this);
                    App.digiOceanApi.responseCurrentPlan(auth_token).enqueue(new CurrentPlanCallback(DigiCloudActivity.this));
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DigiCloudActivity.this, R.style.MyDialogTheme);
                    builder.setTitle(R.string.internet_message1).setCancelable(true).setMessage(R.string.internet_message).setPositiveButton(R.string.ok_p, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        });

        editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the field between editable and locked and swaps the icon. The
                // text is saved on every tap, including the one that unlocks it. commit() writes
                // synchronously on the main thread.
                if (nameInput.isEnabled()){
                    nameInput.setEnabled(false);
                    editImage.setImageDrawable(getResources().getDrawable(R.drawable.img_note));
                }else {
                    nameInput.setEnabled(true);
                    nameInput.requestFocus();
                    editImage.setImageDrawable(getResources().getDrawable(R.drawable.save));
                }
                String name = nameInput.getText().toString();
                PreferenceManager.getDefaultSharedPreferences(DigiCloudActivity.this).edit().putString("pref_user_name", name).commit();
            }
        });

        // The seek bar only displays usage. Its touch listener consumes every touch, so the user
        // cannot drag it.
        storageSeekBar.setClickable(false);
        storageSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Unlike the seek bar's listener, NoOpTouchListener returns false, so touches on the
        // surrounding layout still get normal handling.
        seekLayout.setOnTouchListener(new NoOpTouchListener());


        passLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DigiCloudActivity.this, ResetPassActivity.class);
                startActivity(intent);
            }
        });

        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout only proceeds online. It clears the logged-in flag, opens LoginActivity
                // with isSetting set to true, and finishes this activity so back does not return
                // to it.
                if (AppUtils.isNetworkAvailable(DigiCloudActivity.this)){
                    PreferenceHelper.setLoggedIn(DigiCloudActivity.this, false);
                    Intent intent = new Intent(DigiCloudActivity.this, LoginActivity.class);
                    intent.putExtra("isSetting", true);
                    startActivity(intent);
                    finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DigiCloudActivity.this, R.style.MyDialogTheme);
                    builder.setTitle(R.string.internet_message1).setCancelable(true).setMessage(R.string.internet_message).setPositiveButton(R.string.ok_p, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        });

    }

    /**
     * Indexed by formatSize, whose clamp keeps the index between 0 and 3 for these four entries.
     */
    public final String[] sizeUnits = {"KB", "MB", "GB", "TB"};
    /**
     * A size of zero or less returns "0" with no unit. Otherwise the index is the whole part of
     * the base-1024 logarithm, capped at 3, and the size is divided by 1024 to that power. For
     * example, 1536 gives index 1 and value 1.5. Five times 1024^5 is capped at index 3 and gives
     * 5120, formatted "5,120".
     */
    public final String formatSize(long sizeInBytes) {
        if (sizeInBytes <= 0) {
            return "0";
        }
        // Calculate the appropriate unit index (each unit is 1024 times the previous one)
        int unitIndex = Math.min((int) (Math.log10(sizeInBytes) / Math.log10(1024)), sizeUnits.length - 1);
        // Convert the size to the appropriate unit
        double size = sizeInBytes / Math.pow(1024, unitIndex);
        // Format the size with at most one decimal place
        DecimalFormat df = new DecimalFormat("#,##0.#");
        return df.format(size) + " " + sizeUnits[unitIndex];
    }

    /**
     * Only delegates; being final, it cannot be overridden, and the back arrow reaches the same
     * path.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Inner, non-static task, so it holds a reference to the activity until the work ends. An
     * exception is printed, then the progress dialog is hidden and the user is told.
     */
    public final class UploadFolderTask extends AsyncTask<Void, Void, Void> {
        /**
         * Written on the worker thread in doInBackground and read in onPostExecute on the main
         * thread. AsyncTask runs these two in order, so the read sees the write.
         */
        public Exception failure;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * The transfer notification is raised from the worker thread before the upload starts. The
         * source folder is always ".SafeFolderAndVault" under StoragePaths.externalDir.
         */
        @Override
        public final Void doInBackground(Void... voids) {
            try {
                AppUtils.showTransferNotification(DigiCloudActivity.this, "Uploading");
                DigitalOceanSync.uploadLocalPath(DigiCloudActivity.this, StoragePaths.externalDir+"/.SafeFolderAndVault");
            } catch (Exception e) {
                e.printStackTrace();
                failure = e;
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            // Only the failure path acts here; on success this method does nothing.
            if (failure != null) {
                AppUtils.hideProgressDialog(DigiCloudActivity.this);
                AppUtils.showMessageDialog(DigiCloudActivity.this, getString(R.string.error_something_went_wrong));
            }
        }
    }

    /**
     * Downloads into StoragePaths.basePath, which callers set before execute(). An exception is
     * printed, then the progress dialog is hidden and the user is told.
     */
    public final class FetchFilesTask extends AsyncTask<Void, Void, Void> {
        /**
         * Same pattern as in UploadFolderTask: set in the background and read after it finishes.
         */
        public Exception failure;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Void doInBackground(Void... voids) {
            try {
                // Only the activity is passed; the target folder comes from the static basePath
                // set by the caller.
                DigitalOceanSync.startDownload(DigiCloudActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
                failure = e;
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            // Only the failure path acts here; on success this method does nothing.
            if (failure != null) {
                AppUtils.hideProgressDialog(DigiCloudActivity.this);
                AppUtils.showMessageDialog(DigiCloudActivity.this, getString(R.string.error_something_went_wrong));
            }
        }
    }

    /**
     * Static, so it holds no reference to the activity.
     */
    public static final class NoOpTouchListener implements View.OnTouchListener {
        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            // Does nothing and leaves the touch event unconsumed
            return false;
        }
    }

}
