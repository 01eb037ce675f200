/*
 * Lists the entries of a local directory, given as the "path" extra, and uploads the paths
 * selected from that list. onCreate fills the list once. setupUploadMenu reads
 * MainActivity.selectedItems to show the menu button, and when Upload is chosen it starts one
 * UploadFileTask per selected path.
 */
package com.dranoza.evnemex.files;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FileListAdapter;
import app.download.DigitalOceanSync;
import app.security.AppUtils;

import com.dranoza.evnemex.MainActivity;
import com.dranoza.evnemex.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class FileListActivity extends AppCompatActivity {

    public ImageView backButton, menuButton;
    public TextView toolTextView, noFilesTextView;
    public RecyclerView fileRecyclerView;

    public String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_list);

        fileRecyclerView = findViewById(R.id.recycler_view);
        noFilesTextView = findViewById(R.id.nofiles_textview);
        backButton = findViewById(R.id.back);
        toolTextView = findViewById(R.id.tooltext);
        menuButton = findViewById(R.id.ivMenu);

        Intent intent = getIntent();
        // A missing "path" extra gives null here, and new File(null) throws NullPointerException.
        filePath = intent.getStringExtra("path");
        File directory = new File(filePath);
        // listFiles returns null when the path is not a readable directory. Both that case and an
        // empty directory show the no-files text.
        File[] files = directory.listFiles();
        toolTextView.setText(filePath);


        if (files != null && files.length != 0) {
            ArrayList<File> filesList = new ArrayList<>();
            filesList.addAll(Arrays.asList(files));
            // File's natural order compares path names, so entries sort by name as strings.
            Collections.sort(filesList);
            noFilesTextView.setVisibility(View.GONE);
            fileRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            FileListAdapter fileListAdapter = new FileListAdapter(this, filesList);
            fileRecyclerView.setAdapter(fileListAdapter);
        } else {
            noFilesTextView.setVisibility(View.VISIBLE);
        }

        backButton.setOnClickListener(view -> onBackPressed());
    }

    /**
     * Call this after the selection changes. The button shows only while
     * MainActivity.selectedItems holds at least one path, and each call replaces the click
     * listener with a fresh one.
     */
    public void setupUploadMenu() {

        if (MainActivity.selectedItems.size() > 0) {
            menuButton.setVisibility(View.VISIBLE);
        } else {
            menuButton.setVisibility(View.GONE);
        }
        menuButton.setOnClickListener(v -> {
            PopupMenu popup = new PopupMenu(FileListActivity.this, v);
            popup.getMenu().add("Upload");
            popup.setOnMenuItemClickListener(item -> {
                if (item.getTitle().equals("Upload")) {
                    AppUtils.showProgressDialog(FileListActivity.this);

                    // Each execute() goes to AsyncTask's default serial executor, so the uploads
                    // run one after another.
                    for (int i = 0; i < MainActivity.selectedItems.size(); i++) {

                        String filePathToUpload = MainActivity.selectedItems.get(i);
                        new UploadFileTask(filePathToUpload).execute();
                    }
                }
                return true;
            });
            popup.show();

        });

    }

    public final class UploadFileTask extends AsyncTask<Void, Void, Void> {
        public Context context;
        public String filePath;

        public UploadFileTask(String filePath) {

            this.context = FileListActivity.this;
            this.filePath = filePath;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                AppUtils.showTransferNotification(FileListActivity.this, "Uploading");
                DigitalOceanSync.uploadLocalPath(context, filePath);
            } catch (Exception e) {

                // Only a thrown upload hides the progress dialog here; onPostExecute does nothing.
                AppUtils.hideProgressDialog(context);
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

        }

    }

}
