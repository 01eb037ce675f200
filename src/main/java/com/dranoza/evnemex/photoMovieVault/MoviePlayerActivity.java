/*
 * Plays one hidden video from the vault and lets the user restore it to its original location,
 * share a temporary copy, or delete it. onCreate reads the HideMovie from the "uri" extra, points
 * the player at its stored path, and loads the records that share its folder name through the
 * ORMLite helper. The three buttons route through onClick; restore and delete first ask for
 * confirmation in a non-cancelable dialog, then change the file and the database record.
 * onBackPressed hands the folder path back to the caller and empties the .temp directory that
 * sharing fills. onDestroy starts a backup and releases the database helper taken in onCreate.
 */
package com.dranoza.evnemex.photoMovieVault;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.HideMovie;
import com.dranoza.evnemex.photoMovieVault.moviePlayerHelper.MoviePlayer;
import com.dranoza.evnemex.receiver.SafeFolderBackupService;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;

import controls.VideoControlsListener;
import events.PlayerEventListener;
import app.gallery.MovieDismissListener;
import app.evnemex.settingsui.FaceDownActivity;
import app.security.AppUtils;

public class MoviePlayerActivity extends FaceDownActivity implements VideoControlsListener, View.OnClickListener, PlayerEventListener {
    /**
     * Holds whichever confirmation or info dialog was built last, so each OK or close handler
     * dismisses the dialog currently on screen.
     */
    public AlertDialog dialog;
    public ImageView unhideButton,shareButton,deleteButton;
    /**
     * Stays null unless onCreate found a non-null "uri" extra; onPause and the share and restore
     * handlers check for null before using the player or movie.
     */
    public HideMovie movie;
    public File movieFile;

    public MoviePlayer player;
    /**
     * The "video_file_path" extra, returned to the caller under "parent_dir" when the user leaves.
     */
    public String videoFilePath;
    public int position;
    public Toolbar toolbar;
    public LinearLayout actionLayout;
    /**
     * The records whose parentDir matches this video's folder name; this movie is removed from it
     * when it is restored or deleted.
     */
    public ArrayList<HideMovie> movieList;
    /**
     * Acquired lazily in onCreate and released and nulled in onDestroy, keeping
     * OpenHelperManager's get and release calls paired.
     */
    public DatabaseHelper databaseHelper  = null;


    @Override
    public final void onPause() {
        super.onPause();
        // The player is null when onCreate skipped setup because the "uri" extra was missing.
        if (player != null) {
            player.pause();
        }

    }

