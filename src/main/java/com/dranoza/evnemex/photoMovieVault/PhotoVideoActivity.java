/*
 * Runs a vault screen that lists hidden photos or hidden videos, chosen once in onCreate from the
 * "isMovieTypeMedia" extra, as a two-column grid of folders built by FolderAdapter from records
 * grouped by parent directory. The add buttons go through launchPicker, which shows an
 * interstitial and then opens either the image picker or LoadUrlActivity. Picked entries come back
 * in onPickedSuccessfully. When no storage tree Uri is stored and a pick holds a secondary-storage
 * file, a grant is first requested through showWriteAccessDialog and onActivityResult.
 * HideFilesTask then moves each file into a hidden folder, stores a HidePhoto or HideMovie row
 * through the ORMLite DAOs, deletes its MediaStore rows, starts a backup and refreshes the grid.
 */
package com.dranoza.evnemex.photoMovieVault;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDiskIOException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.ads.AdModel;
import com.dranoza.evnemex.ads.AdsManager;
import com.dranoza.evnemex.ads.FullScreenCallback;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.HideMovie;
import com.dranoza.evnemex.model.HidePhoto;
import com.dranoza.evnemex.receiver.SafeFolderBackupService;

import app.adapter.ButtonGridAdapter;
import androidx.core.content.res.ResourcesCompat;
import app.gallery.FolderAdapter;
import app.gallery.PhotoVideoCloseListener;
import app.gallery.PhotoVideoDismissListener;
import app.evnemex.settingsui.FaceDownActivity;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.Circle;
import app.security.AppUtils;
import app.security.PreferenceHelper;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import showcase.TapTargetSequence;
import showcase.TapTargetView;

import net.yazeed44.imagepicker.model.ImageEntry;
import net.yazeed44.imagepicker.util.Picker;

/**
 * Implements Picker.PickListener, so the picker reports its result through onPickedSuccessfully or
 * onCancel; prefs, used throughout, comes from FaceDownActivity.
 */
public class PhotoVideoActivity extends FaceDownActivity implements Picker.PickListener {
    public TextView emptyText, placeholderText;
    public RecyclerView recyclerView;
    /**
     * Each list holds one record per parent directory, because refreshList fills it with a
     * groupBy("parentDir") query, not one record per hidden file.
     */
    public ArrayList<HidePhoto> hidePhotos;
    public ArrayList<HideMovie> hideMovies;
    /**
     * Set by onPickedSuccessfully and read by HideFilesTask on a background thread; it is kept
     * after a run, so the task started from onActivityResult works on the entries of the last
     * pick.
     */
    public ArrayList<ImageEntry> pickedEntries;
    /**
     * hasPhotos and hasVideos are reset on every pick; isMovieMode is written only in onCreate and
     * picks video or photo behaviour for the whole screen.
     */
    public boolean hasPhotos = false, hasVideos = false, isMovieMode;
    public ImageView addFab;
    public ImageView hideFromGalleryFab, hideFromBrowserFab;
    public AlertDialog faqDialog;
    public static final int DEFAULT_POSITION = 0;
    public Dialog permissionDialog = null;
    /**
     * Four entries, all the same string resource, handed to ButtonGridAdapter in onCreate.
     */
    public int[] detailIds = new int[]{R.string.txt_backup_detail, R.string.txt_backup_detail, R.string.txt_backup_detail, R.string.txt_backup_detail,};
    /**
     * rootUri is the storage tree Uri saved in prefs under R.string.uri, or null when none is
     * saved; null is what makes onPickedSuccessfully check for secondary-storage files.
     */
    public Uri rootUri = null;
    public Uri pendingUri = null;
    /**
     * Filled lazily by getDatabaseHelper and released in onDestroy; every DAO query in this
     * activity goes through it.
     */
    public DatabaseHelper databaseHelper = null;
    /**
     * True sends launchPicker to the gallery picker, false to LoadUrlActivity; the ad callback
     * reads it again when it fires, so its value at that moment decides.
     */
    public boolean openPickerOnAd = true;
    public FrameLayout bannerContainer;
    public PhotoVideoActivity selfActivity;
    public RelativeLayout adsLayout, loadingLayout;

