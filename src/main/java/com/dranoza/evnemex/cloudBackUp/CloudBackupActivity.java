/*
 * Backs up a hidden folder on external storage to Drive, and restores it along with a database
 * file kept in that folder. startSync checks Play Services, the chosen account and the network,
 * then runs UploadTask or DownloadTask off the UI thread. When the user must act first, the check
 * opens a dialog or picker, and onActivityResult calls startSync again with restoreMode. Upload
 * mirrors the local tree under a root Drive folder titled AppUtils.deviceKeyPrefix, using
 * getOrCreateFolder and uploadOrUpdateFile. Download finds that folder by title and copies it back
 * with downloadFolderContents, then RestoreDatabaseTask copies the backed-up database over the
 * live one. All Drive helpers read the driveService field, which createDriveService sets at the
 * start of each task, and the account name is kept in this activity's private preferences.
 */
package com.dranoza.evnemex.cloudBackUp;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.ChildList;
import com.google.api.services.drive.model.ChildReference;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.api.services.drive.model.ParentReference;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import com.dranoza.evnemex.App;
import com.dranoza.evnemex.MainActivity;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.ads.AdModel;
import com.dranoza.evnemex.ads.AdsManager;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import app.drive.BackupCancelListener;
import app.drive.BackupStartListener;
import app.drive.DismissListener;
import app.drive.DriveConnectionManager;
import app.drive.GoogleConnectionCallbacks;
import app.evnemex.settingsui.FaceDownActivity;
import app.security.AppUtils;
import app.security.PreferenceHelper;
import androidx.core.content.res.ResourcesCompat;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.Circle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Collections;

/**
 * Holds the views, credential, Drive client and wake lock shared by the upload, download and
 * restore tasks, which are inner classes so they can read these fields directly.
 */
public class CloudBackupActivity extends FaceDownActivity {

    /**
     * Bound in onCreate; the upload view gets a BackupCancelListener and the restore view a
     * BackupStartListener, each built with this activity.
     */
    public LinearLayout uploadButton, restoreButton;
    /**
     * OAuth scopes handed to GoogleAccountCredential in onCreate; the REST Drive client built in
     * createDriveService authorizes its requests with that credential.
     */
    public static final String[] SCOPES = {"https://www.googleapis.com/auth/drive.metadata.readonly",
            "https://www.googleapis.com/auth/drive"};
    /**
     * bannerContainer, placeholderText and adsLayout are set up in onResume: a banner is requested
     * when ads are allowed and the network is up, otherwise the placeholder is hidden and the ad
     * area takes the app background color.
     */
    public FrameLayout bannerContainer;
    public TextView placeholderText;
    public RelativeLayout adsLayout;
    /**
     * Built anew on each tap of the info menu item and shown; its close text gets a
     * DismissListener built with this activity.
     */
    public AlertDialog faqDialog;
    /**
     * Request code for auto Google Play Services error resolution.
     */
    static final int REQUEST_CODE_RESOLUTION = 1001;
    /**
     * Request code for google account chooser.
     */
    static final int REQUEST_ACCOUNT_PICKER = 1000;
    /**
     * Request code for google Play services
     */
    static final int REQUEST_PLAY_SERVICE = 1002;
    /**
     * Drive client connection instance
     */
    public DriveConnectionManager driveConnection;
    /**
     * progressLayout is made visible by each task's onPreExecute and hidden again when that task
     * finishes or is cancelled.
     */
    public ProgressBar progressBar;
    public RelativeLayout progressLayout;
    /**
     * Created in onCreate with SCOPES and exponential back-off; its account name must be set, from
     * preferences or the picker, before startSync will start a task.
     */
    public GoogleAccountCredential credential;
    /**
     * Passed back into startSync when a resolution, account pick or Play Services dialog returns
     * OK, so it decides whether the retried sync downloads (true) or uploads (false).
     */
    public boolean restoreMode;
    /**
     * Task end handlers release it only when isHeld() reports true, so a release is skipped when
     * the lock was never acquired.
     */
    public PowerManager.WakeLock wakeLock;
    /**
     * REST Drive client set by createDriveService; every Drive helper below reads this field, so
     * they must run after the service has been built on the task thread.
     */
    public Drive driveService;

