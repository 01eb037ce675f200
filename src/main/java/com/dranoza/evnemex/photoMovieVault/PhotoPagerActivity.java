package com.dranoza.evnemex.photoMovieVault;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.HidePhoto;
import com.dranoza.evnemex.receiver.SafeFolderBackupService;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;

import app.evnemex.settingsui.FaceDownActivity;
import app.gallery.PhotoPagerAdapter;
import app.gallery.PhotoPagerDismissListener;
import app.security.AppUtils;

/**
 * Full-screen pager over the hidden photos of one vault folder ("image_file_path" = parentDir),
 * opened at "position". A tap on a photo shows the unhide / share / delete row, which hides again
 * after 3 s. The result goes back to PhotoActivity (request 1250) with image_file_path = true and
 * parent_dir, as MoviePlayerActivity does for movies.
 */
public class PhotoPagerActivity extends FaceDownActivity implements View.OnClickListener {
    public ViewPager pager;
    public LinearLayout controlsLayout;
    public ImageView unhideButton, shareButton, deleteButton;
    public AlertDialog dialog;
    public final Handler handler = new Handler();
    public final Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            controlsLayout.setVisibility(View.GONE);
        }
    };
    public ArrayList<HidePhoto> photos = new ArrayList<>();
    public String parentDir;
    public DatabaseHelper databaseHelper = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pager);
        parentDir = getIntent().getStringExtra("image_file_path");
        AppUtils.setupToolbar(this, parentDir);
        pager = findViewById(R.id.photo_pager);
        controlsLayout = findViewById(R.id.layout_action);
        unhideButton = findViewById(R.id.img_unhide);
        shareButton = findViewById(R.id.img_share);
        deleteButton = findViewById(R.id.photo_delete);
        unhideButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        try {
            photos = (ArrayList<HidePhoto>) databaseHelper.gethidePhotosDao().queryBuilder().where().eq("parentDir", parentDir).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        pager.setAdapter(new PhotoPagerAdapter(this, photos));
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        handler.postDelayed(hideControlsTask, 3000L);
    }

    public HidePhoto currentPhoto() {
        int index = pager.getCurrentItem();
        return index < photos.size() ? photos.get(index) : null;
    }

    @Override
    public void onClick(View v) {
        final HidePhoto photo = currentPhoto();
        if (photo == null) {
            return;
        }
        if (v == shareButton) {
            sharePhoto(photo);
            return;
        }
        final boolean unhide = v == unhideButton;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.alert_dialog_main, null);
        builder.setView(dialogView);
        ((TextView) dialogView.findViewById(R.id.text_title)).setText(getResources().getString(R.string.app_name));
        ((TextView) dialogView.findViewById(R.id.text_data)).setText(unhide ? R.string.alert_for_images : R.string.delete_msg);
        dialogView.findViewById(R.id.text_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (unhide) {
                    unhidePhoto(photo);
                } else {
                    deletePhoto(photo);
                }
                afterRemoval(photo);
            }
        });
        dialogView.findViewById(R.id.text_close).setOnClickListener(new PhotoPagerDismissListener(this));
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Moves the file back to its old path, drops the row and registers the file with MediaStore
     * again; a vault file that is already gone only loses its row.
     */
    public void unhidePhoto(HidePhoto photo) {
        File hidden = new File(photo.getNewPathUrl());
        File original = new File(photo.getOldPathUrl());
        try {
            if (hidden.exists()) {
                if (!hidden.renameTo(original)) {
                    AppUtils.moveFile(this, hidden, original);
                }
                if (!original.exists()) {
                    return;
                }
                AppUtils.insertPhotoToMediaStore(photo, this);
            }
            databaseHelper.gethidePhotosDao().deleteById(photo.imageId);
        } catch (IOException | SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the vault file, then its row; the row stays when the file cannot be deleted.
     */
    public void deletePhoto(HidePhoto photo) {
        File hidden = new File(photo.getNewPathUrl());
        if (hidden.exists() && !hidden.delete()) {
            return;
        }
        try {
            databaseHelper.gethidePhotosDao().deleteById(photo.imageId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void afterRemoval(HidePhoto photo) {
        photos.remove(photo);
        if (photos.isEmpty()) {
            onBackPressed();
            return;
        }
        int index = Math.min(pager.getCurrentItem(), photos.size() - 1);
        pager.setAdapter(new PhotoPagerAdapter(this, photos));
        pager.setCurrentItem(index);
    }

    /**
     * Shares a copy in .temp through the FileProvider; onBackPressed clears the copies.
     */
    public void sharePhoto(HidePhoto photo) {
        File file = new File(photo.getNewPathUrl());
        if (!file.exists()) {
            return;
        }
        try {
            File tempDir = AppUtils.getOrCreateExternalDir("/.SafeFolderAndVault/.temp");
            File copy = AppUtils.copyFile(file, tempDir);
            if (copy != null) {
                Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider.fileprovider", copy);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(shareIntent);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_pager_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_slideshow) {
            Intent intent = new Intent(this, PhotoSlideShowActivity.class);
            intent.putExtra("image_file_path", parentDir);
            intent.putExtra("position", pager.getCurrentItem());
            startActivity(intent);
            return true;
        } else if (id == R.id.vault_info) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.faq_alert_yout, null);
            builder.setView(dialogView);
            dialogView.findViewById(R.id.faq_search).setVisibility(View.GONE);
            dialogView.findViewById(R.id.faq_add).setVisibility(View.GONE);
            dialogView.findViewById(R.id.faq_lock).setVisibility(View.GONE);
            dialogView.findViewById(R.id.faq_unlock).setVisibility(View.GONE);
            ((TextView) dialogView.findViewById(R.id.faq_select)).setText(R.string.photo_unhide);
            ((TextView) dialogView.findViewById(R.id.faq_deselect)).setText(R.string.photo_share);
            ((TextView) dialogView.findViewById(R.id.faq_delete)).setText(R.string.photo_delete);
            dialogView.findViewById(R.id.close).setOnClickListener(new PhotoPagerDismissListener(this));
            dialog = builder.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("image_file_path", true);
        intent.putExtra("parent_dir", parentDir);
        setResult(RESULT_OK, intent);
        File dir = new File(Environment.getExternalStorageDirectory() + "/.SafeFolderAndVault/.temp");
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                child.delete();
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(hideControlsTask);
        SafeFolderBackupService.startBackup(this);
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        super.onDestroy();
    }
}
