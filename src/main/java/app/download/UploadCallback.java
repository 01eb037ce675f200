/*
 * Handles the response to an upload request by passing its signed URL, together with the file
 * details captured at construction, to DigitalOceanSync.syncFile. How many entries paths holds
 * decides which value is passed as both the local and the destination file. Every failure path
 * here decrements the shared DigitalOceanSync.fileCount and hides the progress dialog, and the
 * unsuccessful-response and exception paths also show a toast.
 */
package app.download;

import android.content.Context;
import android.widget.Toast;

import app.security.AppUtils;

import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.dranoza.evnemex.model.digiModel.UploadDigi;

import java.io.File;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes the signed URL from the upload response on to DigitalOceanSync.syncFile.
 */
public final class UploadCallback implements Callback<UploadDigi> {
    /**
     * Only index 0 or index 1 is ever read, depending on the array length.
     */
    public final String[] paths;
    public final File file;
    public final String mimeType;
    public final CannedAccessControlList acl;
    public final String bucket;
    /**
     * Needs at least two entries, because every sync call reads names[1]. A shorter array throws
     * into the catch block.
     */
    public final String[] names;
    public final long size;
    public final Context context;

    public UploadCallback(String[] paths, File file, String mimeType, CannedAccessControlList acl,
                   String bucket, String[] names, long size, Context context) {
        this.paths = paths;
        this.file = file;
        this.mimeType = mimeType;
        this.acl = acl;
        this.bucket = bucket;
        this.names = names;
        this.size = size;
        this.context = context;
    }

    @Override
    public final void onResponse(Call<UploadDigi> call, Response<UploadDigi> response) {
        Objects.toString(response.body());

        try {
            // For an unsuccessful response or a null body, the dialog is hidden and a toast is
            // shown.
            if (response.isSuccessful() && response.body() != null) {
                response.body().getPublicUrl();
                response.body().getSignedUrl();

                // With one path, paths[0] is used as both the local and the destination file.
                if (paths.length == 1) {
                    String signed = response.body().getSignedUrl();
                    String absPath = file.getAbsolutePath();
                    String localFile = paths[0];
                    String desFile = paths[0];
                    DigitalOceanSync.syncFile(signed, absPath, mimeType, acl, bucket,
                            names[1], file, desFile, localFile, size);
                    return;
                }

                // With no paths, names[1] is passed as the name, the local file and the
                // destination.
                if (paths.length <= 0) {
                    String signed = response.body().getSignedUrl();
                    String absPath = file.getAbsolutePath();
                    DigitalOceanSync.syncFile(signed, absPath, mimeType, acl, bucket,
                            names[1], file, names[1], names[1], size);
                    return;
                }

                // With two or more paths, paths[1] is used for both files and any later entries
                // are ignored. For example, paths {a, b, c} syncs with b.
                String signed = response.body().getSignedUrl();
                String absPath = file.getAbsolutePath();
                String localFile = paths[1];
                String desFile = paths[1];
                DigitalOceanSync.syncFile(signed, absPath, mimeType, acl, bucket,
                        names[1], file, desFile, localFile, size);
                return;
            }
            DigitalOceanSync.fileCount--;
            AppUtils.hideProgressDialog(context);
            Toast.makeText(context, "Upload request failed", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            // This also covers exceptions thrown inside syncFile, so the counter drops on that
            // path too.
            DigitalOceanSync.fileCount--;
            AppUtils.hideProgressDialog(context);
            Toast.makeText(context, "Exception in data parsing", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailure(Call<UploadDigi> call, Throwable t) {
        t.printStackTrace();
        // This file no longer counts as pending. Hides the dialog without a toast; the failure
        // message is read but not shown.
        DigitalOceanSync.fileCount--;
        AppUtils.hideProgressDialog(context);
        t.getMessage();
    }

}
