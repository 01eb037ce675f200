/*
 * Sends an in-memory byte array as a gzip-encoded body, compressing it on each write unless the
 * caller says it is already gzipped.
 */
package app.http.body;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public class ByteArrayContent extends BaseBody
{

    /**
     * Held by reference, not copied, and each writeTo reads it afresh, which lets the entity
     * report itself as repeatable.
     */
    protected final byte[] content;
    protected final boolean alreadyGzipped;
    public ByteArrayContent(byte[] b, boolean alreadyGzipped)
    {
        super();
        if (b == null) {
            throw new IllegalArgumentException("byteArray may not be null");
        }
        this.content = b;
        this.alreadyGzipped = alreadyGzipped;
    }
    @Override
    public void writeTo(OutputStream output) throws IOException {
        if (output == null) {
            throw new IllegalArgumentException("Output stream may not be null");
        }

        InputStream in = new ByteArrayInputStream(this.content);
        // the content is compressed only when alreadyGzipped is false
        OutputStream out = this.alreadyGzipped ? output : new GZIPOutputStream(output);

        try {
            copyStream(in, out);
        } finally {
            in.close();
        }
    }
    @Override
    public long getContentLength() {
        // The compressed size is unknown until the body is written, so -1 marks the length as
        // unknown, while pre-gzipped bytes report their exact count.
        return this.alreadyGzipped ? this.content.length : -1;
    }

}