    /**
     * Lists non-trashed Drive folders titled AppUtils.deviceKeyPrefix and copies each exact title
     * match into the hidden local folder; DownloadTask calls it right after building driveService.
     */
    public final void downloadAppFolder() {
        try {
            String folderTitle = AppUtils.deviceKeyPrefix;
            // The query already filters by title; the equals check below repeats the test on each
            // returned item.
            FileList files = driveService.files().list()
                    .setQ("mimeType='application/vnd.google-apps.folder' and trashed=false and title ='" + folderTitle + "'")
                    .execute();
            // If several folders match, each is downloaded into the same local root in turn, so a
            // later one overwrites files of the same name from an earlier one.
            for (File file : files.getItems()) {
                if (file.getTitle().equals(folderTitle)) {
                    java.io.File localRoot = new java.io.File(
                            android.os.Environment.getExternalStorageDirectory() + "/.SafeFolderAndVault/");
                    // mkdir creates only the final directory, so the external storage root itself
                    // must already exist.
                    if (!localRoot.exists()) {
                        localRoot.mkdir();
                    }
                    downloadFolderContents(localRoot, file);
                }
            }

        } catch (Exception e) {
            // Any failure here is logged and passed on, so DownloadTask cancels instead of
            // reporting success.
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }


    /**
     * Walks driveFolder depth first: folders become local subfolders and are recursed into, other
     * files are streamed to a local file of the same title. A failure listing children or reading
     * a child's metadata ends this folder's level; a failure writing one file is logged and the
     * next child is tried.
     */
    public final void downloadFolderContents(java.io.File localFolder, File driveFolder) {
        try {

            ChildList children = driveService.children().list(driveFolder.getId())
                    .setQ("trashed=false").execute();

            for (ChildReference child : children.getItems()) {
                System.out.println("File Id: " + child.getId() + child.getKind());
                // ChildReference carries only an id, so each child costs one more metadata request
                // to learn its title, MIME type and download URL.
                File file = driveService.files().get(child.getId()).execute();
                // Only the Drive folder MIME type counts as a folder; every other type, including
                // other Drive-native types, takes the download branch.
                if (file.getMimeType().equals("application/vnd.google-apps.folder")) {
                    java.io.File subFolder = new java.io.File(localFolder.getAbsolutePath() + java.io.File.separator
                            + file.getTitle());
                    // Folder titles come from Drive and are joined into a local path; any title
                    // that resolves outside localFolder is skipped rather than created.
                    if (!isInsideFolder(localFolder, subFolder)) {
                        continue;
                    }
                    // An existing local folder is reused, so repeated restores merge into the same
                    // tree rather than failing.
                    subFolder.mkdir();
                    downloadFolderContents(subFolder, file);
                } else {
                    java.io.File localFile = new java.io.File(localFolder.getAbsolutePath() + java.io.File.separator
                            + file.getTitle());
                    // Example: with localFolder /s/root, a title of ../x canonicalizes to /s/x,
                    // which lacks the /s/root/ prefix, so that child is skipped.
                    if (!isInsideFolder(localFolder, localFile)) {
                        continue;
                    }
                    InputStream is = null;
                    // Files without a download URL leave is null, so nothing is written and no
                    // empty local file is created for them.
                    if (file.getDownloadUrl() != null && file.getDownloadUrl().length() > 0) {
                        com.google.api.client.http.HttpResponse resp = null;
                        try {
                            // The request is built from the service's request factory, so it
                            // carries the credential's authorization like the other Drive calls.
                            resp = driveService.getRequestFactory()
                                    .buildGetRequest(new GenericUrl(file.getDownloadUrl()))
                                    .execute();
                            is = resp.getContent();
                        } catch (IOException e) {
                            // A failed download request is only logged; is stays null and this
                            // file is skipped.
                            e.printStackTrace();
                        }
                    } else {
                        // The file doesn't have any content stored on Drive.
                        is = null;
                    }
                    try {
                        if (is != null) {
                            // Opening the FileOutputStream truncates any existing local file of
                            // that name before the copy.
                            try (OutputStream os = new FileOutputStream(localFile)) {
                                byte[] b = new byte[1024];
                                int length;
                                // Copies in 1 KB chunks until read signals end of stream. Streams
                                // are always closed, and a partly written file is removed.
                                while ((length = is.read(b)) > 0) {
                                    os.write(b, 0, length);
                                }
                            } catch (IOException e) {
                                localFile.delete();
                                // Rethrown after the cleanup so the catch below logs it; the loop
                                // then moves on to the next child.
                                throw e;
                            } finally {
                                is.close();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Compares canonical paths, which resolve . and .. segments and symbolic links, and appends a
     * separator to the base so a sibling such as /s/rootX is not taken as inside /s/root. The
     * folder itself gives false, since its canonical path lacks the trailing separator. An
     * IOException from getCanonicalPath ends the caller's current folder level.
     */
    private static boolean isInsideFolder(java.io.File folder, java.io.File target) throws IOException {
        String base = folder.getCanonicalPath();
        if (!base.endsWith(java.io.File.separator)) {
            base = base + java.io.File.separator;
        }
        return target.getCanonicalPath().startsWith(base);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_RESOLUTION:
                if (resultCode == RESULT_OK) {
                    startSync(restoreMode);
                }
                break;
            case REQUEST_ACCOUNT_PICKER:
                if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                    String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        // Stored under the same private-preference key that startSync reads, so
                        // later syncs skip the picker.
                        SharedPreferences settings = getPreferences(Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("accountName", accountName);
                        editor.apply();
                        credential.setSelectedAccountName(accountName);
                        startSync(restoreMode);
                    }
                }
                break;
            case REQUEST_PLAY_SERVICE:
                if (resultCode == RESULT_OK) {
                    startSync(restoreMode);
                } else {
                    Toast.makeText(this, "This app requires Google Play Services. Please install " +
                            "Google Play Services on your device and relaunch this app.", Toast.LENGTH_SHORT).show();
                }
                break;
            // Request code 1 is handled apart from the three constants; on OK it connects the Play
            // Services client held by driveConnection again.
            case 1:
                if (resultCode == RESULT_OK) {
                    GoogleApiClient client = driveConnection.client;
                    // A null client here means onCreate never stored one, which is reported as an
                    // illegal state.
                    if (client == null) {
                        throw new IllegalStateException("You should call init before start");
                    }
                    client.connect();
                }
                break;
        }
    }

    @Override
    public final void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("result", "back");
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_backup);

        App app = (App) getApplicationContext();

        driveConnection = new DriveConnectionManager();
        // driveConnection holds the activity only through a WeakReference, so its callbacks do not
        // keep a finished activity alive.
        driveConnection.activity = new WeakReference<>(this);

        // The same driveConnection object receives successful connection callbacks, through
        // GoogleConnectionCallbacks, and connection failures.
        GoogleApiClient client = new GoogleApiClient.Builder(this).
                addApi(com.google.android.gms.drive.Drive.API)
                .addScope(com.google.android.gms.drive.Drive.SCOPE_FILE)
                .addConnectionCallbacks(new GoogleConnectionCallbacks(driveConnection))
                .addOnConnectionFailedListener(driveConnection).build();
        driveConnection.client = client;

        if (client != null) {
            client.connect();
        }

        /* connect client */
        GoogleApiClient connectionClient = driveConnection.client;
        if (connectionClient == null) {
            throw new IllegalStateException("You should call init before start");
        }
        connectionClient.connect();
        Log.d("GOOGLE_DRIVE_INFO==>>", "connectClient: " + driveConnection);

        progressBar = findViewById(R.id.progressBar);
        TextView progressValue = findViewById(R.id.txtLoadingValue);
        progressLayout = findViewById(R.id.rel);

        // Replaces the progress bar's indeterminate drawable with a spinkit Circle tinted with
        // colorBlue.
        Sprite progressIndicatorDrawable = new Circle();
        progressIndicatorDrawable.setColor(getResources().getColor(R.color.colorBlue));
        progressBar.setIndeterminateDrawable(progressIndicatorDrawable);

        AppUtils.setupToolbar(this, "Cloud Backup");
        bannerContainer = findViewById(R.id.llBanner);
        placeholderText = findViewById(R.id.tvPlaceholder);
        adsLayout = findViewById(R.id.layout_ads);

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the status bar color set on the next
        // line to take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));

        uploadButton = findViewById(R.id.btn_upload_file_cloud);
        restoreButton = findViewById(R.id.btn_restore_file_cloud);
        Button restore = findViewById(R.id.btn_restore_file_drop);
        Button upload = findViewById(R.id.btn_upload_file_drop);
        PreferenceHelper preferenceHelper = new PreferenceHelper(this);
        uploadButton.setOnClickListener(new BackupCancelListener(this));
        restoreButton.setOnClickListener(new BackupStartListener(this));


        PowerManager mgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_DIM_WAKE_LOCK keeps the screen on, dimmed, while held; ON_AFTER_RELEASE resets
        // the screen timeout on release so it stays on a little longer.
        wakeLock = mgr.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "My Tag");

        Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // ExponentialBackOff makes the credential retry failed token requests with growing delays.
        credential = GoogleAccountCredential.usingOAuth2(
                getApplicationContext(), Arrays.asList(SCOPES))
                .setBackOff(new ExponentialBackOff());

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.setting_info, menu);
        MenuItem item = menu.findItem(R.id.info_settings);
        MenuItem itemDelete = menu.findItem(R.id.info_delete);
        itemDelete.setVisible(false);
        item.setVisible(false);
        return true;
    }

    @Override
    public final void onDestroy() {
        if (progressBar != null && progressBar.isShown()) {
            progressLayout.setVisibility(View.GONE);
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        if (item.getItemId() == R.id.info_action) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            LayoutInflater inflater;
            inflater = getLayoutInflater();

            View dialogLayout = inflater.inflate(R.layout.faq_alert_yout, null);
            builder.setView(dialogLayout);
            TextView searchText = dialogLayout.findViewById(R.id.faq_search);
            TextView addText = dialogLayout.findViewById(R.id.faq_add);
            // The layout's select, deselect and delete rows are reused for the cloud save, upload
            // and restore texts, with upload and recover icons on the last two.
            TextView cloudSaveText = dialogLayout.findViewById(R.id.faq_select);
            TextView uploadText = dialogLayout.findViewById(R.id.faq_deselect);
            TextView restoreText = dialogLayout.findViewById(R.id.faq_delete);
            TextView lockText = dialogLayout.findViewById(R.id.faq_lock);
            TextView unlockText = dialogLayout.findViewById(R.id.faq_unlock);
            TextView close = dialogLayout.findViewById(R.id.close);
            searchText.setVisibility(View.GONE);
            addText.setVisibility(View.GONE);
            unlockText.setVisibility(View.GONE);
            lockText.setVisibility(View.GONE);

            cloudSaveText.setText(getResources().getString(R.string.cloud_save));
            uploadText.setText(getResources().getString(R.string.cloud_up));
            uploadText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.upload1, 0, 0, 0);
            restoreText.setText(getResources().getString(R.string.cloud_do));
            restoreText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.recover1, 0, 0, 0);
            close.setOnClickListener(new DismissListener(this));
            faqDialog = builder.create();
            // The transparent window background lets the inflated layout's own background show,
            // and the dialog is centered on screen.
            faqDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            faqDialog.getWindow().setGravity(Gravity.CENTER);
            faqDialog.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        boolean isSaswitchAdsEnabled = PreferenceHelper.isSbsAdsEnabled(CloudBackupActivity.this);
        if (!isSaswitchAdsEnabled) {
            boolean isConnected = AppUtils.isNetworkAvailable(CloudBackupActivity.this);
            if (isConnected) {
                placeholderText.setVisibility(View.VISIBLE);
                AdModel adModel = new AdModel(CloudBackupActivity.this, bannerContainer, placeholderText);
                AdsManager.showBannerAd(adModel);
            } else {
                placeholderText.setVisibility(View.GONE);
                adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
            }
        } else {
            placeholderText.setVisibility(View.GONE);
            adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
        }
    }

    /**
     * Start synchronization
     */
    @SuppressWarnings("null")
    public final void startSync(boolean download) {
        boolean googleAPI = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;

        if (!googleAPI) {
		/*Show error dialog according to error*/
            GoogleApiAvailability availability =
                    GoogleApiAvailability.getInstance();
            int statusCode =
                    availability.isGooglePlayServicesAvailable(this);

            // A Play Services error the user cannot resolve ends the sync with no message.
            if (availability.isUserResolvableError(statusCode)) {
                availability.getErrorDialog(this, statusCode, REQUEST_PLAY_SERVICE).show();

            }
        } else if (credential.getSelectedAccountName() == null) {

            // Example: on first run no name is saved, so the picker opens; after OK,
            // onActivityResult saves the name and calls startSync, which now passes the account
            // check and reaches the network check.
            SharedPreferences settings = getPreferences(Context.MODE_PRIVATE);
            String accountName = settings.getString("accountName", null);
            if (accountName != null) {
                credential.setSelectedAccountName(accountName);
                startSync(restoreMode);
            } else {

                // FLAG_ACTIVITY_NO_USER_ACTION keeps onUserLeaveHint from being called on this
                // activity when the picker opens.
                startActivityForResult(
                        credential.newChooseAccountIntent().setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION),
                        REQUEST_ACCOUNT_PICKER);
            }
        } else if (!(AppUtils.isNetworkConnected(this))) {
            Toast.makeText(this, "No network connection available.", Toast.LENGTH_SHORT).show();
        } else if (download) {
		/*Download from drive*/
            if (AppUtils.isNetworkConnected(CloudBackupActivity.this)) {
                new DownloadTask().execute();
            }

        } else {
            /* Upload file to drive*/
            if (AppUtils.isNetworkConnected(CloudBackupActivity.this))
                new UploadTask().execute();
        }
    }

