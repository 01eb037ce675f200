package app.download;

import android.app.Activity;
import android.content.Context;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.dranoza.evnemex.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.security.AppUtils;
import app.security.PreferenceHelper;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the DigiCloud copy of the vault in step: uploads local files (s3/sign, then a PUT of the
 * bytes to the signed URL) and downloads the account's files (file/getPaths, file/downloadFile,
 * file/getFolder). The listing state is static so that the file screens share it level by level.
 */
public final class DigitalOceanSync {
    public static HashMap<String, HashSet<String>> folderFiles = new HashMap<>();
    public static HashSet<String> pathSet = new HashSet<>();
    public static HashMap<Integer, HashMap<String, HashSet<String>>> folderFilesByLevel = new HashMap<>();
    public static HashSet<String> downloadItems = new HashSet<>();
    public static int startIndex = 1;
    public static int fileCount;
    public static TransferUtility transferUtility;
    public static Context context;

    private DigitalOceanSync() {
    }

    /** Lists the account's files and opens FileDownloadActivity on them (DownloadListCallback). */
    public static void startDownload(Activity activity) {
        context = activity;
        folderFiles = new HashMap<>();
        pathSet.clear();
        folderFilesByLevel.clear();
        startIndex = 1;
        App.digiOceanApi.downloadPath(PreferenceHelper.getOtoken(activity))
                .enqueue(new DownloadListCallback((AppCompatActivity) activity));
    }

    /** Uploads a file, or every file under a folder, under its path from the folder's parent. */
    public static void uploadLocalPath(Context ctx, String localPath) {
        context = ctx;
        File root = new File(localPath);
        List<File> files = new ArrayList<>();
        collect(root, files);
        String folder = PreferenceHelper.getOceanFolder(ctx);
        if (folder == null) folder = StoragePaths.basePath;
        if (files.isEmpty()) {
            AppUtils.hideProgressDialog(ctx);
            return;
        }
        String base = root.getParentFile() == null ? "" : root.getParentFile().getAbsolutePath();
        for (File file : files) {
            String remote = file.getAbsolutePath().substring(base.length() + 1);
            String mimeType = mimeTypeOf(file);
            String[] names = {file.getName(), remote};
            String[] paths = {remote};
            fileCount++;
            App.digiOceanApi.uploadData(PreferenceHelper.getOtoken(ctx), remote, mimeType, folder, "private", true)
                    .enqueue(new UploadCallback(paths, file, mimeType, CannedAccessControlList.Private, null, names,
                            file.length(), ctx));
        }
    }

    /** PUTs the file's bytes to the signed URL; the last one done hides the progress dialog. */
    public static void syncFile(String signedUrl, String absPath, String mimeType, CannedAccessControlList acl,
                                String bucket, String name, File file, String desFile, String localFile, long size) {
        RequestBody body = RequestBody.create(MediaType.parse(mimeType), new File(absPath));
        App.digiOceanApi.getResult(mimeType, signedUrl, body).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) downloadItems.add(desFile);
                finishOne();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                finishOne();
            }
        });
    }

    /** Fetches a remote folder as a zip, which FileDownloadCallback saves and unzips. */
    public static void downloadZipFolder(Context ctx, String remotePath) {
        context = ctx;
        String trimmed = remotePath.replaceAll("/+$", "");
        String name = trimmed.substring(trimmed.lastIndexOf('/') + 1);
        App.digiOceanApi.downloadZipFolder(PreferenceHelper.getOtoken(ctx), remotePath)
                .enqueue(new FileDownloadCallback(name, ctx));
    }

    public static boolean writeResponseToFile(ResponseBody body, File file) {
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Extracts the zip into targetDir, then deletes the zip. */
    public static void unzipFile(Context ctx, File zipFile, File targetDir) {
        try (ZipInputStream zip = new ZipInputStream(new java.io.FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(targetDir, entry.getName());
                // An entry whose path leads outside targetDir is skipped
                if (!out.getCanonicalPath().startsWith(targetDir.getCanonicalPath() + File.separator)) continue;
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = zip.read(buffer)) != -1) os.write(buffer, 0, n);
                }
            }
            zipFile.delete();
            Toast.makeText(ctx, "Downloaded to " + targetDir.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.hideProgressDialog(ctx);
    }

    private static void finishOne() {
        if (--fileCount <= 0) {
            fileCount = 0;
            AppUtils.hideProgressDialog(context);
            Toast.makeText(context, "Upload complete", Toast.LENGTH_SHORT).show();
        }
    }

    private static void collect(File file, List<File> out) {
        File[] children = file.listFiles();
        if (children == null) {
            if (file.isFile()) out.add(file);
            return;
        }
        for (File child : children) collect(child, out);
    }

    private static String mimeTypeOf(File file) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        return type == null ? "application/octet-stream" : type;
    }
}
