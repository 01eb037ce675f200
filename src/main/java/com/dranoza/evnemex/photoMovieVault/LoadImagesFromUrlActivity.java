/*
 * Shows a grid of image URLs passed in by the launching screen, downloads the ones the user
 * selects, and moves them into a hidden vault folder with a database record for each. When the
 * submit button is clicked, the selected URLs are taken out of the adapter and handed to
 * DownloadImagesTask. That task writes each image into a downloads folder in the background, then
 * on the main thread calls saveImagesToVault, which moves or copies each file and stores a
 * HidePhoto row. The activity and the task share the lazily opened database helper and the
 * destroyed flag.
 */
package com.dranoza.evnemex.photoMovieVault;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dd.processbutton.iml.SubmitProcessButton;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.adapter.PhotoGridAdapter;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.HidePhoto;
import com.dranoza.evnemex.receiver.SafeFolderBackupService;
import com.dranoza.evnemex.util.AppUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import net.yazeed44.imagepicker.ui.SpacesItemDecoration;

public class LoadImagesFromUrlActivity extends AppCompatActivity {


    private RecyclerView recyclerView;
    private SubmitProcessButton submitButton;
    /**
     * URL strings shown in the grid, replaced in onCreate by the "LoadImages" intent extra when
     * one is present.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Opened lazily by getDatabaseHelper and released in onDestroy, or by the task if it finishes
     * after the activity is destroyed.
     */
    private DatabaseHelper databaseHelper = null;
    private PhotoGridAdapter adapter;
    /**
     * Set in onDestroy so a download that finishes later releases any helper it reopened.
     */
    private boolean destroyed = false;

