/*
 * Builds the HTTP entity for serving a file from disk. The content type comes from the file
 * extension unless one is passed in. When Folders.enableSync is set, the client accepts gzip and
 * the extension is a web type, the file is sent as a FileBody; if Folders.enableLogging is also
 * set, a gzipped copy is written once to the cache directory and served from there. Every other
 * case returns a plain FileEntity.
 */
package app.render;

import app.hotspot.HotspotUtils;
import app.mime.MimeTypes;
import app.storage.StoragePaths.Folders;

import app.http.body.FileBody;

import webserver.WebFileTypes;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.FileEntity;

public final class FileResourceHandler extends ResourceHandler<File,String> {

    public final AbstractHttpEntity
    createFileResponse(HttpRequest request, Object value, String charset) throws IOException {
        File resource = (File) value;
        // The charset argument carries the whole content type. "page.HTML" looks up "html", and if
        // the table maps that to text/html the result is "text/html;charset=UTF-8"; an unmapped
        // extension gives just "charset=UTF-8".
        if(charset == null) {
            String mediaType = MimeTypes.extensionTypes.get(HotspotUtils.getFileExtension(resource).toLowerCase());
            if(mediaType == null) {
                charset = "charset=UTF-8";
            } else {
                charset = mediaType + ";charset=" + "UTF-8";
            }
        }

        if(Folders.enableSync) {
            Header header = request.getFirstHeader("Accept-Encoding");
            // The test is a case-insensitive substring match, so a header of "GZIP, deflate"
            // passes.
            if(header != null && header.getValue().toLowerCase().indexOf("gzip") != -1) {
                if(WebFileTypes.webExtensions.contains(HotspotUtils.getFileExtension(resource))) {
                    if(Folders.enableLogging) {
                        String cacheDir = Folders.cacheDir;
                        File cacheFolder = new File(cacheDir);
                        if(!cacheFolder.exists()) {
                            cacheFolder.mkdir();
                        }

                        // The hex hash of the absolute path keeps cached copies of same-named
                        // files from different folders apart.
                        File f = new File(cacheDir, Integer.toHexString(resource.getAbsolutePath().hashCode()) + "_" + resource.getName() + ".gz");
                        // An existing .gz file is reused as is, and entries are matched by the
                        // source path's hash and file name.
                        if(!f.exists()) {
                            f.getParentFile().mkdirs();
                            FileInputStream in = new FileInputStream(resource);
                            f.createNewFile();
                            FileOutputStream out = new FileOutputStream(f);
                            boolean complete = false;
                            try {
                                GZIPOutputStream gOut = new GZIPOutputStream(out);
                                byte[] buf = new byte[4096];

                                while(true) {
                                    int len = in.read(buf);
                                    if(len == -1) {
                                        break;
                                    }

                                    gOut.write(buf, 0, len);
                                }
                                // finish writes the gzip trailer; without it the cached file would
                                // be incomplete.
                                gOut.finish();
                                gOut.flush();
                                complete = true;
                            } finally {
                                in.close();
                                out.close();
                                // After a failed compression the partial file is deleted, so a
                                // later request rebuilds it instead of reusing it.
                                if(!complete) {
                                    f.delete();
                                }
                            }
                        }

                        // The third argument is true only for this precompressed cache file and
                        // false for the raw file below.
                        return new FileBody(f, charset, true);
                    }

                    return new FileBody(resource, charset, false);
                }
            }
        }

        // Reached when gzip is disabled or not accepted, or when the extension is not a web type.
        return new FileEntity(resource, charset);
    }
}
