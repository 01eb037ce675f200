/*
 * Lets the user pick internal storage or a removable SD card and opens FileListActivity at that
 * root. WRITE_EXTERNAL_STORAGE is checked on each internal-storage click, but only once in
 * onCreate for SD-card detection. The isUpdate flag that FileListActivity may return is passed
 * back to the caller with result code 101.
 */
package com.dranoza.evnemex.files;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.security.AppUtils;

import com.dranoza.evnemex.R;

import java.io.File;

public class StorageActivity extends AppCompatActivity {

    public static final int defaultLevel = 0;
    public TextView internalStorageButton;
    public TextView sdCardButton;
    public ImageView backButton;
    public String sdCardPath = "";
    public boolean isUpdated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage);
        internalStorageButton = findViewById(R.id.storage_btn);
        sdCardButton = findViewById(R.id.storage_btn_sdcard);
        backButton = findViewById(R.id.back);

        internalStorageButton.setOnClickListener(view -> {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(StorageActivity.this, FileListActivity.class);
                String storageRoot = String.valueOf(Environment.getExternalStorageDirectory().getPath());
                intent.putExtra("path", storageRoot);
                // Opened for a result so that the child's isUpdate can come back. The SD-card
                // button below uses startActivity and gets nothing back.
                startActivityForResult(intent, 102);
            } else {
                requestStoragePermission();
            }

        });

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            File[] externalCacheDirs = getExternalCacheDirs();
            for (File file : externalCacheDirs) {
                if (Environment.isExternalStorageRemovable(file)) {
                    // Cuts the app-specific cache path at "/Android" to get the volume root, so
                    // "/storage/1234-ABCD/Android/data/pkg/cache" gives "/storage/1234-ABCD". The
                    // first removable volume found is used.
                    sdCardPath = file.getPath().split("/Android")[0];
                    Log.d("TAG--", "PATH: " + sdCardPath);
                    break;
                }
            }
        } else {
            requestStoragePermission();
        }

        // sdCardPath stays empty, and the button hidden, when permission was missing at startup or
        // no removable volume was found.
        if (sdCardPath.isEmpty()) {
            sdCardButton.setVisibility(View.GONE);
        } else {
            sdCardButton.setVisibility(View.VISIBLE);
        }

        sdCardButton.setOnClickListener(view -> {
            Intent intent = new Intent(StorageActivity.this, FileListActivity.class);
            intent.putExtra("path", sdCardPath);
            startActivity(intent);
        });

        backButton.setOnClickListener(view -> {
            // Only this button clears the upload flags set by FileDownloadActivity. The system
            // back key calls onBackPressed directly and leaves them set.
            AppUtils.uploadingFile = false;
            AppUtils.uploadingFolder = false;
            onBackPressed();
        });
    }

    public void requestStoragePermission() {
        // When Android says a rationale should be shown, only a toast appears and no request is
        // made. Otherwise the system permission dialog is requested with code 111.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            Toast.makeText(this, "Storage permission is requires,please allow from settings", Toast.LENGTH_SHORT).show();

        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on resultCode 102, not requestCode, so the child must set that code for isUpdate
        // to be read.
        if (resultCode == 102) {
            if (data != null) {
                if (data.getExtras() != null) {
                    isUpdated = data.getExtras().getBoolean("isUpdate");

                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // setResult comes before super.onBackPressed, because the result must be set before the
        // activity finishes for it to reach the caller.
        Intent intent = getIntent();
        intent.putExtra("isUpdate", isUpdated);
        setResult(101, intent);
        super.onBackPressed();
        finish();
    }
}
