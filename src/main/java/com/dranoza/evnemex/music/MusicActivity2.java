/*
 * Shows the audio entries saved in the app's ORMLite database as HideMusic rows, in a RecyclerView
 * whose adapter tracks the selection. The user can add entries through SelectMusicActivity, delete
 * rows, share copies of the stored files, or restore selected songs to their original paths.
 * Restoring runs in RestoreMusicTask, which moves each file, deletes its row and adds it to the
 * audio MediaStore table. hideMusicList and musicAdapter are shared state: refreshList reloads the
 * list and replaces the adapter, and the menu, dialogs and task all read the adapter's
 * selectedSongs. A storage Uri chosen for request code 9 is saved in preferences and also starts a
 * restore.
 */
package com.dranoza.evnemex.music;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.ads.AdModel;
import com.dranoza.evnemex.ads.AdsManager;
import com.dranoza.evnemex.ads.FullScreenCallback;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.HideMusic;
import com.dranoza.evnemex.receiver.SafeFolderBackupService;

import app.music.listeners.MusicActivity2DismissListener;
import app.evnemex.settingsui.FaceDownActivity;
import app.adapter.MusicListAdapter;
import app.security.AppUtils;
import app.security.PreferenceHelper;
import app.security.PurchasePrefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import androidx.core.internal.view.SupportMenu;
import androidx.core.view.MenuCompat;

/**
 * The list, the adapter, the dialogs and the saved Uri are instance fields shared by the lifecycle
 * callbacks, the click handlers and RestoreMusicTask.
 */
public class MusicActivity2 extends FaceDownActivity {

    /**
     * Filled lazily by getDatabaseHelper and released in onDestroy. Null means this activity holds
     * no helper reference.
     */
    public DatabaseHelper databaseHelper = null;
    /**
     * Rows of the HideMusic table as last loaded. Most reloads reassign this field instead of
     * changing the list in place, so an adapter may still hold an earlier list object.
     */
    public ArrayList<HideMusic> hideMusicList = new ArrayList<>();
    public RecyclerView musicRecyclerView;
    public MusicListAdapter musicAdapter;
    private ArrayList<HideMusic> selectedSongs = new ArrayList<>();
    public TextView emptyView;
    public ImageView addFab, doneButton;