    public ProgressBar progressBar;

    /**
     * Acquires the helper from OpenHelperManager only on first use, so this instance holds a
     * single acquisition that matches the single releaseHelper in onDestroy; after onDestroy
     * clears the field, a later call would acquire again.
     */
    public final DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_video);
        loadingLayout = findViewById(R.id.rel);
        progressBar = findViewById(R.id.progressBar);
        // A spinning Circle sprite in colorBlue replaces the progress bar's default indeterminate
        // drawable.
        Sprite progDrawable = new Circle();
        progDrawable.setColor(getResources().getColor(R.color.colorBlue));
        progressBar.setIndeterminateDrawable(progDrawable);
        selfActivity = this;
        bannerContainer = findViewById(R.id.llBanner);
        placeholderText = findViewById(R.id.tvPlaceholder);
        adsLayout = findViewById(R.id.layout_ads);
        // A missing preference leaves rootUri null instead of passing null to Uri.parse.
        String uriStr = prefs.getStringForKey(R.string.uri);
        rootUri = uriStr != null ? Uri.parse(uriStr) : null;
        recyclerView = findViewById(R.id.recycler_view);
        emptyText = findViewById(R.id.vault_empty);

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);

        // The adapter is built with detailIds, but the result is not kept or set on any view here.
        new ButtonGridAdapter(this, detailIds);
        hideFromGalleryFab = findViewById(R.id.fab_hide_from_gallery);
        hideFromBrowserFab = findViewById(R.id.fab_hide_from_browser);
        addFab = findViewById(R.id.fab);

        // Setting the status bar colour only takes effect when the window draws the system bar
        // backgrounds, so the flag is added first.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));

        // With no extras, or without this key, isMovieMode stays false and the screen runs in
        // photo mode.
        if (getIntent().getExtras() != null)
            isMovieMode = getIntent().getBooleanExtra("isMovieTypeMedia", false);
        Log.d("PHOTOVIDEO++>>1", "onCreate: " + isMovieMode);
        // Video mode shows only the single add button; photo mode hides it and shows the two hide
        // buttons, which share one ButtonClickListener.
        if (isMovieMode) {
            AppUtils.setupToolbar(PhotoVideoActivity.this, getResources().getString(R.string.videoVault));
            addFab.setVisibility(View.VISIBLE);
            hideFromBrowserFab.setVisibility(View.GONE);
            hideFromGalleryFab.setVisibility(View.GONE);
            addFab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Forces the picker route in launchPicker, since this button never opens the
                    // browser screen.
                    openPickerOnAd = true;
                    if (!PreferenceHelper.isSbsAdsEnabled(PhotoVideoActivity.this)) {
                        if (AppUtils.isNetworkAvailable(PhotoVideoActivity.this)) {
                            launchPicker();
                        } else {
                            launchPicker();
                        }
                    } else {
                        launchPicker();
                    }
                }
            });
        } else {
            AppUtils.setupToolbar(PhotoVideoActivity.this, getResources().getString(R.string.imageVault));
            hideFromBrowserFab.setVisibility(View.VISIBLE);
            hideFromGalleryFab.setVisibility(View.VISIBLE);
            addFab.setVisibility(View.GONE);
            hideFromGalleryFab.setOnClickListener(new ButtonClickListener());
            hideFromBrowserFab.setOnClickListener(new ButtonClickListener());
        }
        // Fills the grid right away; onResume runs refreshList again right after.
        refreshList();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When this flag is set, no banner is requested and the placeholder is hidden; otherwise a
        // banner is requested only while a network is available.
        if (PreferenceHelper.isSbsAdsEnabled(this)) {
            placeholderText.setVisibility(View.GONE);
            adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
        } else {
            if (AppUtils.isNetworkAvailable(this)) {
                placeholderText.setVisibility(View.VISIBLE);
                AdModel adModel = new AdModel(this, bannerContainer, placeholderText);
                AdsManager.showBannerAd(adModel);

            } else {
                placeholderText.setVisibility(View.GONE);
                adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
            }
        }
        // Running on each resume makes the grid show files hidden or restored on other screens.
        refreshList();
    }

    /**
     * Builds a dialog from the access_permission layout and keeps it in permissionDialog so both
     * buttons can dismiss it. OK opens the system folder chooser with request code 11, and
     * onActivityResult then runs the hide task. Cancel only shows a toast, so the picked files are
     * left unmoved.
     */
    public final void showWriteAccessDialog(String path) {

        Dialog mDialog = new Dialog(PhotoVideoActivity.this);
        mDialog.setTitle("Write Access Required");
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.access_permission, null);

        mDialog.setContentView(view);

        TextView mTxtDescription = view.findViewById(R.id.description);
        mTxtDescription.setText("Please choose the root directory of " + path + " to grant write access to operate");
        ImageView mImgIcon = view.findViewById(R.id.icon);
        mImgIcon.setImageResource(R.drawable.sd_operate_step);

        Button mBtnOk = view.findViewById(R.id.okbtn);
        Button mBtnCancel = view.findViewById(R.id.cancelbtn);

        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((permissionDialog != null) && (permissionDialog.isShowing())) {
                    permissionDialog.dismiss();
                }
                // Ask the user to pick the storage root; the result arrives in onActivityResult
                try {
                    // If no activity can handle the folder chooser, the exception is caught and
                    // nothing more happens, so the pending pick is not processed.
                    startActivityForResult(new Intent("android.intent.action.OPEN_DOCUMENT_TREE"),
                            11);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((permissionDialog != null) && (permissionDialog.isShowing())) {
                    permissionDialog.dismiss();
                }
                Toast.makeText(PhotoVideoActivity.this, "Error", Toast.LENGTH_SHORT).show();
            }
        });
        mDialog.create();
        // Each call replaces the stored dialog, so the buttons dismiss only the most recent one.
        permissionDialog = mDialog;
        permissionDialog.show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            if (data == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                // pendingUri keeps the chosen tree Uri, and the later check on a refused request
                // reads it.
                pendingUri = data.getData();
                if (pendingUri != null) {
                    prefs.putUri(pendingUri.toString()).commit();
                }
            }
            if (resultCode != RESULT_OK) {
                // On a refused request after an earlier grant, rootUri's current value is written
                // back to prefs again.
                if (pendingUri != null) {
                    prefs.putUri(rootUri.toString()).commit();
                }
            }
            // Reading back from prefs makes rootUri match what was stored, whichever branch ran
            // above.
            String uriStr = prefs.getStringForKey(R.string.uri);

            rootUri = Uri.parse(uriStr);
            // Starts whether or not the grant succeeded.
            new HideFilesTask().execute();
        }
    }

    /**
     * Example with no saved rootUri in photo mode: picking /SD/DCIM/a.jpg on secondary storage and
     * an internal b.jpg sets hasPhotos, so the write-access dialog opens and hiding waits for
     * onActivityResult. Picking only internal files starts HideFilesTask at once. The picker
     * allows only one media type per mode, so the first entry's type decides which flag counts. An
     * empty pick with no rootUri does nothing. With a saved rootUri, the task starts without
     * checks.
     */
    @Override
    public final void onPickedSuccessfully(ArrayList<ImageEntry> arrayList) {
        // hasPhotos and hasVideos tell whether this pick holds a secondary-storage file.
        pickedEntries = arrayList;
        hasPhotos = hasVideos = false;

        if (rootUri == null) {
            if (pickedEntries.size() > 0) {
                for (ImageEntry entry : pickedEntries) {
                    if (entry.isVideo) {
                        if (AppUtils.isOnSecondaryStorage(new File(entry.path))) {
                            hasVideos = true;
                        }
                    } else {
                        if (AppUtils.isOnSecondaryStorage(new File(entry.path))) {
                            hasPhotos = true;
                        }
                    }
                }
                // The first entry's type picks which flag is checked; the picker's video and image
                // switches follow isMovieMode, so a pick holds one type.
                if (pickedEntries.get(0).isVideo) {
                    if (hasVideos) {
                        showWriteAccessDialog(AppUtils.getSecondaryStoragePath());
                    } else new HideFilesTask().execute();
                } else if (hasPhotos) {
                    showWriteAccessDialog(AppUtils.getSecondaryStoragePath());
                } else new HideFilesTask().execute();
            }
        } else
            new HideFilesTask().execute();
    }

    @Override
    public final void onCancel() {

    }

    /**
     * super.onBackPressed is not called; leaving goes through AdsManager.showInterstitialCommonAd,
     * and when offline a progress dialog is shown before that call.
     */
    @Override
    public final void onBackPressed() {
        if (AppUtils.isNetworkAvailable(this)) {
            if (PreferenceHelper.isSbsAdsEnabled(this)) {
            }
        } else {
            AppUtils.showProgressDialog(this);
        }
        AdsManager.showInterstitialCommonAd(this, false, true, -1, null);
    }

    /**
     * Serves both photo-mode hide buttons and tells them apart by view id. The gallery button sets
     * openPickerOnAd to true and calls launchPicker. The browser button sets it to false. With the
     * ads flag off, it calls launchPicker, which takes the browser route after the ad. With the
     * flag on, it opens LoadUrlActivity directly.
     */
    public final class ButtonClickListener implements View.OnClickListener {


        @Override
        public final void onClick(View view) {
            int id = view.getId();
            if (id == R.id.fab_hide_from_gallery) {
                openPickerOnAd = true;
                if (!PreferenceHelper.isSbsAdsEnabled(PhotoVideoActivity.this)) {
                    launchPicker();
                } else {
                    launchPicker();
                }
            } else if (id == R.id.fab_hide_from_browser) {
                openPickerOnAd = false;
                if (!PreferenceHelper.isSbsAdsEnabled(PhotoVideoActivity.this)) {
                    launchPicker();
                } else {
                    Intent urlLoadIntent = new Intent(PhotoVideoActivity.this, LoadUrlActivity.class);
                    // NO_HISTORY keeps LoadUrlActivity out of the back stack once the user leaves
                    // it.
                    urlLoadIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(urlLoadIntent);
                }
            }
        }
    }

    /**
     * The home button runs onBackPressed and then still falls through to the checks below and to
     * super. The info item builds a help dialog from faq_alert_yout and relabels its rows for the
     * current mode.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }
        if (id == R.id.vault_info) {
            if (isMovieMode) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                LayoutInflater factory = getLayoutInflater();
                final View view = factory.inflate(R.layout.faq_alert_yout, null);
                alertBuilder.setView(view);
                final TextView faqSearch = view.findViewById(R.id.faq_search);
                final TextView faqAdd = view.findViewById(R.id.faq_add);
                final TextView faqSelect = view.findViewById(R.id.faq_select);
                final TextView faqDeselect = view.findViewById(R.id.faq_deselect);
                final TextView faqDelete = view.findViewById(R.id.faq_delete);
                final TextView faqLock = view.findViewById(R.id.faq_lock);
                final TextView faqUnlock = view.findViewById(R.id.faq_unlock);
                final TextView faqClose = view.findViewById(R.id.close);

                // Video mode hides both the search and the add rows, since hiding from the browser
                // exists only for photos.
                faqSearch.setVisibility(View.GONE);
                faqAdd.setVisibility(View.GONE);
                faqSelect.setText(getResources().getString(R.string.video_select));
                faqSelect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_all, 0, 0, 0);
                faqDeselect.setText(getResources().getString(R.string.video_deselect));
                faqDeselect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.deselect_all, 0, 0, 0);
                faqDelete.setText(getResources().getString(R.string.video_delete));
                faqDelete.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_delete, 0, 0, 0);
                faqUnlock.setText(getResources().getString(R.string.video_unhide));
                faqUnlock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unlock1, 0, 0, 0);
                faqLock.setText(getResources().getString(R.string.video_hide));
                faqLock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gallery1, 0, 0, 0);
                faqClose.setOnClickListener(new PhotoVideoCloseListener(this));

                // Kept in faqDialog so onPause can dismiss it; the transparent window background
                // lets the inflated layout draw its own shape.
                faqDialog = alertBuilder.create();
                faqDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                faqDialog.getWindow().setGravity(Gravity.CENTER);
                faqDialog.show();
            } else {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                LayoutInflater factory = getLayoutInflater();
                final View view = factory.inflate(R.layout.faq_alert_yout, null);
                alertBuilder.setView(view);
                final TextView faqSearch = view.findViewById(R.id.faq_search);
                final TextView faqAdd = view.findViewById(R.id.faq_add);
                final TextView faqSelect = view.findViewById(R.id.faq_select);
                final TextView faqDeselect = view.findViewById(R.id.faq_deselect);
                final TextView faqDelete = view.findViewById(R.id.faq_delete);
                final TextView faqLock = view.findViewById(R.id.faq_lock);

                final TextView faqUnlock = view.findViewById(R.id.faq_unlock);
                final TextView faqClose = view.findViewById(R.id.close);

                // Photo mode hides only the search row and uses the add row for hiding from the
                // browser.
                faqSearch.setVisibility(View.GONE);
                faqSelect.setText(getResources().getString(R.string.photo_select));
                faqSelect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_all, 0, 0, 0);
                faqDeselect.setText(getResources().getString(R.string.photo_deselect));
                faqDeselect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.deselect_all, 0, 0, 0);
                faqDelete.setText(getResources().getString(R.string.photo_delete));
                faqDelete.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_delete, 0, 0, 0);
                faqAdd.setText(getResources().getString(R.string.photo_hideb));
                faqAdd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.browser1, 0, 0, 0);
                faqUnlock.setText(getResources().getString(R.string.photo_unhide));
                faqUnlock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unlock1, 0, 0, 0);
                faqLock.setText(getResources().getString(R.string.photo_hide));
                faqLock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gallery1, 0, 0, 0);
                faqClose.setOnClickListener(new PhotoVideoDismissListener(this));

                faqDialog = alertBuilder.create();
                faqDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                faqDialog.getWindow().setGravity(Gravity.CENTER);
                faqDialog.show();
            }
        }
        // Returns super's result even when the item was handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Dismisses the help dialog when the screen pauses, so it is not left attached to a paused
        // window.
        AppUtils.dismissDialog(faqDialog);
    }

    /**
     * Moves the picked files out of the public media folders on a background thread, then
     * refreshes the grid on the UI thread. It is started from onPickedSuccessfully or from
     * onActivityResult.
     */
    public final class HideFilesTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        public final void onPreExecute() {
            // Skipped when the activity is already finishing, so no views of a closing screen are
            // touched.
            if (!selfActivity.isFinishing()) {
                PreferenceManager.getDefaultSharedPreferences(PhotoVideoActivity.this).edit().putBoolean("pref_progress", true).commit();
                Log.d("LOADINGSCREEN11", "onPreExecute: ");
                loadingLayout.setVisibility(View.VISIBLE);
                if (PreferenceManager.getDefaultSharedPreferences(PhotoVideoActivity.this).getBoolean("pref_progress", false)) {
                    loadingLayout.setVisibility(View.GONE);
                }

            }
        }

        @Override
        public final Boolean doInBackground(Void... params) {

            if (pickedEntries != null && pickedEntries.size() > 0) {
                Dao<HideMovie, Integer> hideMovieDao = getDatabaseHelper().gethideMoviesDao();
                Dao<HidePhoto, Integer> hidePhotoDao = getDatabaseHelper().gethidePhotosDao();

                for (ImageEntry entry : pickedEntries) {
                    // Once the activity is finishing, every remaining entry is skipped, but the
                    // backup below still starts.
                    if (isFinishing()) {
                        continue;
                    }
                    File file = new File(entry.path);
                    // Entries whose file no longer exists are skipped without a record or
                    // MediaStore change.
                    if (file.exists()) {
                        File destFile;
                        if (entry.isVideo) {
                            String fileName = "/.SafeFolderAndVault/.video" + File.separator + file.getParentFile().getName();
                            destFile = new File(AppUtils.getOrCreateExternalDir(fileName) + File.separator + file.getName());
                        } else {
                            String fileName = "/.SafeFolderAndVault/.images" + File.separator + file.getParentFile().getName();
                            destFile = new File(AppUtils.getOrCreateExternalDir(fileName) + File.separator + file.getName());
                        }
                        // renameTo reports failure by returning false, for example across
                        // filesystems, which sends the entry to the moveFile branch below.
                        if (file.renameTo(destFile)) {
                            if (entry.isVideo) {
                                try {
                                    // Stores the original path, the new path, the size read from
                                    // destFile after the move, the current time in milliseconds
                                    // and the old parent folder name, which refreshList groups by.
                                    HideMovie hideVideo = new HideMovie(Long.valueOf(entry.imageId), file.getName(), file.getName(), getMimeType(entry.path), entry.path, destFile.getPath(), destFile.length(), new Date().getTime(), file.getParentFile().getName(), Long.parseLong("0"));
                                    hideMovieDao.create(hideVideo);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                                // Deleting the MediaStore rows makes the gallery stop listing the
                                // moved file.
                                deleteVideoFromMediaStore(entry, PhotoVideoActivity.this);
                            } else {
                                try {
                                    HidePhoto hidePhoto = new HidePhoto(Long.valueOf(entry.imageId), file.getName(), file.getName(), getMimeType(entry.path), entry.path, destFile.getPath(), destFile.length(), new Date().getTime(), file.getParentFile().getName());
                                    hidePhotoDao.create(hidePhoto);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                                deleteImageFromMediaStore(entry, PhotoVideoActivity.this);
                            }
                        } else {
                            try {
                                // An IOException from moveFile is logged and that entry is
                                // skipped; the loop goes on with the next entry.
                                AppUtils.moveFile(PhotoVideoActivity.this, file, destFile);
                                if (destFile.exists()) {
                                    if (entry.isVideo) {
                                        try {
                                            HideMovie hideVideo = new HideMovie(Long.valueOf(entry.imageId), file.getName(), file.getName(), getMimeType(entry.path), entry.path, destFile.getPath(), destFile.length(), new Date().getTime(), file.getParentFile().getName(), Long.parseLong("0"));
                                            hideMovieDao.create(hideVideo);
                                        } catch (SQLException e) {
                                            e.printStackTrace();
                                        }
                                        deleteVideoFromMediaStore(entry, PhotoVideoActivity.this);
                                    } else {
                                        try {
                                            HidePhoto hidePhoto = new HidePhoto(Long.valueOf(entry.imageId), file.getName(), file.getName(), getMimeType(entry.path), entry.path, destFile.getPath(), destFile.length(), new Date().getTime(), file.getParentFile().getName());
                                            hidePhotoDao.create(hidePhoto);
                                        } catch (SQLException e) {
                                            e.printStackTrace();
                                        }
                                        deleteImageFromMediaStore(entry, PhotoVideoActivity.this);
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            // Runs after every pass, including one with a null or empty pick list.
            SafeFolderBackupService.startBackup(PhotoVideoActivity.this);
            // Always true, and onPostExecute does not read it.
            return true;
        }

        @Override
        public final void onProgressUpdate(Void... values) {
        }

        @Override
        public final void onPostExecute(Boolean result) {
            if (!isFinishing()) {
                if (progressBar != null && progressBar.isShown()) {
                    loadingLayout.setVisibility(View.GONE);
                    PreferenceManager.getDefaultSharedPreferences(PhotoVideoActivity.this).edit().putBoolean("pref_progress", true).commit();
                    Log.d("LOADINGSCREEN12", "onPreExecute: ");
                    progressBar = null;
                }
            }
            refreshList();
        }
    }


    /**
     * Looks up the MIME type from the path's extension, for example "a.jpg" gives "image/jpeg". An
     * extension MimeTypeMap does not know gives null, and that null is stored in the record.
     */
    public static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            return mime.getMimeTypeFromExtension(extension);
        } else {
            return null;
        }
    }

    /**
     * Deletes the image row and its thumbnail rows by the picker's imageId. A
     * SQLiteDiskIOException is only logged, so the hide run goes on.
     */
    public static void deleteImageFromMediaStore(ImageEntry entry, PhotoVideoActivity context) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=?", new String[]{String.valueOf(entry.imageId)});
            contentResolver.delete(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, MediaStore.Images.Thumbnails.IMAGE_ID + "=?", new String[]{String.valueOf(String.valueOf(entry.imageId))});
        } catch (SQLiteDiskIOException e) {
            Log.d("SQLiteDiskIOException", e.getMessage());
        }
    }

    /**
     * Same deletion for videos, but without a catch, so an exception here ends doInBackground.
     */
    public static void deleteVideoFromMediaStore(ImageEntry entry, PhotoVideoActivity context) {
        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media._ID + "=?", new String[]{String.valueOf(entry.imageId)});
        contentResolver.delete(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, MediaStore.Video.Thumbnails.VIDEO_ID + "=?", new String[]{String.valueOf(entry.imageId)});
    }

    /**
     * With openPickerOnAd set, it shows a progress dialog and an interstitial, then in goToNext
     * opens the picker in multiple-selection mode. Videos only are enabled in video mode and
     * images only in photo mode, and the face-down preferences are passed along. If the flag is
     * false by then, it opens LoadUrlActivity instead. Without the flag, the browser screen is
     * opened at once, directly when the ads flag is set or after a common interstitial otherwise.
     */
    public final void launchPicker() {
        if (openPickerOnAd) {
            AppUtils.showProgressDialog(this);
            AdsManager.showInterstitialPlusAdWithCallback(PhotoVideoActivity.this, new FullScreenCallback() {
                @Override
                public void goToNext() {

                    if (openPickerOnAd) {
                        if (isMovieMode) {
                            // Video mode uses AppTheme and photo mode AppTheme_NoActionBar; the
                            // builder settings are otherwise the same.
                            Picker picker = new Picker.Builder(PhotoVideoActivity.this, PhotoVideoActivity.this, R.style.AppTheme)
                                    .setPickMode(Picker.PickMode.MULTIPLE_IMAGES).setVideosEnabled(isMovieMode).setImagesEnabled(!isMovieMode)
                                    .setBackBtnInMainActivity().build();
                            picker.startActivity(
                                    prefs.getBooleanForKey(R.string.pref_is_face_down_enable, false),
                                    prefs.getIntForKey(R.string.pref_face_down_type, -1),
                                    prefs.getStringForKey(R.string.pref_face_down_string));

                        } else {
                            Picker picker = new Picker.Builder(PhotoVideoActivity.this, PhotoVideoActivity.this, R.style.AppTheme_NoActionBar)
                                    .setPickMode(Picker.PickMode.MULTIPLE_IMAGES).setVideosEnabled(isMovieMode).setImagesEnabled(!isMovieMode)
                                    .setBackBtnInMainActivity().build();
                            picker.startActivity(
                                    prefs.getBooleanForKey(R.string.pref_is_face_down_enable, false),
                                    prefs.getIntForKey(R.string.pref_face_down_type, -1),
                                    prefs.getStringForKey(R.string.pref_face_down_string));

                        }
                    } else {
                        Intent urlLoadIntent = new Intent(PhotoVideoActivity.this, LoadUrlActivity.class);
                        urlLoadIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        if (PreferenceHelper.isSbsAdsEnabled(PhotoVideoActivity.this))
                            startActivity(urlLoadIntent);
                        else {
                            // Passes the browser Intent to the ad manager instead of starting it
                            // here.
                            AdsManager.showInterstitialCommonAd(PhotoVideoActivity.this, true, false, -1, urlLoadIntent);

                        }
                    }

                }
            });
        } else {
            Intent urlLoadIntent = new Intent(PhotoVideoActivity.this, LoadUrlActivity.class);
            urlLoadIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            if (PreferenceHelper.isSbsAdsEnabled(PhotoVideoActivity.this))
                startActivity(urlLoadIntent);
            else
                AdsManager.showInterstitialCommonAd(PhotoVideoActivity.this, true, false, -1, urlLoadIntent);
        }
        // Runs as soon as the ad call returns, not from inside goToNext.
        AppUtils.hideProgressDialog(this);
    }

    /**
     * Reloads the grid for the current mode. The groupBy("parentDir") query gives one record per
     * folder; for example, three photos from Camera and one from Screenshots give two grid cells.
     * A SQLException or IllegalStateException is only logged, and the list keeps its previous
     * contents, so the old grid stays. An empty or null list shows the empty-vault text instead.
     */
    public final void refreshList() {
        if (isMovieMode) {
            Log.d("PHOTOVIDEO++>>2", "onCreate: " + isMovieMode);
            try {
                // In video mode the query is skipped while finishing, leaving hideMovies as it
                // was.
                if (!isFinishing())
                    hideMovies = (ArrayList<HideMovie>) getDatabaseHelper().gethideMoviesDao().queryBuilder().groupBy("parentDir").query();
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            if (hideMovies != null && hideMovies.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                // FolderAdapter gets the video list with null for photos; the photo branch passes
                // them the other way around.
                recyclerView.setAdapter(new FolderAdapter(this, null, hideMovies, recyclerView, getDatabaseHelper()));
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                if (isMovieMode) {
                    emptyText.setText("There is no video in Video Vault.");
                }
            }

        } else {
            // Makes sure the field holds the helper before querying, so onDestroy releases it.
            databaseHelper = getDatabaseHelper();
            if (databaseHelper != null) {
                try {
                    hidePhotos = (ArrayList<HidePhoto>) getDatabaseHelper().gethidePhotosDao().queryBuilder().groupBy("parentDir").query();
                } catch (SQLException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            Log.d("PHOTOVIDEO++>>3", "onCreate: " + isMovieMode);
            if (hidePhotos != null && hidePhotos.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                recyclerView.setAdapter(new FolderAdapter(this, hidePhotos, null, recyclerView, getDatabaseHelper()));
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText("There is no image in Photo Vault.");
            }
        }
    }

    @Override
    public final void onDestroy() {
        SafeFolderBackupService.startBackup(this);
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        if (progressBar != null && progressBar.isShown()) {
            loadingLayout.setVisibility(View.GONE);
            Log.d("LOADINGSCREEN13", "onPreExecute: ");
            progressBar = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.vault_switch_menu, menu);
        MenuItem item = menu.findItem(R.id.action_delete);
        item.setVisible(false);
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                int titleBgColor = Color.parseColor("#dd335075");
                int descBgColor = Color.parseColor("#ffffff");
                int innerCircleColor = Color.parseColor("#ffffff");
                TapTargetSequence sequence = new TapTargetSequence(PhotoVideoActivity.this, "sequence_15");
                TapTargetView.Builder builder = new TapTargetView.Builder(PhotoVideoActivity.this);
                builder.setTarget(hideFromGalleryFab);
                TapTargetView.setOuterCircleColor(builder.target, ResourcesCompat.getColor(getResources(), R.color.color_light_black, null));
                TapTargetView.setDescription(builder.target, "You can add images or videos to VAULT by tapping on 'Hide from gallery' icon.");
                builder.singleUse("sequence_15");
                builder.target.dismissOnTouch = true;
                sequence.addTarget(builder.build());
                sequence.start();
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
}
