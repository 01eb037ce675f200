package app.net.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.HttpRequest;

/**
 * Stateless gzip helper. Its single instance is created on first use through the holder class.
 */
public class GzipUtils {
    
    /** private constructor */
    private GzipUtils() {}
    
    /** Single instance of us but only on demand */
    static class Holder {
        static GzipUtils instance = new GzipUtils();
    }
    
    /** @return Single instance of GzipUtils */
    public static GzipUtils getInstance() {
        return Holder.instance;
    }

    /** Compress an existing file using gzip */
    public void compressFile(File file, File gzFile) throws IOException {
        // ensure output file exists
        gzFile.getParentFile().mkdirs();
        // Returns false when the file already exists, and the stream opened below then truncates
        // it.
        gzFile.createNewFile();
        
        FileInputStream in = new FileInputStream(file);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(gzFile);
            gzipStream(in, out);
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }

    /** Gzips the input into the output stream; neither stream is closed */
    public void gzipStream(InputStream in, OutputStream out) throws IOException {
        GZIPOutputStream gzipStream = new GZIPOutputStream(out);
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) {
            gzipStream.write(buf, 0, len);
        }
        // finish writes the gzip trailer without closing out, so the caller's stream stays open.
        // Skipping it leaves the output truncated.
        gzipStream.finish();
        gzipStream.flush();
    }

    /** Whether the request's Accept-Encoding header allows gzip */
    public boolean acceptsGzip(HttpRequest request) {
        Header headerEntity = request.getFirstHeader("Accept-Encoding");
        // Case-insensitive substring match. A missing header means gzip is not accepted.
        return headerEntity != null && headerEntity.getValue().toLowerCase().indexOf("gzip") != -1;
    }
}
