/*
 * Handles POST form requests that remove content from the device. A pkname parameter launches the
 * system uninstall screen for that package. An fname parameter deletes a file or directory tree
 * under rootPath, and itemid also removes matching rows from the media store. Requests are refused
 * when deletion is disabled in Settings2 or the method is not POST. The target path is checked by
 * canonical path before deleteRecursive runs, and the reply body is "1" when the target still
 * exists afterwards and "0" otherwise.
 */
package app.http.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Map;

import app.storage.Settings2;
import app.storage.StoragePaths;
import app.render.TemplateEngine;
import app.net.http.RequestUtils;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

public class DeleteHandler
        implements HttpRequestHandler
{
    Context context;

    private String rootPath;

    public DeleteHandler(String rootPath, Context context) {
        TemplateEngine.getInstance();
        this.rootPath = rootPath;
        this.context = context;
    }

    private void deleteImage(String imageId) {
        ContentResolver cr = this.context.getContentResolver();
        // The id is removed from the image table, and then its thumbnail rows keyed by image_id
        // are removed; the count from the first delete is only logged.
        Log.d("TAG", "HttpDelHandler : imgDelete=" + cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[] { imageId }));

        cr.delete(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, "image_id=?", new String[] { String.valueOf(imageId) });
    }

    private void deleteVideo(String videoId) {
        ContentResolver cr = this.context.getContentResolver();
        Log.d("TAG", "HttpDelHandler :  VideoDelete=" + cr.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[] { videoId }));

        cr.delete(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, "video_id=?", new String[] { String.valueOf(videoId) });
    }

    private void deleteAudio(String audioId)
    {
        ContentResolver cr = this.context.getContentResolver();
        Log.d("TAG", "HttpDelHandler : audioDelete=" + cr.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[] { audioId }));
    }

    /**
     * Children are removed first, so a directory is empty by the time its own delete runs.
     * File.delete failures are ignored and show up only through the exists check in handle.
     */
    private void deleteRecursive(File path) {
        File[] fileList;
        if (path.isDirectory()) {
            fileList = path.listFiles();
            if (fileList != null) {
                for (File f : fileList) {
                    deleteRecursive(f);
                }
            }
            if (!isInServerDir(path)) {
                path.delete();
            }
        } else if (!isInServerDir(path)) {
            path.delete();
        }
    }
    /**
     * Compares canonical paths so ".." segments and symlinks are resolved first. The
     * separator-terminated prefix stops a sibling such as /data/root2 from matching the root
     * /data/root.
     */
    private boolean isInsideRoot(File file) throws IOException {
        String base = new File(this.rootPath, "").getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    // paths containing the server's own directory are never deleted
    public static boolean isInServerDir(File path) {
        // This is a plain substring test on the absolute path, with "/" appended for directories,
        // so any file or folder whose path contains wsDirName anywhere is kept.
        String checkedPath = path.isDirectory() ? path.getAbsolutePath() + "/" : path.getAbsolutePath();
        return checkedPath.indexOf(StoragePaths.wsDirName) != -1;
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context)
            throws HttpException, IOException
    {
        StringEntity entity;

        Log.d("TAG", "HttpDelHandler : Deleting....");
        if (!Settings2.allowDelete) {
            Log.d("TAG", "HttpDelHandler : ALLOW_DELETE is false");
            response.setStatusCode(HttpStatus.SC_SERVICE_UNAVAILABLE);
            return;
        }
        if (!RequestUtils.isPost(request)) {
            Log.d("TAG", "HttpDelHandler : delete not PostMethod");
            response.setStatusCode(HttpStatus.SC_FORBIDDEN);
            return;
        }
        Map<String, String> params = new RequestUtils().parseFormParams(request);
        String fname = params.get("fname");
        String mediaId = params.get("itemid");
        String pkname = params.get("pkname");
        String musicId = params.get("musicid");
        Log.d("TAG", "HttpDelHandler : PARAM=" + params.toString());

        Log.d("TAG", "HttpDelHandler : Param DeleteFname==" + fname);
        Log.d("TAG", "HttpDelHandler : Param Delete ImagID=" + mediaId);
        String delFlag = "0";
        // Uninstall is only requested, not confirmed: the system dialog is started as a new task
        // and "0" is returned at once.
        if (pkname != null) {
            Uri packageURI = Uri.parse("package:" + pkname);
            Intent uninstallaction = new Intent("android.intent.action.DELETE", packageURI);
            uninstallaction.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(uninstallaction);
            response.setStatusCode(HttpStatus.SC_OK);
            entity = new StringEntity("0", "UTF-8");
            response.setEntity(entity);
            return;
        }
        if (fname == null) {
            response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
            return;
        }
        String decodedPath = URLDecoder.decode(fname, "UTF-8");
        Log.d("TAG", "HttpDelHandler : Delete Fname===" + decodedPath);
        // The fixed URL's path is "/", so the first branch applies and the decoded name is
        // resolved under rootPath. For example, rootPath /sdcard and fname /DCIM/x.jpg give
        // /sdcard/DCIM/x.jpg.
        String canPath = new URL(URLDecoder.decode("http://000.000.0.00:7766/", "UTF-8")).getPath();
        File delFile;
        if (canPath.equals("/")) {
            delFile = new File(this.rootPath, decodedPath);
            Log.d("TAG", "HttpDelHandler : If HttpDelete_File=" + delFile);

        } else {
            if (!canPath.startsWith(this.rootPath)) {
                response.setStatusCode(HttpStatus.SC_FORBIDDEN);
                return;
            }
            Log.d("TAG", "HttpDelHandler : else DeleteFile=" + decodedPath);
            delFile = new File("", decodedPath);
        }
        // This guard applies whichever branch built delFile: a name such as ../../system resolves
        // outside rootPath and is refused with 403.
        if (!isInsideRoot(delFile)) {
            response.setStatusCode(HttpStatus.SC_FORBIDDEN);
            return;
        }
        try
        {
            // Exceptions during deletion are swallowed, so the response still reports through
            // exists() whether the target is gone.
            deleteRecursive(delFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The same id is tried against the image, audio and video tables alike; a table with no
        // matching row deletes nothing.
        if (mediaId != null) {
            Log.d("TAG", "HttpDelHandler : delSysMedia");
            deleteImage(mediaId);
            deleteAudio(mediaId);
            deleteVideo(mediaId);
        }
        response.setStatusCode(HttpStatus.SC_OK);
        // delFlag stays "0", so the body is "1" when the target survived deletion and "0" when it
        // is gone.
        entity = new StringEntity(delFile.exists() ? "1" : delFlag, "UTF-8");


        response.setEntity(entity);
    }
}
