/*
 * Shows the hidden photos or hidden videos filed under one parent directory in a grid, lets the
 * user select items, and restores the selected items to their original paths. loadVault reads the
 * intent extras and queries the ORMLite DAO for rows matching parentDir. It then builds a
 * PhotoAdapter over either the photo list or the movie list, and the adapter's selectedPhotos and
 * selectedMovies carry the user's choice back into this activity. The done button confirms through
 * a dialog, then either asks for document-tree write access first or runs RestoreTask directly.
 * RestoreTask moves files back off the UI thread, deletes their rows and list entries, and leaves
 * the screen once a list is empty.
 */
package com.dranoza.evnemex.photoMovieVault;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.HideMovie;
import com.dranoza.evnemex.model.HidePhoto;
import com.dranoza.evnemex.receiver.SafeFolderBackupService;

import app.gallery.PhotoAdapter;
import app.evnemex.settingsui.FaceDownActivity;
import app.security.AppUtils;
import app.security.PreferenceHelper;

import androidx.core.content.res.ResourcesCompat;
import com.github.ybq.android.spinkit.style.Circle;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import net.yazeed44.imagepicker.ui.SpacesItemDecoration;

/**
 * Fields are public and shared between the activity, its anonymous listeners and the inner
 * RestoreTask, which reads and mutates them from its background thread.
 */
public class PhotoActivity extends FaceDownActivity {

    public RecyclerView recyclerView;
    /**
     * Write-access dialog, replaced with a new instance on every call to showWriteAccessDialog.
     */
    public Dialog dialog = null;
    public PhotoAdapter adapter;
    /**
     * uri is the tree uri read back from preferences; null means no grant is stored, which makes
     * the done button check for secondary storage before restoring. treeUri holds the last uri
     * returned by the document tree picker.
     */
    public Uri uri = null, treeUri = null;
    public ImageView fabDone;
    public RelativeLayout relLayout;
    public PreferenceHelper preferenceHelper;
    /**
     * Rows loaded for the current parentDir; RestoreTask removes each restored entry, and an empty
     * list makes the screen close.
     */
    public ArrayList<HidePhoto> hidePhotos;
    /**
     * Set by loadVault to the image or video confirmation text, shown in the done dialog.
     */
    public String alertMessage;
    public ProgressBar progressBar;
    /**
     * Captured in onCreateOptionsMenu and matched by identity in onOptionsItemSelected, so the
     * menu must be created before those branches can match.
     */
    public MenuItem selectAllItem, deselectAllItem, selectItem;
    public ArrayList<HideMovie> hideMovies;

    /**
     * Set to true when at least one selected item's original path lies on secondary storage,
     * routing the restore through the write access dialog.
     */
    public boolean photoOnSdCard=false;
    public boolean movieOnSdCard=false;

    /**
     * Confirmation dialog from the done button; onPause dismisses it.
     */
    public AlertDialog alertDialog;
    public DatabaseHelper databaseHelper = null;

    /**
     * Obtains the shared ORMLite helper from OpenHelperManager on first use and reuses it
     * afterwards; the acquisition is balanced by releaseHelper in onDestroy.
     */
    public final DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper =
                    OpenHelperManager.getHelper(this,
                            DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * Shows a dialog asking the user to choose the root of sdPath. OK opens the system document
     * tree picker, whose result comes back to onActivityResult under request code 10; Cancel only
     * dismisses and shows a toast.
     */
    public final void showWriteAccessDialog(final String sdPath) {
        dialog = new Dialog(this);
        dialog.setTitle("Write Access Required");
        LayoutInflater inflater =
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root because the Dialog supplies its own container once
        // setContentView is called.
        View dialogView = inflater.inflate(R.layout.access_permission, null);
        dialog.setContentView(dialogView);

        TextView text = dialogView.findViewById(R.id.description);
        text.setText(
                "Please choose the root directory of " + sdPath + " to grant write access to operate");
        ImageView image = dialogView.findViewById(R.id.icon);
        image.setImageResource(R.drawable.sd_operate_step);

        Button okBtn = dialogView.findViewById(R.id.okbtn);
        Button cancelBtn = dialogView.findViewById(R.id.cancelbtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guarded so dismissing an already closed dialog is skipped.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Intent intent = null;
                try {
                    intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                } catch (ActivityNotFoundException e) {
                }
                // Request code 10 is what onActivityResult matches to store the picked tree and
                // start the restore.
                startActivityForResult(intent, 10);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(PhotoActivity.this, "Error", Toast.LENGTH_SHORT).show();
            }
        });
        // The isShowing check keeps a single dialog instance from being shown twice.
        dialog.create();
        this.dialog = dialog;
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Handles three request codes. 5550 and 1250 reload the vault from the returned intent and
     * leave when the movie or photo list is empty; 10 stores the picked tree uri and starts
     * RestoreTask.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if (requestCode == 5550 && resultCode == RESULT_OK) {
            loadVault(resultData);
            Log.d("PHOTOVIDEORRRR==>>", "onActivityResult: ");
            // isFinishing prevents a second back press while already closing; an
            // IllegalStateException from going back after state is saved is swallowed.
            if (hideMovies.size() == 0) {
                try {
                    if (!isFinishing()) {
                        onBackPressed();
                    }
                } catch (IllegalStateException s) {
                }
            }
        }