    /**
     * Runs on the main thread from onPostExecute; each entry's new path points at a downloaded
     * file.
     */
    private void saveImagesToVault(ArrayList<HidePhoto> filesToVault) {
        if (filesToVault != null && filesToVault.size() > 0) {
            Dao<HidePhoto, Integer> hidePhotonDao = getDatabaseHelper().gethidePhotosDao();
            for (int i = 0; i < filesToVault.size(); i++) {
                File finalPath = new File(Environment.getExternalStorageDirectory(), generateFileName());
                File image_from = new File(filesToVault.get(i).getNewPathUrl());
                if (image_from.exists()) {
                    // Target is the hidden images folder, a subfolder named after the source's
                    // parent folder, and the file name with its extension removed; for example
                    // ".../BrowserDownloads/12345.jpg" becomes
                    // ".../.images/BrowserDownloads/12345".
                    File image_to = new File(AppUtils.getExternalFolder("/.SafeFolderAndVault/.images" +
                            File.separator + image_from.getParentFile().getName()) + File.separator +
                            image_from.getName().substring(0, image_from.getName().lastIndexOf(".") != -1 ? image_from.getName().lastIndexOf(".") : image_from.getName().length()));
                    // Move the file into the hidden images folder, falling back to a copy
                    boolean success = image_from.renameTo(image_to);
                    // A record is written only once the file is at the target, so a failed move
                    // and copy leaves no row.
                    if (success) {
                        long longfileSize = image_to.length();
                        try {
                            // The MIME type is read from the source path because the target name
                            // has no extension.
                            hidePhotonDao.create(new HidePhoto(0l, image_from.getName(), image_from.getName(), getMimeType(image_from.getPath()),
                                    image_from.getPath(), image_to.getPath(), longfileSize, new Date().getTime(), image_from.getParentFile().getName()));
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }

                    } else {
                        try {
                            copyFile(image_from, image_to);
                            // copyFile may return without writing anything, so the target is
                            // checked before a row is created.
                            if (image_to.exists()) {
                                try {
                                    hidePhotonDao.create(new HidePhoto(0l, image_from.getName(), image_from.getName(), getMimeType(image_from.getPath()),
                                            image_from.getPath(), image_to.getPath(), image_to.length(), new Date().getTime(), image_from.getParentFile().getName()));
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Starts a backup even when the list is empty or every file failed.
        SafeFolderBackupService.startBackup(LoadImagesFromUrlActivity.this);
    }


    /**
     * The name depends only on the current millisecond, so two calls in the same millisecond
     * return the same name.
     */
    public String generateFileName() {
        String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
        return fileName;
    }


    /**
     * Falls back to a byte copy when renameTo fails, for example across storage volumes, and
     * deletes the source on success.
     */
    private File copyFile(File image_from, File image_to) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            File destFile = new File(image_to.getPath());
            if (destFile.exists()) {
                Log.i("TAG", "copyFileData: " + destFile.getAbsolutePath());
            }
            // An existing target is kept as is, and the source is then neither copied nor deleted.
            if (image_to.exists()) {
                return image_to;
            } else {
                try (InputStream in = new FileInputStream(image_from);
                     OutputStream out = new FileOutputStream(destFile)) {
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    out.flush();
                } catch (IOException e) {
                    // Removes the partial target so a later attempt is not skipped by the exists
                    // check above.
                    destFile.delete();
                    throw e;
                }
                image_from.delete();
                return image_to;
            }
        } else {
            // Below API 22 nothing is copied, so the caller's exists check skips the record.
            return image_to;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_load_images_from_url);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        }
        AppUtils.setupToolbar(this, getResources().getString(R.string.title_LoadBrowser_image));

        submitButton =
                findViewById(R.id.button_save_image);

        recyclerView = findViewById(R.id.recycler_photo_view);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, getResources().getInteger(R.integer.num_columns_images));
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.image_spacing)));
        // Without this extra the adapter stays null and the submit button does nothing.
        if (getIntent().getSerializableExtra("LoadImages") != null) {
            imageUrls = (ArrayList<String>) getIntent().getSerializableExtra("LoadImages");
            adapter = new PhotoGridAdapter(this,
                    imageUrls, recyclerView);
            recyclerView.setAdapter(adapter);
        }
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (adapter != null) {
                    // The selection is copied before removeItems so the task gets a list that
                    // later adapter changes cannot touch.
                    ArrayList<String> selectedPaths = new ArrayList<>(adapter.getSelectedPaths());
                    adapter.removeItems(selectedPaths);

                    // The task receives the whole list as its single parameter, params[0].
                    new DownloadImagesTask().execute(selectedPaths);
                }

            }

        });
        submitButton.setCompleteText("Success");
        submitButton.setLoadingText("Loading");
        submitButton.setErrorText("error");


    }

    /**
     * Each OpenHelperManager.getHelper call must be paired with a releaseHelper call, so the
     * helper is fetched once and cached.
     */
    private DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    @Override
    protected void onDestroy() {
        SafeFolderBackupService.startBackup(this);
        destroyed = true;
        // A running task may still call getDatabaseHelper after this and open the helper again; it
        // releases it when it sees destroyed.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        super.onDestroy();
    }

    private class DownloadImagesTask extends AsyncTask<ArrayList<String>, Integer, ArrayList<HidePhoto>> {

        @Override
        protected ArrayList<HidePhoto> doInBackground(ArrayList<String>... params) {
            // doInBackground runs off the main thread, so the button state is changed by posting
            // to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    submitButton.setClickable(false);
                }
            });
            ArrayList<HidePhoto> filesToVault = new ArrayList<>();
            try {
                for (int i = 0; i < params[0].size(); i++) {
                    URL url = new URL(params[0].get(i));
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // download the file

                    int lenghtOfFile = connection.getContentLength();
                    // The bytes are read from a second stream opened by openStream, not from the
                    // connection above.
                    InputStream input = new BufferedInputStream(url.openStream(),
                            8192);

                    // Only the generated name is used; the file itself goes to the
                    // BrowserDownloads folder.
                    File finalFile = new File(Environment.getExternalStorageDirectory(), generateFileName());
                    File newFileTo = new File(AppUtils.getExternalFolder(
                            "/SafeFolderAndVault/BrowserDownloads") + File.separator + finalFile.getName());

                    try (OutputStream output = new FileOutputStream(newFileTo)) {

                        byte data[] = new byte[1024];

                        int count;
                        while ((count = input.read(data)) != -1) {
                            output.write(data, 0, count);
                        }

                        output.flush();
                    } catch (IOException e) {
                        // Deletes the partial download, then rethrows, which ends the whole loop;
                        // the outer catch keeps the images finished so far.
                        newFileTo.delete();
                        throw e;
                    } finally {
                        try {
                            input.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // The cast applies only to the quotient, so with 3 URLs the step is (int)
                    // 33.33 = 33 and progress runs 33, 66, 99.
                    publishProgress((int) (100.0 / params[0].size()) * (i + 1));
                    // Both the original and new path are the downloaded file; saveImagesToVault
                    // reads the new path as its source.
                    filesToVault.add(new HidePhoto(0l, newFileTo.getName(), newFileTo.getName(),
                            getMimeType(newFileTo.getPath()),
                            newFileTo.getPath(),
                            newFileTo.getPath(), newFileTo.length(), new Date().getTime(), newFileTo.getParentFile().getName()));

                }
            } catch (Exception e) {
                // Any failure, including a malformed URL, stops the downloads; the list returned
                // holds only images completed before it.
                Log.e("Error: ", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }

            return filesToVault;
        }


        @Override
        protected void onPostExecute(ArrayList<HidePhoto> hidePhotoArrayList) {
            super.onPostExecute(hidePhotoArrayList);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Requests a final progress of 100, since the integer steps above can end
                    // below 100.
                    publishProgress(100);
                }
            });

            // move the downloaded images into the vault
            saveImagesToVault(hidePhotoArrayList);
            // saveImagesToVault may have reopened the helper after onDestroy released it, so it is
            // released again here.
            if (destroyed && databaseHelper != null) {
                OpenHelperManager.releaseHelper();
                databaseHelper = null;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    submitButton.setClickable(true);
                }
            });
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Values come from publishProgress and run from 0 to 100, which matches the button's
            // progress range.
            submitButton.setProgress(values[0]);
        }
    }

    /**
     * Returns null when the extension is missing or not known to the platform map; names ending in
     * ".jpg" give "image/jpeg".
     */
    private static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        // Returns true for every item, so no menu selection is passed on to other handlers.
        return true;
    }
}
