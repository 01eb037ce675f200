/*
 * Produces the HTTP entity for a rendered template by choosing among four paths. When
 * Folders.enableSync is set and gzip is accepted, a template listed in CacheableTemplates.names
 * (with Folders.enableLogging set) is rendered once into a .gz cache file, and any other template
 * is rendered per request into a byte body. Otherwise, a cacheable template is rendered once into
 * a plain cache file, and the rest are rendered per request into a UTF-8 string entity. Cached
 * files are reused as they are, so they hold output built from the params of the request that
 * created them.
 */
package app.render;

import app.storage.StoragePaths.Folders;

import app.http.body.ByteArrayContent;
import app.http.body.FileBody;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;

import webserver.CacheableTemplates;

public final class TemplateHandler extends ResourceHandler<String, Map<String, Object>> {

    public final AbstractHttpEntity createTemplateResponse(HttpRequest request, Object value, HashMap params) throws IOException {
        String resource = (String) value;
        if (Folders.enableSync) {
            Header header = request.getFirstHeader("Accept-Encoding");
            // This is a case-insensitive substring match on Accept-Encoding; a missing header
            // skips to the uncompressed paths.
            if (header != null && header.getValue().toLowerCase().indexOf("gzip") != -1) {
                if (Folders.enableLogging && CacheableTemplates.names.contains(resource)) {
                    String cacheDir = Folders.cacheDir;
                    File cacheFolder = new File(cacheDir);
                    if (!cacheFolder.exists()) {
                        cacheFolder.mkdir();
                    }

                    // The compressed copy is named after the template plus ".gz", separate from
                    // the uncompressed copy written below under the bare name.
                    File f = new File(cacheDir, resource + ".gz");
                    if (!f.exists()) {
                        String html = TemplateRenderer.renderTemplate(resource, params);
                        // The cache file is opened only after rendering succeeds, so a render
                        // error leaves no file behind.
                        FileOutputStream out = new FileOutputStream(f);
                        InputStream in = new ByteArrayInputStream(html.getBytes());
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
                            // finish completes the gzip stream before out is closed in the finally
                            // block.
                            gOut.finish();
                            gOut.flush();
                            complete = true;
                        } finally {
                            out.close();
                            in.close();
                            // A partial .gz file is deleted on failure, so the next request
                            // renders it again.
                            if (!complete) {
                                f.delete();
                            }
                        }
                    }

                    // The true flag, unlike the false on the byte body below, marks this body as
                    // already gzipped.
                    return new FileBody(f, "text/html", true);
                }
                // Non-cacheable templates are rendered on every request and gzipped as they are
                // sent, since the body is not alreadyGzipped.
                String html = TemplateRenderer.renderTemplate(resource, params);
                return new ByteArrayContent(html.getBytes(), false);
            }
        }

        String html;
        AbstractHttpEntity response;
        // Applies the same cacheability test as the gzip path and is reached when gzip is disabled
        // or not accepted.
        if (Folders.enableLogging && CacheableTemplates.names.contains(resource)) {
            String cacheDir = Folders.cacheDir;
            File cacheFolder = new File(cacheDir);
            if (!cacheFolder.exists()) {
                cacheFolder.mkdir();
            }

            File f = new File(cacheDir, resource);
            if (!f.exists()) {
                html = TemplateRenderer.renderTemplate(resource, params);
                // Parent folders are created so that template names containing subfolders can be
                // cached.
                f.getParentFile().mkdirs();
                f.createNewFile();
                Writer out = new FileWriter(f);
                try {
                    out.write(html);
                } finally {
                    out.close();
                }
            }

            // The cached file is sent with content type text/html and no charset.
            response = new FileEntity(f, "text/html");
        } else {
            html = TemplateRenderer.renderTemplate(resource, params);
            response = new StringEntity(html, "UTF-8");
            // Replaces the text/plain type that the StringEntity constructor sets, so the header
            // names both text/html and UTF-8.
            response.setContentType("text/html; charset=UTF-8");
        }
        return response;
    }
}