    @Override
    public final void onBackPressed() {

        // The result carries a boolean true under "video_file_path" and the folder path under
        // "parent_dir". It is set before super.onBackPressed so the caller receives it when this
        // activity finishes.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("video_file_path", true);
        intent.putExtra("parent_dir", videoFilePath);
        setResult(RESULT_OK, intent);

        // Clear the temporary copies made for sharing
        String path = Environment.getExternalStorageDirectory() + "/.SafeFolderAndVault/.temp";
        File dir = new File(path);
        // Only entries directly inside .temp are removed, and each delete result is ignored. A
        // non-empty subdirectory would survive, because File.delete fails on directories that
        // still hold files.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children.length > 0) {
                for (String child : children) {
                    File file = new File(dir, child);
                    file.delete();
                }
            }
        }

        // Called last, so the result and the cleanup are already in place when the activity
        // finishes.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the three buttons bound in onCreate.
        if (v == unhideButton) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.alert_dialog_main, null);
            builder.setView(dialogView);
            TextView text_title = dialogView.findViewById(R.id.text_title);
            TextView text_ok = dialogView.findViewById(R.id.text_ok);
            TextView text_close = dialogView.findViewById(R.id.text_close);
            TextView text_data = dialogView.findViewById(R.id.text_data);
            text_title.setText(getResources().getString(R.string.app_name));
            text_data.setText(getResources().getString(R.string.move_video_album));
            // There are three outcomes. If the hidden file exists and renameTo succeeds, the
            // record is deleted and the screen closes. If renameTo fails, which java.io.File can
            // do across mount points, AppUtils.moveFile is called with the same source and target.
            // If the hidden file is gone, only the record is dropped.
            text_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (null != movie) {
                        File sdcardVideoPath = new File(movie.getNewPathUrl());
                        if (sdcardVideoPath.exists()) {
                            File galleryVideoPath = new File(movie.getOldPathUrl());
                            // The record is deleted only after the rename succeeds, so a failed
                            // rename leads to the fallback instead of losing the entry.
                            if (sdcardVideoPath.renameTo(galleryVideoPath)) {
                                try {
                                    Log.d("DELETEMOVIE==>>", "showMovies:11 ");
                                    databaseHelper.gethideMoviesDao().deleteById(movie.videoId);
                                    movieList.remove(movie);
                                    try {
                                        // The isFinishing guard keeps onBackPressed, which sets
                                        // the result and clears .temp, from running on an activity
                                        // that is already closing. Any IllegalStateException it
                                        // throws is ignored.
                                        if (!MoviePlayerActivity.this.isFinishing()) {
                                            onBackPressed();
                                        }
                                    } catch (IllegalStateException ignored) {

                                    }

                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                                // Sits outside the try, so the MediaStore insert still runs when
                                // the record deletion threw SQLException.
                                AppUtils.insertVideoToMediaStore(movie, MoviePlayerActivity.this);
                            } else {
                                try {
                                    Log.d("DELETEMOVIE==>>", "showMovies:22 ");
                                    // In this branch the MediaStore insert comes before going
                                    // back. An IOException from moveFile skips the record
                                    // deletion, so the record and the list entry stay.
                                    AppUtils.moveFile(MoviePlayerActivity.this, sdcardVideoPath, galleryVideoPath);
                                    databaseHelper.gethideMoviesDao().deleteById(movie.videoId);
                                    movieList.remove(movie);
                                    AppUtils.insertVideoToMediaStore(movie, MoviePlayerActivity.this);
                                    try {
                                        if (!MoviePlayerActivity.this.isFinishing()) {
                                            onBackPressed();
                                        }
                                    } catch (IllegalStateException ignored) {

                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }

                            }
                        } else {
                            // The hidden file is missing, so only the record and list entry are
                            // dropped; MediaStore is not touched.
                            try {
                                Log.d("DELETEMOVIE==>>", "showMovies:33 ");
                                databaseHelper.gethideMoviesDao().deleteById(movie.videoId);
                                movieList.remove(movie);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Runs in every case, including a null movie or a caught exception, so the
                    // player always closes after OK.
                    finish();

                }
            });
            text_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog = builder.create();
            // The dialog can only be closed with its OK or close text, not by back or an outside
            // tap.
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.show();
        } else if (v == shareButton) {
            if (null != movie) {
                // Reassigned on every share tap from the movie's stored path.
                movieFile = new File(movie.getNewPathUrl());
                if (movieFile.exists()) {
                    try {
                        // The copy goes into the same .temp folder that onBackPressed empties, so
                        // shared copies last only until the user leaves this screen.
                        File externalFile = AppUtils.getOrCreateExternalDir("/.SafeFolderAndVault/.temp");
                        if (null != externalFile && externalFile.exists()) {
                            File newFile = AppUtils.copyFile(movieFile, externalFile);
                            if (null != newFile) {
                                Intent shareIntent = new Intent();
                                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                shareIntent.setAction(Intent.ACTION_SEND);
                                shareIntent.setType("video/*");
                                Uri photoURI;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    photoURI = FileProvider.getUriForFile(MoviePlayerActivity.this,
                                            getApplicationContext().getPackageName() + ".provider.fileprovider", newFile);
                                } else {
                                    photoURI = Uri.fromFile(newFile);
                                }
                                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                                // Grants the receiving app read access to the content URI; without
                                // it the target app could not open the shared copy.
                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivity(shareIntent);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (v == deleteButton) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.alert_dialog_main, null);
            builder.setView(dialogView);
            TextView text_title = dialogView.findViewById(R.id.text_title);
            TextView text_ok = dialogView.findViewById(R.id.text_ok);
            TextView text_close = dialogView.findViewById(R.id.text_close);
            TextView text_data = dialogView.findViewById(R.id.text_data);
            text_title.setText(getResources().getString(R.string.app_name));
            text_data.setText(getResources().getString(R.string.delete_video_warning));
            text_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Deletion runs before onBackPressed, so the caller gets its result after the
                    // file and record are gone.
                    deleteSelectedFile();
                    onBackPressed();
                }
            });
            text_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog = builder.create();
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.show();
        }
    }

    /**
     * The record and list entry are removed only when the file existed and File.delete returned
     * true. A missing file or a failed delete leaves the database untouched, and a SQLException is
     * only printed.
     */
    private void deleteSelectedFile() {
        File movieFile = new File(movie.getNewPathUrl());
        if (movieFile.exists()) {
            if (movieFile.delete()){
                try {
                    databaseHelper.gethideMoviesDao().deleteById(movie.videoId);
                    movieList.remove(movie);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides both bars and requests hidden navigation plus fullscreen system UI.
        // Portrait shows the bars again but does not clear those system UI flags.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toolbar.setVisibility(View.GONE);
            actionLayout.setVisibility(View.GONE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests a fullscreen window before setContentView inflates the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_player);
        Bundle bundle = getIntent().getExtras();
        toolbar=findViewById(R.id.toolbars);
        actionLayout=findViewById(R.id.layout_action);
        unhideButton = findViewById(R.id.img_unhide);
        shareButton = findViewById(R.id.img_share);
        deleteButton = findViewById(R.id.photo_delete);

        unhideButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // getIntExtra defaults to 0, so a missing "position" still passes. Only a missing "uri"
        // extra or a negative position skips setup; player, movie and movieList then stay null
        // while the buttons remain bound.
        if (getIntent().getIntExtra("position", 0) >= 0 && getIntent().getSerializableExtra("uri") != null) {
            movie = (HideMovie) getIntent().getSerializableExtra("uri");
            videoFilePath = getIntent().getStringExtra("video_file_path");
            // Read from the extras bundle, which is non-null here because the "uri" extra was
            // found.
            position = bundle.getInt("position");
            player = findViewById(R.id.player);
            player.setCallback(this);
            AppUtils.setupToolbar(this, movie.getTitle());
            // The stored path is parsed directly as the player's Uri.
            player.setSource(Uri.parse(movie.getNewPathUrl()));
            // Only the last folder name is kept; for example, a path ending in /Holiday/a.mp4
            // yields "Holiday", which is matched against the parentDir column.
            String parentFile = new File(movie.getNewPathUrl()).getParentFile().getName();

            try {
                if (null == databaseHelper) {
                    databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
                }
                // A SQLException is printed and leaves movieList null.
                movieList = (ArrayList<HideMovie>) databaseHelper.gethideMoviesDao().queryBuilder().where().eq("parentDir",parentFile).query();

            } catch (SQLException e) {
                e.printStackTrace();
            }

            Log.d("MOVIEPLAYERACTDATA==>>>", "" + movie + "====" + position);
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            // getOrientation returns a Surface rotation. ROTATION_0 hides the toolbar and action
            // bar, and any other rotation shows them.
            int rotation = windowManager.getDefaultDisplay().getOrientation();
            if (rotation == Surface.ROTATION_0) {
                toolbar.setVisibility(View.GONE);
                actionLayout.setVisibility(View.GONE);

            } else {
                toolbar.setVisibility(View.VISIBLE);
                actionLayout.setVisibility(View.VISIBLE);
            }
            // The event listener is registered last, after the source is set and the bars are
            // placed.
            player.setOnEventListener(this);


        }


    }

    @Override
    public final void onDestroy() {
        // The backup starts before the database helper is released and before super.onDestroy.
        SafeFolderBackupService.startBackup(this);
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.vault_switch_menu, menu);
        MenuItem deleteItem = menu.findItem(R.id.action_delete);
        // The menu's delete entry is hidden; deleting goes through the delete button and its
        // confirmation dialog.
        deleteItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Reuses the FAQ layout: hides four of its rows and relabels three with the unhide, share
        // and delete icons and texts. Unlike the confirmations, this dialog stays cancelable, and
        // its close text gets a MovieDismissListener built with this activity.
        if (id == R.id.vault_info) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final View dialogView = getLayoutInflater().inflate(R.layout.faq_alert_yout, null);
            builder.setView(dialogView);
            TextView text_search = dialogView.findViewById(R.id.faq_search);
            TextView text_add = dialogView.findViewById(R.id.faq_add);
            TextView text_select = dialogView.findViewById(R.id.faq_select);
            TextView text_deselect = dialogView.findViewById(R.id.faq_deselect);
            TextView text_delete = dialogView.findViewById(R.id.faq_delete);
            TextView text_lock = dialogView.findViewById(R.id.faq_lock);
            TextView text_unlock = dialogView.findViewById(R.id.faq_unlock);
            TextView textView = dialogView.findViewById(R.id.close);
            text_search.setVisibility(View.GONE);
            text_add.setVisibility(View.GONE);
            text_unlock.setVisibility(View.GONE);
            text_lock.setVisibility(View.GONE);
            text_select.setText(getResources().getString(R.string.video1_uu));
            text_select.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_unhide, 0, 0, 0);
            text_deselect.setText(getResources().getString(R.string.video1_share));
            text_deselect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_share11, 0, 0, 0);
            text_delete.setText(getResources().getString(R.string.video1_delete1));
            text_delete.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_delete, 0, 0, 0);
            textView.setOnClickListener(new MovieDismissListener(this));
            dialog = builder.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.show();
            return true;
        } else if (id == android.R.id.home) {
            // The toolbar home arrow goes through onBackPressed, so the result and the .temp
            // cleanup happen here too.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // onBackPressed runs before the superclass handles navigation, setting the result and
        // clearing .temp first.
        onBackPressed();
        return super.onSupportNavigateUp();


    }

    /**
     * Truth table for the four branches. While playing, both bars are hidden and fullscreen system
     * UI is requested, whether or not the controls show. Paused with the controls hidden shows the
     * bars. Paused with the controls visible hides the bars but leaves the system UI flags as they
     * are.
     */
    public final void updateControlsVisibility(boolean isPlaying, boolean isControlsVisible) {

        if (isPlaying && !isControlsVisible) {
            Log.e("TAG", "videoListenerhide:1 " + isPlaying + "===" + isControlsVisible);
            actionLayout.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

        } else if (!isPlaying && !isControlsVisible) {
            Log.e("TAG", "videoListenerhide:2 " + isPlaying + "===" + isControlsVisible);
            actionLayout.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
        } else if (isPlaying && isControlsVisible) {
            Log.e("TAG", "videoListenerhide:3 " + isPlaying + "===" + isControlsVisible);
            actionLayout.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            Log.e("TAG", "videoListenerhide:4 " + isPlaying + "===" + isControlsVisible);
            actionLayout.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
        }
    }


}