        if (requestCode == 1250 && resultCode == RESULT_OK) {
            loadVault(resultData);
            Log.d("PHOTOVIDEORRRR==>>", "onActivityResult:22 ");
            if (hidePhotos.size() == 0) {
                Log.d("PHOTOVIDEORRRR==>>", "onActivityResult:22 ");
                try {
                    if (!isFinishing()) {
                        onBackPressed();
                    }
                } catch (IllegalStateException s) {
                }
            }
        }
        // Result of the document tree picker opened from the write access dialog
        if (requestCode == 10 && resultData != null) {
            // commit writes the picked uri synchronously, so the read below sees it.
            if (resultCode == RESULT_OK) {
                treeUri =
                        resultData.getData();
                if (treeUri != null) {
                    preferenceHelper.putUri(treeUri.toString()).commit();
                }
            }

            if (resultCode != RESULT_OK) {
                if (treeUri != null) {
                    preferenceHelper.putUri(uri.toString()).commit();
                }
            }
            // uri is re-read from preferences rather than taken from treeUri; with nothing stored
            // it stays null. RestoreTask runs whatever the picker's result code was.
            String storedUri = preferenceHelper.getStringForKey(R.string.uri);
            uri = storedUri != null ? Uri.parse(storedUri) : null;
            new RestoreTask().execute();
        }
    }

    /**
     * Only delegates to the superclass; it is final so subclasses cannot change what the
     * auto-close paths call.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sets up the status bar, restores the stored tree uri, configures the grid and loads the
     * vault when the launching intent carries extras.
     */
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));

        preferenceHelper = new PreferenceHelper(PhotoActivity.this);
        // A missing preference leaves uri null, which later makes the done button scan selected
        // paths for secondary storage.
        String storedUri = preferenceHelper.getStringForKey(R.string.uri);
        if (storedUri != null) {
            uri = Uri.parse(storedUri);
        } else {
            uri = null;
        }


        recyclerView = findViewById(R.id.recycler_photo_view);
        fabDone = findViewById(R.id.fabdone);
        relLayout = findViewById(R.id.rel);
        progressBar = findViewById(R.id.progressBar);
        // A spinkit Circle replaces the default indeterminate drawable of the progress bar inside
        // the overlay layout.
        Circle progressIndicatorDrawable = new Circle();
        progressIndicatorDrawable.setColor(getResources().getColor(R.color.colorBlue));
        progressBar.setIndeterminateDrawable(progressIndicatorDrawable);
        // The done button starts hidden.
        fabDone.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        // Column count comes from a resource, so it can differ per configuration.
        final GridLayoutManager mLayoutManager =
                new GridLayoutManager(this, getResources().getInteger(R.integer.num_columns_images));
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.image_spacing);
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        // onResume also calls loadVault, so on a fresh start the vault is queried twice, once here
        // and once on resume.
        if (getIntent().getExtras() != null) {
            loadVault(getIntent());
        }

        // Builds the confirmation dialog with the text chosen by loadVault; OK decides whether
        // write access must be requested before restoring.
        fabDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PhotoActivity.this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.alert_dialog_main, null);
                alertDialogBuilder.setView(dialogView);
                final TextView ok = dialogView.findViewById(R.id.text_ok);
                final TextView close = dialogView.findViewById(R.id.text_close);
                final TextView title = dialogView.findViewById(R.id.text_title);
                final TextView text_data = dialogView.findViewById(R.id.text_data);

                title.setText(getResources().getString(R.string.app_name));
                text_data.setText(alertMessage);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissed before any work so the dialog does not stay over the progress
                        // overlay.
                        alertDialog.dismiss();
                        //Restore Code
                        if (uri == null) {
                            if (adapter.selectedPhotos.size() > 0) {
                                for (HidePhoto s : adapter.selectedPhotos) {
                                    File file = new File(s.getOldPathUrl());
                                    if (AppUtils.isOnSecondaryStorage(file)) {
                                        photoOnSdCard = true;
                                    }
                                }
                                if (photoOnSdCard) {
                                    showWriteAccessDialog(AppUtils.getSecondaryStoragePath());
                                }else {
                                    new RestoreTask().execute();
                                }

                            } else if (adapter.selectedMovies.size() > 0) {

                                for (HideMovie s : adapter.selectedMovies) {
                                    File file = new File(s.getOldPathUrl());
                                    if (AppUtils.isOnSecondaryStorage(file)) {
                                        movieOnSdCard = true;
                                    }
                                }
                                if (movieOnSdCard) {
                                    showWriteAccessDialog(AppUtils.getSecondaryStoragePath());
                                    Log.i("TAG", "onOptionsItemSelected: Check sd card Mounted===>" + AppUtils.getSecondaryStoragePath());
                                }else {
                                    new RestoreTask().execute();
                                }

                            }
                        } else {
                            // A stored tree uri skips the storage check and restores at once.
                            new RestoreTask().execute();
                        }
                    }
                });

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });

                alertDialog = alertDialogBuilder.create();
                // Not cancelable, so only the two buttons close it; the transparent background
                // lets the custom layout's own shape show.
                alertDialog.setCancelable(false);
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.getWindow().setGravity(Gravity.CENTER);
                alertDialog.show();
            }
        });
    }

    /**
     * Inflates three menu resources into one menu; the select action starts hidden and only
     * select-all is visible.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.select_vault_menu, menu);
        inflater.inflate(R.menu.menu_select_all, menu);
        inflater.inflate(R.menu.menu_deselect_all, menu);

        MenuItem item = menu.findItem(R.id.action_select);
        item.setVisible(false);
        selectAllItem = menu.findItem(R.id.action_select_all);
        deselectAllItem = menu.findItem(R.id.action_deselect_all);
        selectItem = menu.findItem(R.id.action_select);
        selectAllItem.setVisible(true);
        deselectAllItem.setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        // Starts the backup service, then releases the helper once and nulls it so a later release
        // is not repeated.
        SafeFolderBackupService.startBackup(PhotoActivity.this);
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        super.onDestroy();
    }

    /**
     * Nothing is handled until an adapter exists. Select-all and deselect-all visibility is first
     * synced with adapter.deselectMode, then the chosen item is handled.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (adapter != null) {
            if (adapter.deselectMode) {
                selectAllItem.setVisible(true);
                deselectAllItem.setVisible(false);
            } else {
                selectAllItem.setVisible(false);
                deselectAllItem.setVisible(true);
            }
            if (id == R.id.action_select) {
                // Outside selection mode only the icon changes; inside it the mode is cleared and
                // both selections are emptied. Either way the toolbar and select-all flags are
                // reset and the grid redrawn.
                if (!adapter.selectionMode) {
                    item.setIcon(R.mipmap.ic_no_edit);
                } else {
                    adapter.selectionMode = false;
                    adapter.selectedMovies.clear();
                    adapter.selectedPhotos.clear();
                    item.setIcon(R.mipmap.icon_action_accept);
                }
                adapter.hasToolbar = adapter.selectAll = false;
                adapter.notifyDataSetChanged();
                selectAllItem.setVisible(true);
                deselectAllItem.setVisible(false);
                return true;
            }else if (id == android.R.id.home) {
                // Home finishes the activity directly instead of going through onBackPressed.
                finish();
                return true;
            }
            // Select-all turns on selection and selectAll, and when a holder was last touched,
            // resets its checked flag and toggles it at lastPosition so the adapter updates its
            // toolbar.
            if (item == selectAllItem) {
                adapter.selectionMode = true;
                adapter.selectAll = true;
                selectItem.setIcon(R.mipmap.ic_no_edit);
                if (adapter.selectAll && adapter.selectedHolder != null) {
                    adapter.deselectMode = false;
                    adapter.selectedHolder.checked = false;
                    adapter.toggleSelection(adapter.selectedHolder, adapter.lastPosition);
                    adapter.updateToolbarVisibility();
                }
                adapter.notifyDataSetChanged();
                selectAllItem.setVisible(false);
                deselectAllItem.setVisible(true);
            } else if (item == deselectAllItem) {
                // Deselect-all leaves selection mode and empties both selection collections.
                adapter.selectionMode = false;
                adapter.selectAll = false;
                adapter.selectedPhotos.clear();
                adapter.selectedMovies.clear();
                selectItem.setIcon(R.mipmap.icon_action_accept);
                adapter.notifyDataSetChanged();
                selectAllItem.setVisible(true);
                deselectAllItem.setVisible(false);
            }
        }
        // Select-all and deselect-all, and any item when no adapter exists, fall through to the
        // superclass.
        return super.onOptionsItemSelected(item);

    }

    @Override
    public final void onPause() {
        // Dismisses the confirmation dialog and hides the progress overlay if visible, so neither
        // remains when the activity returns.
        AppUtils.dismissDialog(alertDialog);
        if (progressBar != null && progressBar.isShown()) {
            relLayout.setVisibility(View.GONE);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("PHOTOVIDEORRRR==>>", "onResume: ");

        // Each resume re-queries the database and replaces the adapter, so any selection made
        // before pausing is dropped.
        if (getIntent().getExtras() != null) {
            loadVault(getIntent());
        }
    }

    /**
     * Reads parent_dir plus two boolean extras; the photo flag builds a photo adapter and the
     * movie flag a movie adapter, and if both are true the movie adapter, assigned last, is the
     * one shown. After an SQLException the list keeps its previous value, and an empty list is
     * used when that is null.
     */
    public final void loadVault(Intent data) {
        String parentDir = data.getStringExtra("parent_dir");

        AppUtils.setupToolbar(PhotoActivity.this, parentDir);
        boolean showPhotos = data.getBooleanExtra("image_file_path", false);
        boolean showMovies = data.getBooleanExtra("video_file_path", false);

        try {
            if (showPhotos) {

                Log.d("PHOTOVIDEORRRR==>>", "setDataVault: " + showPhotos);
                try {

                    if (databaseHelper == null) {
                        databaseHelper =
                                OpenHelperManager.getHelper(this,
                                        DatabaseHelper.class);
                    }
                    // Filters on the parentDir column equal to the intent's parent_dir extra.
                    hidePhotos = (ArrayList<HidePhoto>) getDatabaseHelper().gethidePhotosDao().queryBuilder().where().eq("parentDir", parentDir).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                alertMessage = getResources().getString(R.string.alert_for_images);

                if (hidePhotos != null) {
                    adapter = new PhotoAdapter(this, hidePhotos, null, recyclerView);
                } else
                    adapter = new PhotoAdapter(this, new ArrayList<HidePhoto>(), null, recyclerView);
            }
            if (showMovies) {

                Log.d("PHOTOVIDEORRRR==>>", "setDataVault:video " + showMovies);
                try {
                    if (databaseHelper == null) {
                        databaseHelper =
                                OpenHelperManager.getHelper(this,
                                        DatabaseHelper.class);
                    }
                    hideMovies = (ArrayList<HideMovie>) getDatabaseHelper().gethideMoviesDao().queryBuilder().where().eq("parentDir", parentDir).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                alertMessage = getResources().getString(R.string.alert_for_videos);

                if (hideMovies != null) {
                    adapter = new PhotoAdapter(this, null, hideMovies, recyclerView);

                } else adapter = new PhotoAdapter(this, null, new ArrayList<HideMovie>(), recyclerView);
            }
            // When neither extra is true, the existing adapter, possibly null, is set again.
            recyclerView.setAdapter(adapter);

        } catch (Exception e) {
            // Any other exception is only logged, leaving the grid with whatever adapter was set.
            e.printStackTrace();
        }
    }

    /**
     * Shows the overlay, moves the selected files back on a background thread, then refreshes the
     * grid on the UI thread; it must be started from the UI thread.
     */
    public final class RestoreTask extends AsyncTask<Void, Void, Boolean> {


        @Override
        public final void onPreExecute() {
            // The overlay is skipped when the activity is already finishing.
            if (!isFinishing()) {
                Log.d("TAGNoofTIMES", "onPreExecute: ");
                relLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final Boolean doInBackground(Void... voids) {
            if (adapter.selectedPhotos.size() > 0) {
                try {
                    for (HidePhoto s : adapter.selectedPhotos) {

                        File new_file = new File(s.getNewPathUrl());
                        if (new_file.exists()) {
                            File old_file = new File(s.getOldPathUrl());
                            if (new_file.renameTo(old_file)) {
                                try {
                                    Dao<HidePhoto, Integer> hidePhotodao = getDatabaseHelper().gethidePhotosDao();

                                    // Database deletes are skipped once the activity is finishing.
                                    if (!isFinishing()) {
                                        hidePhotodao.deleteById(s.imageId);
                                        hidePhotos.remove(s);
                                    }
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }

                                // Registers the restored file with the MediaStore so gallery apps
                                // can list it again.
                                AppUtils.insertPhotoToMediaStore(s, PhotoActivity.this);
                            } else {
                                try {
                                    AppUtils.moveFile(PhotoActivity.this, new_file, old_file);
                                    if (old_file.exists()) {
                                        Dao<HidePhoto, Integer> hidePhotodao = getDatabaseHelper().gethidePhotosDao();
                                        hidePhotodao.deleteById(s.imageId);
                                        hidePhotos.remove(s);
                                        AppUtils.insertPhotoToMediaStore(s, PhotoActivity.this);
                                    }
                                } catch (IOException | SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                Dao<HidePhoto, Integer> hidePhotodao = getDatabaseHelper().gethidePhotosDao();
                                if (!isFinishing()) {
                                    hidePhotodao.deleteById(s.imageId);
                                    hidePhotos.remove(s);
                                }
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                } catch (ConcurrentModificationException e) {
                    e.printStackTrace();
                }
            }
            // Movies follow the same steps, but in the moveFile branch the MediaStore insert runs
            // whether or not the original path exists, and the missing-file branch deletes without
            // an isFinishing check.
            if (adapter.selectedMovies.size() > 0) {
                try {
                    for (HideMovie s : adapter.selectedMovies) {
                        File file = new File(s.getNewPathUrl());
                        if (file.exists()) {
                            File old_file = new File(s.getOldPathUrl());
                            if (file.renameTo(old_file)) {
                                try {
                                    Dao<HideMovie, Integer> hideMoviesdao = getDatabaseHelper().gethideMoviesDao();
                                    if (!isFinishing()) {
                                        hideMoviesdao.deleteById(s.videoId);
                                        hideMovies.remove(s);
                                    }
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                                AppUtils.insertVideoToMediaStore(s, PhotoActivity.this);
                            } else {
                                try {
                                    AppUtils.moveFile(PhotoActivity.this, file, old_file);

                                    if (old_file.exists()) {
                                        Dao<HideMovie, Integer> hideMoviesdao = getDatabaseHelper().gethideMoviesDao();
                                        if (!isFinishing()) {
                                            hideMoviesdao.deleteById(s.videoId);
                                            hideMovies.remove(s);
                                        }
                                    }
                                    AppUtils.insertVideoToMediaStore(s, PhotoActivity.this);
                                } catch (IOException | SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                Dao<HideMovie, Integer> hideMoviesdao = getDatabaseHelper().gethideMoviesDao();
                                hideMoviesdao.deleteById(s.videoId);
                                hideMovies.remove(s);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } catch (ConcurrentModificationException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }


        /**
         * No progress is published.
         */
        @Override
        public final void onProgressUpdate(Void... values) {
        }


        @Override
        public final void onPostExecute(Boolean result) {
            if (progressBar != null && progressBar.isShown()) {
                relLayout.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            if (hidePhotos != null && hidePhotos.size() == 0) {
                try {
                    if (!isFinishing()) {
                        onBackPressed();
                    }
                } catch (IllegalStateException s) {
                }
            }
            if (hideMovies != null && hideMovies.size() == 0) {
                try {
                    if (!isFinishing()) {
                        onBackPressed();
                    }
                } catch (IllegalStateException s) {
                }
            }
        }

    }

}
