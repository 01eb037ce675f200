/*
 * Streams a file as a gzip-encoded body with a caller-given content type, compressing on the fly
 * unless the file is already gzipped. Each writeTo reopens the file, so repeated writes send it
 * again.
 */
package app.http.body;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public class FileBody extends BaseBody
{

    protected final File file;
    protected final boolean alreadyGzipped;


    public FileBody(File file, String aContentType, boolean alreadyGzipped)
    {
        super();
        if (file == null) {
            throw new IllegalArgumentException("File may not be null");
        }
        this.file = file;
        this.alreadyGzipped = alreadyGzipped;
        setContentType(aContentType);
    }
    @Override
    public void writeTo(OutputStream output) throws IOException {
        if (output == null) {
            throw new IllegalArgumentException("Output stream may not be null");
        }

        // The file is opened here rather than in the constructor, so a missing file surfaces as a
        // FileNotFoundException at send time.
        InputStream in = new FileInputStream(this.file);
        // the file is compressed only when alreadyGzipped is false
        OutputStream out = this.alreadyGzipped ? output : new GZIPOutputStream(output);

        try {
            copyStream(in, out);
        } finally {
            in.close();
        }
    }
    @Override
    public long getContentLength() {
        // File.length returns 0 for a missing file, so a pre-gzipped body whose file has vanished
        // reports zero.
        return this.alreadyGzipped ? this.file.length() : -1;
    }

}
