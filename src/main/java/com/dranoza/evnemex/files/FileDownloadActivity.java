/*
 * Shows one level of a remote folder tree as a sorted list and runs the transfers started from it.
 * Each level is its own instance of this screen. onCreate takes the folder map and level from the
 * launching intent and caches the map per level in DigitalOceanSync.folderFilesByLevel.
 * onBackPressed returns the level minus one with result code 111, and the screen below then
 * reloads its own map from that cache and trims the deeper levels. MainActivity.mediaPaths is used
 * as a stack of path pieces, popped when a level is left or a folder or zip download completes.
 */
package com.dranoza.evnemex.files;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FileListAdapter2;
import app.download.DigitalOceanSync;
import app.download.FileDownloadCallback;
import app.download.ImageDownloadCallback;
import app.download.StoragePaths;
import app.download2.DismissDialogListener;
import app.download2.FolderConfirmListener;
import app.security.AppUtils;
import app.security.PreferenceHelper;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.dranoza.evnemex.MainActivity;
import com.dranoza.evnemex.App;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.digitalOcean.DigiCloudActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class FileDownloadActivity extends AppCompatActivity {
    /**
     * Static, so every instance shares it and each onCreate replaces it with its own level's map.
     * A screen that is returned to restores its map from DigitalOceanSync.folderFilesByLevel in
     * onActivityResult. Its keys are the folder names that get listed.
     */
    public static HashMap<String, HashSet<String>> folderListMap;
    public ArrayList<String> folderNames;
    /**
     * Depth in the folder tree. It is 0 when the intent carries no "level" extra, and 1 for the
     * top level, where the floating menu is shown.
     */
    public int currentLevel;
    public RecyclerView folderRecyclerView;
    public ImageView backButton;
    public ImageView settingsButton;
    public ImageView helpButton;
    public ImageView menuButton;
    public FloatingActionsMenu fabMenu;
    public FloatingActionButton createFolderButton;
    public FloatingActionButton uploadFileButton;
    public FloatingActionButton uploadFolderButton;
    public FloatingActionButton uploadDataButton;
    public AlertDialog faqDialog;
    public AlertDialog createFolderDialog;
    public EditText folderNameInput;
    public FileListAdapter2 folderAdapter;
    public int currentIndex, folderCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_download);
        folderNames = new ArrayList<>();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setContentTitle("File Download");
        notificationBuilder.setContentText("Download in progress");
        notificationBuilder.mNotification.icon= R.mipmap.ic_safe_folder;

        folderRecyclerView = findViewById(R.id.rvFolderList);
        backButton = findViewById(R.id.back);
        settingsButton = findViewById(R.id.imgSetting);
        helpButton = findViewById(R.id.imgHelp);
        menuButton = findViewById(R.id.ivMenu);

        fabMenu = findViewById(R.id.fabMenu);
        createFolderButton = findViewById(R.id.fabCreateFolder);
        uploadFileButton = findViewById(R.id.fabUploadFile);
        uploadFolderButton = findViewById(R.id.fabUploadFolder);
        uploadDataButton = findViewById(R.id.fabUploadData);

        folderNames = new ArrayList<>();
        ArrayList<String> folderListDet = new ArrayList<>();
        // Starts empty, so refreshFolderList sees an empty map when the intent brings none.
        folderListMap = new HashMap<String, HashSet<String>>();

        if (getIntent() != null
                && getIntent().getExtras() != null) {

            if (getIntent().getExtras().get("folderListMap") != null) {
                // Unchecked cast: the extra must be the Serializable HashMap that the launcher of
                // this level put in the intent.
                folderListMap = (HashMap<String, HashSet<String>>) getIntent().getExtras().get("folderListMap");
            }
            if (getIntent().getExtras().get("level") != null) {
                currentLevel = getIntent().getExtras().getInt("level");
                // Only the first map seen for a level is cached. A later launch at the same level
                // keeps the earlier entry, and that entry is what onActivityResult restores.
                if (!DigitalOceanSync.folderFilesByLevel.containsKey(currentLevel)) {
                    DigitalOceanSync.folderFilesByLevel.put(currentLevel, folderListMap);
                }
            }
        }

        refreshFolderList();

        settingsButton.setOnClickListener(view -> startActivity(new Intent(FileDownloadActivity.this, DigiCloudActivity.class)));

        helpButton.setOnClickListener(view -> showHelpPopup());

        // The folder name input and the dialog go into public fields rather than locals, because
        // FolderConfirmListener receives only this activity. BadTokenException is caught because
        // the dialog window cannot be added once this activity's window token is no longer valid.
        createFolderButton.setOnClickListener(view -> {
            if (!isFinishing()) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FileDownloadActivity.this, R.style.CustomDialogTheme);
                    builder.setCancelable(true);
                    View customAlert = getLayoutInflater().inflate(R.layout.layout_create_folder, null);
                    builder.setView(customAlert);

                    TextView submitButton = customAlert.findViewById(R.id.submit);
                    folderNameInput = customAlert.findViewById(R.id.edt_folderName);
                    submitButton.setOnClickListener(new FolderConfirmListener(FileDownloadActivity.this));

                    createFolderDialog = builder.create();
                    createFolderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                    createFolderDialog.getWindow().setGravity(Gravity.CENTER);
                    createFolderDialog.setCanceledOnTouchOutside(false);
                    createFolderDialog.show();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                    Log.d("TAG", "showAlert1: " + e);
                }
            }
            // These run whether or not the dialog was shown, including when the activity is
            // finishing or the show threw.
            Toast.makeText(FileDownloadActivity.this, "Create New Folder", Toast.LENGTH_SHORT).show();
            fabMenu.collapse();
        });

        uploadFileButton.setOnClickListener(view -> {
            // The two static flags are set as a pair so that exactly one is true.
            // StorageActivity's back button clears both.
            AppUtils.uploadingFile = true;
            AppUtils.uploadingFolder = false;

            Intent intent = new Intent(FileDownloadActivity.this, StorageActivity.class);
            startActivity(intent);
            fabMenu.collapse();
        });

        uploadFolderButton.setOnClickListener(view -> {
            AppUtils.uploadingFolder = true;
            AppUtils.uploadingFile = false;

            Intent intent = new Intent(FileDownloadActivity.this, StorageActivity.class);
            startActivity(intent);
            fabMenu.collapse();
        });

        uploadDataButton.setOnClickListener(view -> {
            // UploadDataTask.onPostExecute hides the progress dialog opened here only when the
            // upload threw.
            AppUtils.showProgressDialog(FileDownloadActivity.this);
            // Uploads the fixed folder ".SafeFolderAndVault" under StoragePaths.externalDir.
            new UploadDataTask(FileDownloadActivity.this, StoragePaths.externalDir+"/"+".SafeFolderAndVault").execute();
            fabMenu.collapse();
        });

        backButton.setOnClickListener(view -> onBackPressed());
    }

    /**
     * Rebuilds the adapter from the keys of folderListMap in natural String order; for example
     * {"b", "A", "a"} gives A, a, b, since uppercase sorts first. An empty map leaves folderNames
     * as it was, so the adapter gets the earlier list, which is empty when called from onCreate. A
     * new FileDownloadHandler is created on each call.
     */
    public void refreshFolderList() {
        if (!folderListMap.isEmpty()) {
            Set<String> keys = folderListMap.keySet();
            folderNames = new ArrayList<>(keys);
            Collections.sort(folderNames);
        }
        folderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        folderAdapter = new FileListAdapter2(this, folderNames, currentLevel, new FileDownloadHandler(this));
        folderRecyclerView.setAdapter(folderAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, after any onActivityResult. The menu visibility
        // therefore follows the restored level, an expanded menu is closed, and
        // MainActivity.tempItems is emptied each time.
        if (currentLevel == 1) {
            fabMenu.setVisibility(View.VISIBLE);
        } else {
            fabMenu.setVisibility(View.GONE);
        }

        if (fabMenu.isExpanded()) {
            fabMenu.collapse();
        }
        MainActivity.tempItems.clear();
        menuButton.setVisibility(View.GONE);
    }

    /**
     * The close button gets a DismissDialogListener holding this activity, and the dialog is kept
     * in faqDialog.
     */
    private void showHelpPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View customAlert = getLayoutInflater().inflate(R.layout.faq_alert_storage, null);
        builder.setView(customAlert);
        TextView folderTxt = customAlert.findViewById(R.id.faq_folder);
        TextView closeButton = customAlert.findViewById(R.id.close);
        folderTxt.setText("Long press on folder or file to download folder or file");

        closeButton.setOnClickListener(new DismissDialogListener(FileDownloadActivity.this));
        faqDialog = builder.create();
        faqDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        faqDialog.getWindow().setGravity(Gravity.CENTER);
        faqDialog.show();
    }

    /**
     * Unlike the floating button's dialog, this one validates inline: a name that is blank after
     * trimming gets an error and the dialog stays open. Otherwise the untrimmed text becomes
     * StoragePaths.basePath and is saved through PreferenceHelper before the dialog closes, so "
     * docs " keeps its spaces.
     */
    public void showCreateFolderDialog() {
        if (!isFinishing()) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
                builder.setCancelable(true);
                View customAlert = getLayoutInflater().inflate(R.layout.layout_custom_folder, null);
                builder.setView(customAlert);

                TextView submitButton = customAlert.findViewById(R.id.submit);
                folderNameInput = customAlert.findViewById(R.id.edt_folderName);
                submitButton.setOnClickListener(view -> {
                    if (folderNameInput.getText().toString().trim().isEmpty()) {
                        folderNameInput.setError(getResources().getString(R.string.enter_folder));
                    } else {
                        StoragePaths.basePath = folderNameInput.getText().toString();

                        PreferenceHelper.setOceanDownload(FileDownloadActivity.this);
                        PreferenceHelper.setOceanFolder(FileDownloadActivity.this, StoragePaths.basePath);
                        if (StoragePaths.basePath != null) {
                            Toast.makeText(FileDownloadActivity.this, "Folder Created", Toast.LENGTH_SHORT).show();
                        }
                        createFolderDialog.dismiss();
                    }
                });

                createFolderDialog = builder.create();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 111 && data != null) {
            if (data.getExtras() != null) {
                currentLevel = data.getExtras().getInt("level");
                // If no map is cached for the returned level, nothing is reloaded and the static
                // folderListMap keeps what the deeper screen put there.
                if (DigitalOceanSync.folderFilesByLevel.containsKey(currentLevel)) {
                    folderListMap = DigitalOceanSync.folderFilesByLevel.get(currentLevel);
                    refreshFolderList();
                }

                // drop the cached folder maps of deeper levels
                int levelCount = DigitalOceanSync.folderFilesByLevel.size();
                // Relies on levels being numbered contiguously from 1, so that the size equals the
                // deepest level. With levels 1, 2 and 3 cached and level 2 returned, the size is 3
                // and only key 3 is removed.
                for (int i=currentLevel+1; i<=levelCount ; i++) {
                    DigitalOceanSync.folderFilesByLevel.remove(i);
                }
                ArrayList<String> mediaPaths = MainActivity.mediaPaths;
                // Pops the path piece pushed for the level just left. An empty list makes
                // remove(-1) throw IndexOutOfBoundsException.
                mediaPaths.remove(mediaPaths.size()-1);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Returns the parent level by reusing the launching intent with "level" overwritten. At
        // level 3 the result carries 2, under result code 111, which onActivityResult matches.
        fabMenu.collapse();
        currentLevel = currentLevel - 1;
        Intent intent = getIntent();
        intent.putExtra("level", currentLevel);
        setResult(111, intent);
        finish();
    }

    /** The row actions of the folder list: they act on this screen. */
    public static final class FileDownloadHandler implements callbacks.DownloadCallback {
        public final FileDownloadActivity activity;

        public FileDownloadHandler(FileDownloadActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Requests one remote file with the stored token and hands the response to
     * ImageDownloadCallback. As an inner class the task holds this activity. Any exception is
     * printed and the task still returns null.
     */
    public final class DownloadFileTask extends AsyncTask<Void, Void, Void> {
        public Context context;
        public String remotePath;

        public DownloadFileTask(FileDownloadActivity context, String remotePath) {
            this.context = context;
            this.remotePath = remotePath;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                AppUtils.showTransferNotification(FileDownloadActivity.this,"Downloading");

                String fileName = null;
                // fileName is set only when remotePath has exactly two segments: "photos/a.jpg"
                // gives "a.jpg", while "a.jpg" or "x/y/z" leave it null.
                if (remotePath.split("/").length > 0) {
                    if (remotePath.split("/").length == 2) {
                        fileName = remotePath.split("/")[1];
                    }
                }

                String token = PreferenceHelper.getOtoken(context) ;
                App.digiOceanApi.downloadFile(token, remotePath).enqueue(new ImageDownloadCallback(context,remotePath));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

        }
    }

    /**
     * Downloads a folder through DigitalOceanSync.downloadZipFolder on the background thread.
     */
    public final class DownloadFolderTask extends AsyncTask<Void, Void, Void> {
        public Context context;
        public String remotePath;

        public DownloadFolderTask(FileDownloadActivity context, String remotePath) {
            this.context = context;
            this.remotePath = remotePath;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                AppUtils.showTransferNotification(FileDownloadActivity.this,"Downloading");
                // A path without "/" makes index 1 throw ArrayIndexOutOfBoundsException. The catch
                // absorbs it, and downloadZipFolder is then skipped.
                String folderName = remotePath.split("/")[1];
                DigitalOceanSync.downloadZipFolder(context,remotePath);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // Runs on the main thread after doInBackground, even when that failed, and pops the
            // last mediaPaths entry. An empty list throws here.
            ArrayList<String> mediaPaths = MainActivity.mediaPaths;
            mediaPaths.remove(mediaPaths.size()-1);

        }
    }

    /**
     * Works like DownloadFileTask but for a zipped folder. The response goes to
     * FileDownloadCallback with zipName, and completion refreshes the list.
     */
    public final class DownloadZipTask extends AsyncTask<Void, Void, Void> {
        public Context context;
        public String remotePath, zipName;

        public DownloadZipTask(FileDownloadActivity context, String remotePath,String zipName) {
            this.context = context;
            this.remotePath = remotePath;
            this.zipName = zipName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                AppUtils.showTransferNotification(FileDownloadActivity.this,"Downloading");
                // The same rule as in DownloadFolderTask applies: a remotePath with no "/" throws
                // here and the request below is never made.
                String folderName = remotePath.split("/")[1];

                if (currentLevel != 1) {
                    String mediaPath = "";
                    for (int i = 0; i < MainActivity.mediaPaths.size(); i++) {
                        mediaPath = mediaPath + MainActivity.mediaPaths.get(i);
                    }
                }

                String token = PreferenceHelper.getOtoken(context);
                App.digiOceanApi.downloadZipFolder(token, remotePath).enqueue(new FileDownloadCallback(zipName, context));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            ArrayList<String> mediaPaths = MainActivity.mediaPaths;
            mediaPaths.remove(mediaPaths.size()-1);

            if (folderAdapter != null) {
                // Object.notify must be called while holding the object's monitor, or it throws
                // IllegalMonitorStateException, hence the synchronized block. notifyDataSetChanged
                // then redraws every row.
                synchronized (folderAdapter) {
                    folderAdapter.notify();
                    folderAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Uploads a local path through DigitalOceanSync.uploadLocalPath. An error is printed, then the
     * progress dialog is hidden and the user is told.
     */
    public final class UploadDataTask extends AsyncTask<Void, Void, Void> {
        public Context context;
        public String localPath;
        /**
         * Carries the exception from the background thread to onPostExecute, which runs on the
         * main thread where dialogs can be shown. Null means the upload returned normally.
         */
        public Exception failure;

        public UploadDataTask(FileDownloadActivity context, String localPath) {
            this.context = context;
            this.localPath = localPath;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                AppUtils.showTransferNotification(FileDownloadActivity.this,"Uploading");
                DigitalOceanSync.uploadLocalPath(context,localPath);
            } catch (Exception e) {
                e.printStackTrace();
                failure = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (failure != null) {
                AppUtils.hideProgressDialog(FileDownloadActivity.this);
                AppUtils.showMessageDialog(FileDownloadActivity.this, getString(R.string.error_something_went_wrong));
            }
        }
    }
}
