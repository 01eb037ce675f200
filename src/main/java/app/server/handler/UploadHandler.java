/*
 * Receives multipart uploads and files each part under vaultDir/.wifiFileTransfer, in a subfolder
 * chosen from its name's extension. The handler method a rejects the request when sync is off,
 * when the body is not multipart, when dir, id or Referer is missing, or when the Referer path is
 * neither "/" nor under uploadRoot. It then prepares the folders and calls saveMultipartFiles.
 * That method first reads every part into an item, spooled into the other folder, and only then
 * places each item and registers images, videos and audio with MediaStore.
 */
package app.server.handler;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.io.output.DeferredFileOutputStream;

import app.storage.StoragePaths;

import vc.k_2;
import vc.l_2;
import vc.p_2;
import vc.z_2;

import app.registry.j_2;

public final class UploadHandler implements j_2 {

    /**
     * Used only to accept a Referer path; it does not decide where files are stored.
     */
    public String uploadRoot;
    /**
     * Base of every destination folder, fixed when the handler is built.
     */
    public String vaultDir = Environment.getExternalStorageDirectory() + "/.SafeFolderAndVault";
    public Context context;

    public UploadHandler(String uploadFolder, Context context) {
        this.uploadRoot = uploadFolder;
        this.context = context;
    }

    /**
     * Looks up the MIME type from the extension alone, through a file: URI and MimeTypeMap; for
     * example, clip.mp4 gives mp4 and then video/mp4. An unknown extension returns null, and that
     * null goes into the MediaStore row unchanged.
     */
    public static String getMimeType(File file) {
        String uriString = Uri.fromFile(file).toString();
        String ext = MimeTypeMap.getFileExtensionFromUrl(uriString);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Log.d("TAG", "MimeType=" + type);
        return type;
    }


    @Override
    public final void a(p_2 request, xd.h_2 response, zd.a_2 context)
            throws l_2, IOException {
        // Checked first, so when sync is off no other check runs and 503 is passed.
        if (StoragePaths.Folders.enableSync == false) {
            response.b(503);
            return;
        }

        boolean isPost = "POST".equalsIgnoreCase(request.getRequestLine().getMethod());
        boolean isMultipart = false;
        // Multipart is recognised only for a k_2 whose entity content type, lowercased, starts
        // with multipart/. A missing content type or any other request type leads to 403.
        if (isPost && request instanceof k_2) {
            k_2 post = (k_2) request;
            z_2 contentType = post.getEntity().getContentType();
            String mimeType = contentType == null ? null : contentType.getValue();
            isMultipart = (mimeType != null && mimeType.toLowerCase(Locale.ENGLISH).startsWith("multipart/"));
        }

        if (!isMultipart) {
            response.b(403);
            return;
        }

        x2.g_2 queryMap = new x2.g_2();
        queryMap.f = true;

        String queryString;
        String uri = request.getRequestLine().a();
        // The query string is the text after the first character with code 63, and only when that
        // character is not last. For example, at index 3 of a 4-character uri, ++q gives 4, which
        // is not below 4, so queryString is null.
        int q = uri.indexOf(63);
        if (q != -1 && ++q < uri.length()) queryString = uri.substring(q);
        else queryString = null;
        Map<String, String> paramsMap = queryMap.b(queryString, '&');

        String targetFolder = paramsMap.get("dir");
        String requestId = paramsMap.get("id");
        String ftype = paramsMap.get("ftype");
        z_2 refHeader = request.getFirstHeader("Referer");
        Log.d("TAG", "HttpUpHandler : referer=" + refHeader);

        File uploadDir;
        // All three are required, and a missing one passes 400 before any folder is created.
        if (targetFolder == null || requestId == null || refHeader == null) {
            response.b(400);
            return;
        }

        // A decoded Referer that is not a valid URL makes new URL throw, and that IOException
        // leaves a.
        targetFolder = URLDecoder.decode(targetFolder, "UTF-8");
        String ref = URLDecoder.decode(refHeader.getValue(), "UTF-8");
        String refPath = new URL(ref).getPath();
        Log.d("TAG", "HttpUploadHandler : REFPATH=" + refPath);

        // Accepted paths are exactly "/" or any path that starts with uploadRoot as text. The File
        // built in each branch only goes to the log, and any other path passes 403.
        if (refPath.equals("/")) {
            Log.d("TAG", "if uploadDir=" + new File(uploadRoot, targetFolder));
        } else if (refPath.startsWith(uploadRoot)) {
            Log.d("TAG", "HttpUpHandler : else part uploadDir=" + new File(refPath, targetFolder));
        } else {
            Log.d("TAG", "SC_FORBIDDEN");
            response.b(403);
            return;
        }
        // 200 is passed before saving; a failure while saving passes 400 in the catch below.
        response.b(200);

        File vaultfolder = new File(vaultDir, ".wifiFileTransfer");
        // mkdir creates one level only, so .wifiFileTransfer is made before its other child; both
        // calls ignore failure.
        if (!vaultfolder.exists()) {
            vaultfolder.mkdir();
        }

        File vaultImageFolder = new File(vaultDir + "/.wifiFileTransfer/", "other");
        if (!vaultImageFolder.exists()) {
            vaultImageFolder.mkdir();
        }

        // The other folder is the spool repository for parsed parts, so it must exist before
        // saveMultipartFiles runs.
        uploadDir = new File(vaultDir + "/.wifiFileTransfer/other/");

        try {
            // requestId reaches the parser only through FormFieldItemFactory. Any exception,
            // including rethrown parse errors, passes 400 and leaves g unset.
            saveMultipartFiles(request, uploadDir, requestId);
            response.g = (new nd.k_2("ok", 0));
        } catch (Exception ex) {
            ex.printStackTrace();
            response.b(400);
        }
    }