    /**
     * Async task for restore db
     */
    public final class RestoreDatabaseTask extends AsyncTask<Void, Void, Void> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Void doInBackground(Void... voids) {
            try {
                java.io.File sd = Environment.getExternalStorageDirectory();

                if (sd.canWrite()) {
                    String destPath = getDatabasePath("safeFolder.db").getAbsolutePath();
                    String backupDBPath = Environment.getExternalStorageDirectory() + java.io.File.separator
                            + ".SafeFolderAndVault/safeFolder.db";
                    java.io.File currentDB = new java.io.File(destPath);
                    java.io.File backupDB = new java.io.File(backupDBPath);

                    if (currentDB.exists() && backupDB.exists()) {
                        // The home screen's open helper is closed first and reopened after the copy.
                        boolean reopen = MainActivity.databaseHelper != null;
                        if (reopen) {
                            // OpenHelperManager counts users of its shared helper and closes it
                            // when the count reaches zero; the field is cleared so nothing reaches
                            // the released helper during the copy.
                            OpenHelperManager.releaseHelper();
                            MainActivity.databaseHelper = null;
                        }
                        // transferFrom copies up to src.size() bytes from position 0, and opening
                        // the destination FileOutputStream has already truncated the live database
                        // file.
                        FileChannel src = new FileInputStream(backupDB).getChannel();
                        try {
                            FileChannel dst = new FileOutputStream(currentDB).getChannel();
                            try {
                                dst.transferFrom(src, 0, src.size());
                            } finally {
                                dst.close();
                            }
                        } finally {
                            src.close();
                            // Reopening sits in a finally block, so the home screen gets a helper
                            // back even when the copy throws.
                            if (reopen) {
                                MainActivity.databaseHelper = OpenHelperManager.getHelper(CloudBackupActivity.this, DatabaseHelper.class);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void v) {
        }

    }

    /**
     * Creates a new Drive service
     *
     * @param credential authorized account credential
     * @return returns Drive API object
     */
    public final Drive createDriveService(GoogleAccountCredential credential) {
        try {
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            driveService =
                    new Drive.Builder(transport, jsonFactory, credential)
                            .setApplicationName(getResources().getString(R.string.app_name))
                            .setRootUrl(com.dranoza.evnemex.webApi.ApiClient.getBaseUrl(this))
                            .build();
            Drive.Files.List list = driveService.files().list();
            Log.e("CloudBackupActivity", "getDriveService:11 " + driveService.files().list());

            // The listing itself is unused; the call is there so that an account still needing
            // consent fails here with UserRecoverableAuthIOException.
            FileList ownFiles = list.execute();

        } catch (IOException exception) {
            if (exception instanceof UserRecoverableAuthIOException) {
                startActivityForResult(
                        ((UserRecoverableAuthIOException) exception).getIntent().setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION),
                        REQUEST_CODE_RESOLUTION);
                return null;
            }
            return null;
        }
        return driveService;
    }


    /**
     * Returns the first non-trashed child of parent whose title equals folderName; without a
     * parent, it returns the first non-trashed folder of that title anywhere in the drive. If the lookup
     * finds nothing or throws, a new folder is created. On insert failure it returns null, and
     * that null is passed on as the next parent.
     */
    public final File getOrCreateFolder(String folderName, File parent) {
        try {

            // With a parent, any non-trashed child with that title matches, folder or file, since
            // no MIME type is checked.
            if (parent != null) {

                ChildList children = driveService.children().list(parent.getId())
                        .setQ("trashed=false").execute();

                Log.i("CloudBackupActivity", "getDirFile: " + children.getItems().size());

                for (ChildReference child : children.getItems()) {
                    File file = driveService.files().get(child.getId()).execute();
                    System.out.println("File Id: " + child.getId() + child.getKind() + "---" + file.getTitle());
                    if (file.getTitle().equals(folderName)) {
                        return file;
                    }
                }
            } else if (driveService.files() != null) {
                Drive.Files.List request = driveService.files().list()
                        .setQ("mimeType='application/vnd.google-apps.folder' and trashed=false and title ='" + folderName + "'");
                Log.i("CloudBackupActivity", "getDirFile:DirName " + folderName);
                FileList files = request.execute();
                // A null item list means no match and falls through to the insert below.
                if (files.getItems() != null) {
                    for (File file : files.getItems()) {
                        return file;
                    }
                }
            } else {
                Log.e("TAG0", "Service.files() gets null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Drive marks a folder by its MIME type; the parent reference places it under parent,
            // and without one it is created in the drive root.
            File fileMetadata = new File();
            fileMetadata.setTitle(folderName);
            fileMetadata.setMimeType("application/vnd.google-apps.folder");
            File file;
            if (parent != null) {
                String parentId = parent.getId();

                fileMetadata.setParents(Collections.singletonList(new com.google.api.services.drive.model.ParentReference().setId(parentId)));

                file = driveService.files().insert(fileMetadata)
                        .setFields("id, parents")
                        .execute();
            } else {
                file = driveService.files().insert(fileMetadata)
                        .setFields("id")
                        .execute();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * If a non-trashed child of parent has the same title, its content is replaced in place and it
     * keeps its existing MIME type. Otherwise a new file is inserted under parent.
     */
    public final File uploadOrUpdateFile(java.io.File localFile, String fileName, File parent) {
        try {
            ChildList children = null;
            Log.d("DRIVEDATA==>>", "getUploadFiles: " + parent);
            // Any exception while searching, including a failed update, is logged and falls
            // through to a fresh insert below.
            children = driveService.children().list(parent.getId())
                    .setQ("trashed=false").execute();

            File file = new File();
            for (ChildReference child : children.getItems()) {
                // size() counts the JSON fields set on the child reference; references carrying
                // fields are fetched and compared by title.
                if (child.size() > 0) {

                    File existing = driveService.files().get(child.getId()).execute();

                    if (existing != null && fileName.equals(existing.getTitle())) {

                        String mime = existing.getMimeType();

                        // The update reuses the fetched metadata, so only the content is replaced
                        // from localFile.
                        FileContent content = new FileContent(mime, localFile);
                        return driveService.files().update(child.getId(), existing, content).execute();
                    }
                } else {

                    file.setParents(Collections.singletonList(new
                            com.google.api.services.drive.model.
                                    ParentReference().setId(child.getId())));


                    String fileExtension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(localFile).toString());
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);

                    FileContent mediaContent = new FileContent(mimeType, localFile);
                    return driveService.files().insert(file, mediaContent)
                            .setFields("id, parents")
                            .execute();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            File file = new File();
            file.setTitle(fileName);
            String parentId = parent.getId();

            file.setParents(Collections.singletonList(new com.google.api.services.drive.model.ParentReference().setId(parentId)));


            // The extension is taken from the file URI and mapped to a MIME type; for example
            // photo.jpg gives jpg and then image/jpeg, while an unknown extension gives null as
            // the content type.
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(localFile).toString());
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);

            FileContent mediaContent = new FileContent(mimeType, localFile);
            // setFields limits the returned File to id and parents.
            return driveService.files().insert(file, mediaContent)
                    .setFields("id, parents")
                    .execute();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Mirrors the local tree under folder depth first: each subdirectory gets a Drive folder from
     * getOrCreateFolder and is recursed into, and each file is uploaded or updated under folder.
     * Entries come in the unsorted order listFiles gives, and an exception ends only the current
     * level's loop.
     */
    public final void uploadFilesRecursively(java.io.File file, File folder) {
        try {
            java.io.File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        java.io.File directory = files[i];
                        File driveFolder = getOrCreateFolder(directory.getName(), folder);
                        uploadFilesRecursively(directory, driveFolder);
                        Log.d("CloudBackupActivity", "uploadFilesrftgfghtygh: " + files[i] + "====>>>" + files[i].getName());
                    } else {
                        java.io.File localFile = files[i];
                        File driveFile = uploadOrUpdateFile(localFile, localFile.getName(), folder);
                        // listFiles returns null for a regular file, so this recursive call
                        // returns at once.
                        uploadFilesRecursively(localFile, driveFile);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Background Async task to upload local file to Drive
     */
    public final class UploadTask extends AsyncTask<Void, Void, File> {

        /**
         * Set when doInBackground catches an exception; onCancelled reads it to choose which
         * message or dialog to show.
         */
        public Exception error = null;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            if (!isFinishing()) {
                progressLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final void onCancelled() {
            if (CloudBackupActivity.this != null) {
                progressLayout.setVisibility(View.GONE);
            }
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            if (error != null) {
                if (error instanceof GooglePlayServicesAvailabilityIOException) {
                    int connectionStatusCode =
                            ((GooglePlayServicesAvailabilityIOException) error).getConnectionStatusCode();
                    GoogleApiAvailability.getInstance().getErrorDialog(CloudBackupActivity.this,
                            connectionStatusCode,
                            REQUEST_PLAY_SERVICE).show();

                } else if (error instanceof UserRecoverableAuthIOException) {
                    startActivityForResult(
                            ((UserRecoverableAuthIOException) error).getIntent().setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION),
                            REQUEST_CODE_RESOLUTION);
                } else {
                    Toast.makeText(CloudBackupActivity.this, "The following error occurred:\n" + error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(CloudBackupActivity.this, "Request cancelled.", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public final void onPostExecute(File file) {

            if (CloudBackupActivity.this != null) {
                progressLayout.setVisibility(View.GONE);

            }
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            Toast.makeText(CloudBackupActivity.this, "Uploaded Successfully", Toast.LENGTH_SHORT).show();


        }

        @Override
        public final File doInBackground(Void... voids) {
            try {
                driveService = createDriveService(credential);
                java.io.File localRoot = new java.io.File(
                        Environment.getExternalStorageDirectory() + java.io.File.separator
                                + ".SafeFolderAndVault");
                Log.d("CloudBackupActivity", "doInBackground: " + driveService + "===" + driveService);
                uploadFilesRecursively(localRoot, getOrCreateFolder(AppUtils.deviceKeyPrefix,null));
            } catch (Exception e) {
                error = e;
                e.printStackTrace();
                // cancel(true) makes AsyncTask call onCancelled rather than onPostExecute once
                // this method returns.
                cancel(true);
            }

            return null;
        }
    }

    /**
     * Async task that downloads the backup folder from Drive and then restores the database
     */
    public final class DownloadTask extends AsyncTask<Void, Void, File> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            if (!isFinishing()) {
                progressLayout.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public final void onCancelled() {
            if (CloudBackupActivity.this != null) {
                progressLayout.setVisibility(View.GONE);
            }
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }

        @Override
        public final File doInBackground(Void... voids) {
            try {
                driveService =
                        createDriveService(credential);

            /* Restore Drive folder */
                downloadAppFolder();

            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);
            }
            return null;
        }

        @Override
        public final void onPostExecute(File file) {
            if (CloudBackupActivity.this != null) {

                progressLayout.setVisibility(View.GONE);
                new RestoreDatabaseTask().execute();
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
                Toast.makeText(CloudBackupActivity.this, "Downloaded Successfully", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
