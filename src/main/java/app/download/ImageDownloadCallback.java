/*
 * Retrofit callback that saves a downloaded image under the app's Download folder as fileName. The
 * body is decoded to a Bitmap and re-encoded as JPEG at quality 60, so the saved bytes differ from
 * the download. A body whose content type lacks "image" leaves an empty file. Errors while writing
 * are logged, and the method then goes on to hide the dialog.
 */
package app.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import app.security.AppUtils;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ImageDownloadCallback implements Callback<ResponseBody> {
    public final Context context;
    public final String fileName;

    public ImageDownloadCallback(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            if (response.isSuccessful()) {
                // The dialog is hidden as soon as the HTTP status is successful. An unsuccessful
                // status returns without hiding it or showing anything.
                AppUtils.hideProgressDialog(context);
                if (response.body() != null) {
                    File file = new File(StoragePaths.externalDir + "/Download/" + StoragePaths.basePath + "/" + this.fileName);
                    file.toString();
                    response.toString();
                    try {
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        // Deleting and then recreating leaves an empty file before the write. An
                        // old image at the same path is therefore dropped even when the new body
                        // is not an image.
                        if (file.exists()) {
                            file.delete();
                        }
                        file.createNewFile();
                        if (response.body().contentType() != null && response.body().contentType().toString().contains("image")) {
                            // decodeStream returns null when the bytes cannot be decoded. The null
                            // bitmap then throws a NullPointerException at compress, which the
                            // inner catch logs, and the file stays empty.
                            Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                            FileOutputStream fileOutputStream = new FileOutputStream(file.getAbsolutePath());
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream);
                            fileOutputStream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    file.toString();
                    if (DigitalOceanSync.fileCount == 0) {
                        AppUtils.hideProgressDialog(this.context);
                    }
                    AppUtils.hideProgressDialog(this.context);
                }
            }
        } catch (Exception outerException) {
            outerException.printStackTrace();
            AppUtils.hideProgressDialog(this.context);
            Toast.makeText(DigitalOceanSync.context, "Exception in data parsing", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable th) {
        th.printStackTrace();
        AppUtils.hideProgressDialog(this.context);
        th.getMessage();
    }
}