    /**
     * Works in two phases: every part is read into an item, and items are placed only after the
     * whole body has been read without error. A failure while reading deletes all items gathered
     * so far and rethrows, so a half-read request places no file.
     */
    public final void saveMultipartFiles(p_2 request, File uploadDir, String id) throws Exception {
        y2.b_2 factory = new y2.b_2(uploadDir);
        z2.a_2 parser = new z2.a_2(factory);
        parser.a = new FormFieldItemFactory(id);
        z2.b_2 wrappedrequest = new z2.b_2(request);
        List<x2.a_2> items = new ArrayList<x2.a_2>();
        try {
            try {
                x2.c_2.a_2 iter = new x2.c_2.a_2(parser, wrappedrequest);
                y2.b_2 itemFactory = parser.b;
                // Checked before the loop so that a missing factory fails with a clear message
                // rather than partway through.
                if (itemFactory == null) {
                    throw new NullPointerException("No FileItemFactory has been set.");
                }
                while (true) {
                    // Look for the next part unless the iterator is exhausted or already holds one
                    boolean hasNext;
                    if (iter.h) {
                        hasNext = false;
                    } else if (iter.g) {
                        hasNext = true;
                    } else {
                        hasNext = iter.a();
                    }
                    if (!hasNext) {
                        break;
                    }
                    x2.c_2.a_2.a_3 itemStream = iter.b();
                    String field = itemStream.a;
                    String contentType = itemStream.c;
                    String name = itemStream.b;
                    boolean formField = itemStream.d;

                    // The item joins items before its data is copied, so the cleanup below also
                    // deletes a part whose copy fails halfway.
                    y2.a_2 item = new y2.a_2(name, formField, contentType, 1048576, itemFactory.a);
                    items.add(item);
                    try {
                        x2.f_2.b_2 from = itemStream.a();
                        // Create the item's temporary file and output stream on first use
                        if (item.j == null) {
                            if (item.k == null) {
                                File repository = item.h;
                                if (repository == null) {
                                    // Falls back to the JVM temp folder when the item has no
                                    // repository.
                                    repository = new File(System.getProperty("java.io.tmpdir"));
                                }
                                // The counter is static and shared by all items, so names stay
                                // distinct across requests. Below 100000000 it is padded to eight
                                // digits: 42 gives "0000000042", and substring(2) leaves
                                // "00000042".
                                int counter = y2.a_2.n.getAndIncrement();
                                String uniqueId = Integer.toString(counter);
                                if (counter < 100000000) {
                                    uniqueId = ("00000000" + uniqueId).substring(uniqueId.length());
                                }
                                item.k = new File(repository, String.format("upload_%s_%s.tmp", y2.a_2.m, uniqueId));
                            }
                            // DeferredFileOutputStream keeps bytes in memory until more than
                            // item.g have been written, and only then switches to the file item.k,
                            // so small parts may never reach disk.
                            item.j = new DeferredFileOutputStream(item.g, item.k);
                        }
                        a3.c_2.a(from, item.j, true);
                    } catch (x2.c_2.b_2 e) {
                        throw e;
                    } catch (IOException e) {
                        throw new x2.c_2.c_3(
                                String.format("Processing of %s request failed. %s",
                                        "multipart/form-data", e.getMessage()),
                                e);
                    }
                }
            } catch (x2.c_2.b_2 e) {
                throw e;
            } catch (IOException e) {
                // IOExceptions from the iterator itself are wrapped in x2.d_2, while x2.c_2.b_2
                // again passes through.
                throw new x2.d_2(e.getMessage(), e);
            }
        } catch (Throwable failure) {
            // Delete errors are swallowed so that every item gets a delete attempt and the
            // original failure is the one rethrown.
            for (x2.a_2 fi : items) {
                try {
                    fi.delete();
                } catch (Throwable t) {
                }
            }
            throw failure;
        }
        for (final x2.a_2 fi : items) {
            Log.d("TAG", "item=" + fi);

            // Items for which T() is true get no further handling here.
            if (!fi.T()) {
                String fileName = fi.getName();
                Log.d("TAG", "HttopUpHandler : Filename=" + fileName);
                // Keep only the last path segment so a client name cannot leave the target folder
                fileName = new File(fileName).getName();
                // Extension tests run on the lowercase name and match anywhere in it, so
                // "Clip.MP4" counts as video and "a.jpg.zip" as an image. Branch order settles
                // names that match more than one list.
                String lowerName = fileName.toLowerCase(Locale.ENGLISH);
                if (lowerName.contains(".jpeg") || lowerName.contains(".jpg") || lowerName.contains(".png") || lowerName.contains(".bmp") || lowerName.contains(".gif")) {
                    File vaultImageFolder = new File(vaultDir + "/.wifiFileTransfer/", "image");

                    if (!vaultImageFolder.exists()) {
                        vaultImageFolder.mkdir();
                    }
                    File imagePath = new File(vaultDir + "/.wifiFileTransfer/image/");
                    File file = new File(imagePath, fileName);
                    // The row is built after W because size and date are read from the placed
                    // file; if no file is there, File.length and lastModified both return 0.
                    fi.W(file);
                    ContentResolver cr = context.getContentResolver();
                    File f = new File(file.getPath());
                    long sizeInBytes = f.length();
                    ContentValues values = new ContentValues();
                    Log.d("TAg", "FIle Name=" + file.getName() + " File Path=" + file.getPath());
                    String lastmodi = "";
                    try {
                        // lastmodi is used only in the log line.
                        lastmodi = String.valueOf(f.lastModified());
                        Log.d("TAg", "LastMdate=" + lastmodi + " size=" + sizeInBytes);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    long imageSize = f.length();

                    values.put(MediaStore.Images.Media.TITLE, file.getName());
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
                    values.put(MediaStore.Images.Media.DATA, file.getPath());
                    // DATE_MODIFIED is in seconds while lastModified is in milliseconds, so 5500
                    // ms becomes 5.
                    values.put(MediaStore.Images.Media.DATE_MODIFIED, f.lastModified() / 1000);
                    values.put(MediaStore.Images.Media.SIZE, imageSize);
                    values.put(MediaStore.Images.Media.MIME_TYPE, getMimeType(file));
                    // A null result is only left unlogged; the placed file stays where it is.
                    Uri resultUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    if (resultUri != null) {
                        Log.d("TAg", "ConetentUri" + resultUri);
                    }
                } else if (lowerName.contains(".mp4") || lowerName.contains(".avi") || lowerName.contains(".3gp") || lowerName.contains(".asf") || lowerName.contains(".m4u") || lowerName.contains(".mpv") || lowerName.contains(".mov") || lowerName.contains(".mpe") || lowerName.contains(".mpeg") || lowerName.contains(".mpg") || lowerName.contains(".mpg4") || lowerName.contains(".wmv") || lowerName.contains(".rmvb")) {
                    File vaultImageFolder = new File(vaultDir + "/.wifiFileTransfer/", "video");
                    if (!vaultImageFolder.exists()) {
                        vaultImageFolder.mkdir();
                    }
                    File imagePath = new File(vaultDir + "/.wifiFileTransfer/video/");
                    File file = new File(imagePath, fileName);
                    fi.W(file);
                    ContentResolver cr = context.getContentResolver();
                    File f = new File(file.getPath());
                    long sizeInBytes = f.length();
                    ContentValues values = new ContentValues();
                    Log.d("TAg", "Movie FIle Name=" + file.getName() + " File Path=" + file.getPath());
                    String lastmodi = "";
                    try {
                        lastmodi = String.valueOf(f.lastModified());
                        Log.d("TAg", "Movie LastMdate=" + lastmodi + " size=" + sizeInBytes);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    long imageSize = f.length();

                    values.put(MediaStore.Video.Media.TITLE, file.getName());
                    values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
                    values.put(MediaStore.Video.Media.DATA, file.getPath());
                    values.put(MediaStore.Video.Media.DATE_MODIFIED, f.lastModified() / 1000);
                    values.put(MediaStore.Video.Media.SIZE, imageSize);
                    values.put(MediaStore.Video.Media.MIME_TYPE, getMimeType(file));
                    Uri resultUri = cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                    if (resultUri != null) {
                        Log.d("TAg", "ConetentUri" + resultUri);
                    }
                } else if (lowerName.contains(".mp3") || lowerName.contains(".m3u") || lowerName.contains(".m4a") || lowerName.contains(".m4b") || lowerName.contains(".m4p") || lowerName.contains(".mp2") || lowerName.contains(".mpga") || lowerName.contains(".wav") || lowerName.contains(".wma") || lowerName.contains(".ogg")) {
                    File vaultImageFolder = new File(vaultDir + "/.wifiFileTransfer/", "audio");
                    if (!vaultImageFolder.exists()) {
                        vaultImageFolder.mkdir();
                    }
                    File imagePath = new File(vaultDir + "/.wifiFileTransfer/audio/");
                    File file = new File(imagePath, fileName);
                    fi.W(file);
                    ContentResolver cr = context.getContentResolver();
                    File f = new File(file.getPath());
                    long sizeInBytes = f.length();
                    ContentValues values = new ContentValues();
                    Log.d("TAg", "Music FIle Name=" + file.getName() + " File Path=" + file.getPath());
                    String lastmodi = "";
                    try {
                        lastmodi = String.valueOf(f.lastModified());
                        Log.d("TAg", "Music LastMdate=" + lastmodi + " size=" + sizeInBytes);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    long imageSize = f.length();

                    values.put(MediaStore.Audio.Media.TITLE, file.getName());
                    values.put(MediaStore.Audio.Media.DISPLAY_NAME, file.getName());
                    values.put(MediaStore.Audio.Media.DATA, file.getPath());
                    values.put(MediaStore.Audio.Media.DATE_MODIFIED, f.lastModified() / 1000);
                    values.put(MediaStore.Audio.Media.SIZE, imageSize);
                    values.put(MediaStore.Audio.Media.MIME_TYPE, getMimeType(file));
                    Uri resultUri = cr.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                    if (resultUri != null) {
                        Log.d("TAg", "ConetentUri" + resultUri);
                    }
                } else if (fileName.contains(".apk")) {
                    File vaultImageFolder = new File(vaultDir + "/.wifiFileTransfer/", "app");
                    if (!vaultImageFolder.exists()) {
                        vaultImageFolder.mkdir();
                    }
                    File imagePath = new File(vaultDir + "/.wifiFileTransfer/app/");

                    File file = new File(imagePath, fileName);
                    fi.W(file);
                } else {
                    // Every name not matched above goes to other, the same folder that holds the
                    // spooled parts.
                    File vaultImageFolder = new File(vaultDir + "/.wifiFileTransfer/", "other");

                    if (!vaultImageFolder.exists()) {
                        vaultImageFolder.mkdir();
                    }
                    File imagePath = new File(vaultDir + "/.wifiFileTransfer/other/");

                    File file = new File(imagePath, fileName);
                    fi.W(file);
                }
            }
        }
    }

    /**
     * Carries the request id into the parser as parser.a. As an inner class, each instance also
     * keeps a reference to its enclosing UploadHandler.
     */
    public final class FormFieldItemFactory implements x2.h_2 {
        public final String fieldName;

        public FormFieldItemFactory(String fieldName) {
            this.fieldName = fieldName;
        }

    }
}