    /**
     * Copies src into directory dest under the same file name and returns the new File. It returns
     * null when src is null, its name is null or no Uri can be built. Example: src /a/song.mp3 and
     * dest /x/.temp give /x/.temp/song.mp3. Any IOException from opening or copying goes to the
     * caller.
     */
    public final File copyFileTo(File src, File dest) throws IOException {
        File file = null;
        if (src != null) {
            if (src.getName() != null) {
                Uri uri = Uri.fromFile(src);
                if (uri == null) {
                    return file;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                //Returns null, sizes are in the options variable
                InputStream inputStream = getContentResolver().openInputStream(uri);
                BitmapFactory.decodeStream(inputStream, null, options);
                if (inputStream != null) {
                    inputStream.close();
                }
                // The target path is built by joining dest's path string, the separator and the
                // source name. An existing file with that name is overwritten by FileOutputStream.
                file = new File(dest + File.separator + src.getName());
                Log.d("DDAATTAA", "getname: ==>>>" + src.getName());
            }
        }
        if (file != null) {
            try (InputStream in = new FileInputStream(src);
                 OutputStream out = new FileOutputStream(file)) {
                // Copies in 1024-byte chunks. read returns -1 at end of stream, so the loop ends
                // on the first non-positive length.
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
            dest.renameTo(file);
            return file;
        }
        return file;
    }

    /**
     * Wraps the SharedPreferences that hold the storage Uri under the R.string.uri key. Its editor
     * is created on the first write and then reused.
     */
    public PurchasePrefs uriPreferences;
    /**
     * The persisted storage Uri, loaded in onCreate and reloaded after each request-code-9 result.
     * It is null when nothing is saved.
     */
    public Uri selectedUri;
    /**
     * The last Uri returned for request code 9. It stays set across results, so a later non-OK
     * result still sees an earlier pick.
     */
    public Uri pickedUri;

    /**
     * Request code for the storage Uri picker result handled in onActivityResult.
     */
    private static final int KEY_DIALOG_ANDROID_DATA = 9;
    /**
     * deleteDialog holds whichever was built last, the info dialog or the delete confirmation.
     * onPause dismisses only that one.
     */
    public AlertDialog deleteDialog, moveDialog;
    public TextView placeholderView;
    public RelativeLayout adsLayout;
    public FrameLayout bannerLayout;

    /**
     * Gets the ORMLite helper at most once per activity instance. All database access here goes
     * through this method, so onDestroy has exactly one reference to release.
     */
    public final DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from SelectMusicActivity with an OK result
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                if (musicAdapter != null) {
                    // refreshList already installs a new adapter, and setSongs then hands it the
                    // freshly loaded list.
                    refreshList();
                    musicAdapter.setSongs(hideMusicList);
                } else {

                    try {
                        // No adapter exists yet, so rows are loaded here. An adapter is set over
                        // refreshList's one only when at least one row exists. On a query failure
                        // the previous list is kept.
                        Dao<HideMusic, Integer> hideMusicDao = getDatabaseHelper().getHideMusicDao();
                        hideMusicList = (ArrayList<HideMusic>) hideMusicDao.queryForAll();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    refreshList();
                    if (hideMusicList != null && hideMusicList.size() > 0) {
                        musicAdapter = new MusicListAdapter(MusicActivity2.this, hideMusicList, musicRecyclerView);
                        musicRecyclerView.setAdapter(musicAdapter);
                    }

                }

            }
        }

        // Both conditions are required. A result for code 9 that carries no Intent skips the
        // saving and the restore.
        if (requestCode == KEY_DIALOG_ANDROID_DATA && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                pickedUri = data.getData();
                if (pickedUri != null) {
                    // The editor is cached on the prefs wrapper. commit writes synchronously, so
                    // the read at the end of this branch sees the new value.
                    if (uriPreferences.editor == null) {
                        uriPreferences.editor = uriPreferences.prefs.edit();
                    }
                    SharedPreferences.Editor editor = uriPreferences.editor;
                    editor.putString(uriPreferences.context.getString(R.string.uri), pickedUri.toString());
                    editor.commit();
                }
            }
            // On a non-OK result after an earlier pick, the current selectedUri is written back
            // instead of the new one.
            if (resultCode != Activity.RESULT_OK) {
                if (pickedUri != null) {
                    if (uriPreferences.editor == null) {
                        uriPreferences.editor = uriPreferences.prefs.edit();
                    }
                    SharedPreferences.Editor editor = uriPreferences.editor;
                    editor.putString(uriPreferences.context.getString(R.string.uri), selectedUri.toString());
                    editor.commit();
                }
            }
            // Whatever the result code, selectedUri ends up equal to the persisted value, or null
            // if none is stored.
            String savedUri = uriPreferences.prefs.getString(uriPreferences.context.getString(R.string.uri), null);
            selectedUri = savedUri != null ? Uri.parse(savedUri) : null;
            // Restores whatever songs the adapter has selected at this moment.
            new RestoreMusicTask().execute();
        }
    }

    @Override
    public final void onBackPressed() {
        AppUtils.showProgressDialog(this);
        AdsManager.showInterstitialCommonAd(MusicActivity2.this, false, true, -1, null);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        AppUtils.setupToolbar(this, getString(R.string.audio));
        bannerLayout = findViewById(R.id.llBanner);
        placeholderView = findViewById(R.id.tvPlaceholder);
        adsLayout = findViewById(R.id.layout_ads);
        uriPreferences = new PurchasePrefs(this);
        String uri = uriPreferences.prefs.getString(uriPreferences.context.getString(R.string.uri), null);
        if (uri != null) {
            selectedUri = Uri.parse(uri);
        } else {
            selectedUri = null;
        }
        emptyView = findViewById(R.id.music_empty);
        addFab = findViewById(R.id.music_fab);
        doneButton = findViewById(R.id.music_done);

        musicRecyclerView = findViewById(R.id.music_recycler_view);
        musicRecyclerView.setLayoutManager(new LinearLayoutManager(MusicActivity2.this));
        musicRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // refreshList creates an adapter even for an empty table. The block below replaces it only
        // when rows exist.
        refreshList();

        if (hideMusicList != null && hideMusicList.size() > 0) {
            musicAdapter = new MusicListAdapter(MusicActivity2.this, hideMusicList, musicRecyclerView);
            musicRecyclerView.setAdapter(musicAdapter);
        }

        // With network and ads not removed, the picker opens only once the ad callback calls
        // goToNext. Otherwise it opens at once. Both paths use request code 200.
        addFab.setOnClickListener(view -> {
            if (AppUtils.isNetworkAvailable(MusicActivity2.this) && !PreferenceHelper.isSbsAdsEnabled(MusicActivity2.this)) {
                AdsManager.showInterstitialPlusAdWithCallback(MusicActivity2.this, new FullScreenCallback() {
                    @Override
                    public void goToNext() {
                        Intent intent = new Intent(MusicActivity2.this, SelectMusicActivity.class);
                        // FLAG_ACTIVITY_NO_USER_ACTION suppresses the onUserLeaveHint callback on
                        // this activity while the picker opens.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        startActivityForResult(intent, 200);
                    }
                });
            } else {
                Intent intent = new Intent(MusicActivity2.this, SelectMusicActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivityForResult(intent, 200);
            }
        });

        // Asks for confirmation before restoring. OK starts RestoreMusicTask only when at least
        // one song is selected. Cancel just closes the dialog.
        doneButton.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(MusicActivity2.this);
            @SuppressLint("InflateParams") View dialogView = getLayoutInflater().inflate(R.layout.alert_dialog_main, null);
            builder.setView(dialogView);
            TextView text_title = dialogView.findViewById(R.id.text_title);
            TextView text_ok = dialogView.findViewById(R.id.text_ok);
            TextView text_cancel = dialogView.findViewById(R.id.text_close);
            TextView text_msg = dialogView.findViewById(R.id.text_data);
            text_title.setText(getResources().getString(R.string.app_name));
            text_msg.setText(R.string.move_songs_warning);
            text_ok.setOnClickListener(view -> {

                moveDialog.dismiss();
                if (musicAdapter.selectedSongs.size() > 0) {
                    // hideMusicList now points at the adapter's selection list itself, not a copy.
                    hideMusicList = musicAdapter.selectedSongs;
                    new RestoreMusicTask().execute();
                }
                Log.d("TAG", "onClickmusicadapter: ==>>>" + musicAdapter);

            });
            text_cancel.setOnClickListener(view -> moveDialog.dismiss());
            moveDialog = builder.create();
            // Not cancelable, so only the OK and Cancel views close it.
            moveDialog.setCancelable(false);
            moveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            moveDialog.getWindow().setGravity(Gravity.CENTER);
            moveDialog.show();
        });

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.music_info_menu, menu);
        // Group dividers come from SupportMenu when the menu is one. Otherwise MenuCompat is used,
        // and only on API 28 and above.
        if (menu instanceof SupportMenu) {
            ((SupportMenu) menu).setGroupDividerEnabled(true);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                MenuCompat.setGroupDividerEnabled(menu, true);
            }
        }


        MenuItem selectAll = menu.findItem(R.id.action_select_all);
        MenuItem deselectAll = menu.findItem(R.id.action_deselect_all);
        MenuItem delete = menu.findItem(R.id.action_delete);
        MenuItem share = menu.findItem(R.id.action_share);
        // A null adapter is not caught by this test. It reaches the else branch and gets the
        // no-selection layout.
        if (musicAdapter != null && musicAdapter.getItemCount() == 0) {
            deselectAll.setVisible(false);
            selectAll.setVisible(false);
            delete.setVisible(false);
            share.setVisible(false);

        } else {

            try {
                if (musicAdapter != null && musicAdapter.selectedSongs.size() > 0) {
                    selectAll.setVisible(false);
                    deselectAll.setVisible(true);
                    delete.setVisible(true);
                    share.setVisible(true);

                    if (musicAdapter.getItemCount() != musicAdapter.selectedSongs.size()) {
                        selectAll.setVisible(true);
                    } else {
                        selectAll.setVisible(false);
                    }

                } else {
                    selectAll.setVisible(true);
                    deselectAll.setVisible(false);
                    delete.setVisible(false);
                    share.setVisible(false);

                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public final void onDestroy() {

        // A backup is started first. The database helper is released only if this instance
        // acquired one, and the field is cleared so no later call reuses it.
        SafeFolderBackupService.startBackup(this);
        AppUtils.dismissDialog(moveDialog);
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_info:
                // Reuses the FAQ layout for audio: three rows are hidden and the other four are
                // relabelled with audio texts and icons. Close is handled by
                // MusicActivity2DismissListener.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                @SuppressLint("InflateParams") View dialogView = getLayoutInflater().inflate(R.layout.faq_alert_yout, null);
                builder.setView(dialogView);
                TextView search = dialogView.findViewById(R.id.faq_search);
                TextView add = dialogView.findViewById(R.id.faq_add);
                TextView delete = dialogView.findViewById(R.id.faq_select);
                TextView deselect = dialogView.findViewById(R.id.faq_deselect);
                TextView retrieve = dialogView.findViewById(R.id.faq_delete);
                TextView move = dialogView.findViewById(R.id.faq_lock);
                TextView select = dialogView.findViewById(R.id.faq_unlock);
                TextView close = dialogView.findViewById(R.id.close);


                search.setVisibility(View.GONE);
                add.setVisibility(View.GONE);
                move.setVisibility(View.GONE);
                delete.setText(getResources().getString(R.string.audio_add));
                delete.setCompoundDrawablesWithIntrinsicBounds(R.drawable.add_music1, 0, 0, 0);
                deselect.setText(getResources().getString(R.string.audio_deselect));
                deselect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.deselect_all, 0, 0, 0);
                retrieve.setText(getResources().getString(R.string.audio_delete));
                retrieve.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_delete, 0, 0, 0);
                select.setText(getResources().getString(R.string.audio_select));
                select.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_all, 0, 0, 0);
                close.setOnClickListener(new MusicActivity2DismissListener(this));
                deleteDialog = builder.create();
                deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                deleteDialog.getWindow().setGravity(Gravity.CENTER);
                deleteDialog.show();
                break;


            case android.R.id.home:
                // Home takes the same path as back, including the progress dialog and the ad.
                onBackPressed();
                break;


            case R.id.action_delete:
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                @SuppressLint("InflateParams") View dialogView1 = getLayoutInflater().inflate(R.layout.alert_dialog_main, null);
                builder1.setView(dialogView1);
                TextView text_title = dialogView1.findViewById(R.id.text_title);
                TextView text_ok = dialogView1.findViewById(R.id.text_ok);
                TextView text_cancel = dialogView1.findViewById(R.id.text_close);
                TextView text_msg = dialogView1.findViewById(R.id.text_data);
                text_title.setText(getResources().getString(R.string.app_name));
                text_msg.setText(getResources().getString(R.string.delete_msg));
                // Deletes the database row of each selected song, iterating over a copy of the
                // selection. After each delete, the table is reloaded, sorted by title ignoring
                // case and passed to the adapter. refreshList runs once the table is empty. No
                // file on disk is touched here.
                text_ok.setOnClickListener(view -> {
                    deleteDialog.dismiss();
                    try {
                        if (musicAdapter.selectedSongs.size() > 0) {
                            for (HideMusic e : new ArrayList<>(musicAdapter.selectedSongs)) {
                                getDatabaseHelper().getHideMusicDao().delete(e);
                                hideMusicList = (ArrayList<HideMusic>) getDatabaseHelper().getHideMusicDao().queryForAll();

                                Collections.sort(hideMusicList, new TitleComparator());
                                musicAdapter.setSongs(hideMusicList);
                                if (hideMusicList.size() == 0) {
                                    refreshList();
                                }

                            }
                        }

                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                });
                text_cancel.setOnClickListener(view -> deleteDialog.dismiss());
                deleteDialog = builder1.create();
                // Not cancelable, so only OK or Cancel closes the confirmation.
                deleteDialog.setCancelable(false);
                deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                deleteDialog.getWindow().setGravity(Gravity.CENTER);
                deleteDialog.show();
                break;


            case R.id.action_deselect_all:

                // Deselect all clears selectionMode and select all sets it. Both rebind the
                // current list, and what the flag does to the rows is up to MusicListAdapter.
                musicAdapter.selectionMode = false;
                musicAdapter.setSongs(hideMusicList);
                break;
            case R.id.action_select_all:
                musicAdapter.selectionMode = true;
                musicAdapter.setSongs(hideMusicList);

                break;
            case R.id.action_share://action for sending the selected audio
                // For each selected song whose stored file exists, a copy is made in the .temp
                // folder and its Uri is collected. Missing files and failed copies are skipped.
                // Example: 3 selected with 1 missing file sends 2 Uris, and if all fail an empty
                // list is still sent.
                if (musicAdapter.selectedSongs.size() > 0) {
                    Iterator<HideMusic> iter = musicAdapter.selectedSongs.iterator();
                    ArrayList<Uri> uris = new ArrayList<>();
                    Intent share = new Intent();
                    share.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    share.setAction(Intent.ACTION_SEND_MULTIPLE);
                    share.setType("audio/*");
                    while (iter.hasNext()) {
                        HideMusic music = iter.next();
                        // currentFile is a field, so after the loop it holds the last song
                        // examined.
                        currentFile = new File(music.getNewPathUrl());
                        if (currentFile.exists()) {
                            try {
                                File file = AppUtils.getOrCreateExternalDir("/.SafeFolderAndVault/.temp");
                                if (file != null && file.exists()) {
                                    File sharefile = copyFileTo(currentFile, file);
                                    if (sharefile != null) {
                                        Uri newUri = null;
                                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            // From API 24, file Uris cannot be handed to other
                                            // apps, so a FileProvider content Uri is used. The
                                            // authority must match the provider declared in the
                                            // manifest.
                                            newUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider.fileprovider", sharefile);
                                        } else {
                                            newUri = Uri.fromFile(sharefile);
                                        }
                                        uris.add(newUri);
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    // Lets the receiving app read the content Uris in EXTRA_STREAM.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(share);

                }

                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        // Dismisses the last delete or info dialog when the activity leaves the foreground. The
        // move dialog is dismissed in onDestroy instead.
        AppUtils.dismissDialog(deleteDialog);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (PreferenceHelper.isSbsAdsEnabled(this)) {
            placeholderView.setVisibility(View.GONE);
            adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
        } else {
            if (AppUtils.isNetworkAvailable(this)) {
                placeholderView.setVisibility(View.VISIBLE);
                AdsManager.showBannerAd(new AdModel(this, bannerLayout, placeholderView));
            } else {
                placeholderView.setVisibility(View.GONE);
                adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
            }
        }
    }

    /**
     * Adds the restored file at its original path to the audio MediaStore table. DISPLAY_NAME
     * receives the file name, and SIZE is 0 if the file is missing. The new row id is stored
     * on the model only when insert returns a uri.
     */
    public final void registerInMediaStore(HideMusic media) {
        ContentResolver contentResolver = getContentResolver();
        File file = new File(media.getOldPathUrl());
        ContentValues contentValues = new ContentValues();
        // Video.Media.DISPLAY_NAME is the same column name as MediaColumns.DISPLAY_NAME, so it
        // also works for the audio table.
        contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        contentValues.put(MediaStore.MediaColumns.DATA, media.getOldPathUrl());
        // MediaStore stores DATE_MODIFIED in seconds, while lastModified gives milliseconds.
        // Example: 12,345 ms becomes 12.
        contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        contentValues.put(MediaStore.MediaColumns.SIZE, file.length());
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, media.getMimeType());


        Uri uri = contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues);
        if (uri != null) {
            // parseId reads the trailing numeric segment of the returned Uri. The long is narrowed
            // to int for setMusicId.
            int musicId = (int) ContentUris.parseId(uri);
            media.setMusicId(musicId);
        }
    }

    /**
     * Reloads every row, switches between the list and the empty view, and always installs a new
     * adapter. If the query fails, the previous hideMusicList is kept. The views are touched
     * directly, and every caller shown here runs on the UI thread.
     */
    public final void refreshList() {
        try {
            Dao<HideMusic, Integer> hideMusicDao = getDatabaseHelper().getHideMusicDao();
            hideMusicList = (ArrayList<HideMusic>) hideMusicDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // On the UI thread, runOnUiThread runs the block at once, so the visibility is set before
        // the adapter is replaced.
        MusicActivity2.this.runOnUiThread(() -> {
            if (hideMusicList.size() > 0) {
                musicRecyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                musicRecyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText("There is no audio in Audio List.");
            }
        });

        musicAdapter = new MusicListAdapter(MusicActivity2.this, hideMusicList, musicRecyclerView);
        musicRecyclerView.setAdapter(musicAdapter);
        musicAdapter.updateEmptyState();

    }

    /**
     * Runs on RestoreMusicTask's background thread, over a copy of the adapter's selection. If the
     * stored file exists, it is renamed to its old path; on success the row is deleted and the
     * file is registered in MediaStore. If the rename fails, AppUtils.moveFile is tried. A song
     * whose stored file is gone only loses its row. Exceptions are caught per song, so the rest
     * still run.
     */
    public final void restoreSelected() {
        if (musicAdapter.selectedSongs.size() > 0) {
            Dao<HideMusic, Integer> hideMusicDao;

            for (HideMusic hideMusic : new ArrayList<>(musicAdapter.selectedSongs)) {
                File file = new File(hideMusic.getNewPathUrl());
                if (file.exists()) {


                    File originalFile = new File(hideMusic.getOldPathUrl());
                    // renameTo returns false when it cannot move the file, for example across file
                    // systems. That sends the song to the moveFile fallback.
                    boolean success = file.renameTo(originalFile);
                    if (success) {
                        try {
                            Dao<HideMusic, Integer> dao = getDatabaseHelper().getHideMusicDao();
                            // The list is reloaded before deleteById, so it still holds the row
                            // when remove is called.
                            hideMusicList = (ArrayList<HideMusic>) dao.queryForAll();
                            dao.deleteById(hideMusic.getId());
                            hideMusicList.remove(hideMusic);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }


                        // Registration runs even if the database step above threw, because it sits
                        // outside that try.
                        registerInMediaStore(hideMusic);
                    } else {

                        try {
                            AppUtils.moveFile(this, file, originalFile);
                            // In the fallback, MediaStore registration comes before the row
                            // delete. An exception from moveFile skips both, so the row stays and
                            // the song remains listed.
                            registerInMediaStore(hideMusic);
                            hideMusicDao = getDatabaseHelper().getHideMusicDao();
                            hideMusicList = (ArrayList<HideMusic>) hideMusicDao.queryForAll();
                            hideMusicDao.deleteById(hideMusic.getId());
                            hideMusicList.remove(hideMusic);
                        } catch (SQLException | IOException exception) {
                            exception.printStackTrace();
                        }

                    }

                } else {
                    // The stored file is missing, so only the row is deleted and nothing is added
                    // to MediaStore.
                    try {
                        getDatabaseHelper().getHideMusicDao().deleteById(hideMusic.getId());
                        hideMusicList.remove(hideMusic);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                }

            }
        }
    }


    /**
     * restoreSelected runs on a worker thread. onPostExecute then clears the selection and
     * rebuilds the list on the UI thread.
     */
    public final class RestoreMusicTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            if (MusicActivity2.this.isFinishing()) {
                return;
            }
        }

        @Override
        public final Boolean doInBackground(Void... voids) {
            try {
                restoreSelected();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Always reports true, even when restoreSelected threw. Failures are only printed.
            return true;
        }

        @Override
        public final void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The selection is cleared on the current adapter before refreshList replaces it.
            musicAdapter.selectedSongs.clear();
            try {
                Dao<HideMusic, Integer> hideMusicDao = getDatabaseHelper().getHideMusicDao();
                hideMusicList = (ArrayList<HideMusic>) hideMusicDao.queryBuilder().query();
                refreshList();

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Written by the share action, so it holds the last file that action examined.
     */
    public File currentFile;


}
