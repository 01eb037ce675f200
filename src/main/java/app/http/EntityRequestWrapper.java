package app.http;

import java.io.IOException;
import java.io.InputStream;

import vc.j_2;
import vc.k_2;
import vc.p_2;
import vc.z_2;

import x2.d_2;
import x2.i_2;

/**
 * This class is a wrapper for entity enclosing requests, with
 * simplified methods to obtain the content-length, content-type and
 * an input stream with the body of the request. This request also
 * actually verifies that the request instance being passed is
 * an entity enclosing request.
 * <p>
 * This class also implements a 'toString' method that yields a one-line
 * string with the description of this class instance.
 */
public final class EntityRequestWrapper implements i_2 {

    /**
     * The actual http request object
     */
    public final k_2 request;

    /**
     * The entity enclosed in the http request
     */
    public final j_2 entity;

    /**
     * The only constructor for this class
     *
     * @param httpRequest The http request object
     * @throws d_2 in the case if the request is not an
     *                            entity enclosing request
     */
    public EntityRequestWrapper(p_2 httpRequest)
            throws d_2
    {
        super();
        if (httpRequest instanceof k_2)
        {
            request = (k_2) httpRequest;
            entity = request.getEntity();
        } else
        {
            throw new d_2(
                    "Unacceptable HttpRequest, " +
                            "it must be instanceof HttpEntityEnclosingRequest", null);
        }
    }

    /**
     * Returns the content length value as a <b>long</b>. See the {@link #c()}
     * method.
     */
    public final long a()
    {
        return entity.getContentLength();
    }


    /**
     * Returns the value of the content encoding header, or null if unset
     */
    public final String b()
    {

        z_2 contentEncoding = entity.getContentEncoding();
        String contentEncodingValue = null;
        if (contentEncoding != null)
        {
            contentEncodingValue = contentEncoding.getValue();
        }

        return contentEncodingValue;

    }

    /**
     * {@link #a()} returns a <b>long</b> value. This method
     * returns an <b>int</b> value, casted directly from long to int.
     *
     * @see j_2#getContentLength()
     */
    public final int c()
    {
        return (int) entity.getContentLength();
    }

    /**
     * Returns the value of the content type header, or null if unset
     */
    public final String d()
    {
        String contentTypeValue = null;
        z_2 contentType = entity.getContentType();
        if (contentType != null)
        {
            contentTypeValue = contentType.getValue();
        }
        return contentTypeValue;
    }

    /**
     * The content is obtained by a standard input stream obtained from the
     * wrapped entity
     */
    public final InputStream e()
            throws IOException
    {
        return entity.getContent();
    }


    @Override
    public final String toString()
    {
        String template = "ContentLength=%s, ContentType=%s";
        Object[] args = new Object[]{
                a(), d()
        };
        String r = String.format(template, args);
        return r;

    }
}
