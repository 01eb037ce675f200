/*
 * Retrofit callback that saves a downloaded body as <fileName>.zip under the app's Download
 * folder. It then unzips that archive through DigitalOceanSync into a sibling folder named
 * fileName. A failed or empty response, a failed write or an exception hides the progress dialog.
 * The success path does not hide it here.
 */
package app.download;

import android.content.Context;
import android.widget.Toast;

import app.security.AppUtils;

import okhttp3.ResponseBody;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FileDownloadCallback implements Callback<ResponseBody> {
    public final String fileName;
    public final Context context;

    public FileDownloadCallback(String fileName, Context context) {
        this.fileName = fileName;
        this.context = context;
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable th) {
        // Only the dialog is hidden; no message is shown.
        th.getMessage();
        AppUtils.hideProgressDialog(context);
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // An unsuccessful or empty response hides the progress dialog and returns here.
        if (!response.isSuccessful() || response.body() == null) {
            AppUtils.hideProgressDialog(this.context);
            Toast.makeText(this.context, "Download failed", Toast.LENGTH_LONG).show();
            return;
        }
        response.body().toString();

        try {
            // For example, externalDir "/sdcard", basePath "App" and fileName "pack" give
            // "/sdcard/Download/App/pack.zip".
            File zipFile = new File(StoragePaths.externalDir + "/Download/" + StoragePaths.basePath + "/" + this.fileName + ".zip");
            // Creates any missing parent folders so the first write into them can succeed.
            if (!zipFile.getParentFile().exists()) {
                zipFile.getParentFile().mkdirs();
            }

            if (DigitalOceanSync.writeResponseToFile(response.body(), zipFile)) {
                File file = new File(StoragePaths.externalDir + "/Download/" + StoragePaths.basePath + "/" + this.fileName);
                file.getAbsolutePath();
                // The extraction target is the same path as the archive without ".zip".
                DigitalOceanSync.unzipFile(this.context, zipFile, file);
            } else {
                // The progress dialog is hidden on this path.
                AppUtils.hideProgressDialog(this.context);
                Toast.makeText(this.context, "Download failed", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            AppUtils.hideProgressDialog(this.context);
            e.printStackTrace();
        }
    }
}
