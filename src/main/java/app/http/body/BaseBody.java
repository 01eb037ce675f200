/*
 * Base HTTP entity for bodies that are always sent gzip-encoded. Subclasses supply writeTo,
 * usually through copyStream, and this class reports a fixed gzip Content-Encoding, repeatability
 * and non-streaming. getContent reuses writeTo to build an in-memory copy of the encoded bytes.
 */
package app.http.body;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.message.BasicHeader;

public abstract class BaseBody extends AbstractHttpEntity
        implements Cloneable
{
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone gives a shallow copy, and implementing Cloneable is what keeps it from
        // throwing.
        return super.clone();
    }
    @Override
    public Header getContentEncoding() {
        return new BasicHeader("Content-Encoding", "gzip");
    }
    @Override
    public boolean isRepeatable() {
        return true;
    }
    @Override
    public boolean isStreaming() {
        return false;
    }

    protected void copyStream(InputStream in, OutputStream out)
            throws IOException
    {
        byte[] trans = new byte[4096];
        int read;
        while ((read = in.read(trans)) != -1) {
            out.write(trans, 0, read);
        }

        // finish writes the gzip trailer without closing the caller's stream, so the output stays
        // open after the body is written.
        if ((out instanceof GZIPOutputStream)) {
            ((GZIPOutputStream)out).finish();
        }
        out.flush();
    }

    @Override
    public InputStream getContent() throws IOException {

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeTo(out);
        // The whole encoded body is held in memory before the input stream is returned.
        return new ByteArrayInputStream(out.toByteArray());
    }

}
