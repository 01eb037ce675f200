package app.http.body;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import m.a.a.e_2;

public abstract class BaseBody extends m.a.a.q0.a
        implements Cloneable
{
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    @Override
    public e_2 h() {
        return new m.a.a.t0.b("Content-Encoding", "gzip");
    }
    @Override
    public boolean e() {
        return true;
    }
    @Override
    public boolean k() {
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

        if ((out instanceof GZIPOutputStream)) {
            GZIPOutputStream gzipoutputstream = (GZIPOutputStream)out;
            gzipoutputstream.finish();
        }
        out.flush();
    }

    @Override
    public InputStream g() throws IOException {

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b(out);
        byte[] content = out.toByteArray();
        return new ByteArrayInputStream(content);
    }

}
