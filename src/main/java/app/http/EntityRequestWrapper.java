package app.http;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.UploadContext;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HeaderElement;
import org.apache.http.NameValuePair;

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
public final class EntityRequestWrapper implements UploadContext {

    /**
     * The actual http request object
     */
    public final HttpEntityEnclosingRequest request;

    /**
     * The entity enclosed in the http request
     */
    public final HttpEntity entity;

    /**
     * The only constructor for this class
     *
     * @param httpRequest The http request object
     * @throws FileUploadException in the case if the request is not an
     *                            entity enclosing request
     */
    public EntityRequestWrapper(HttpRequest httpRequest)
            throws FileUploadException
    {
        super();
        if (httpRequest instanceof HttpEntityEnclosingRequest)
        {
            request = (HttpEntityEnclosingRequest) httpRequest;
            entity = request.getEntity();
        } else
        {
            throw new FileUploadException(
                    "Unacceptable HttpRequest, " +
                            "it must be instanceof HttpEntityEnclosingRequest", null);
        }
    }

    /**
     * Returns the content length value as a <b>long</b>. See the {@link #getContentLength()}
     * method.
     */
    public final long contentLength()
    {
        return entity.getContentLength();
    }


    /**
     * Returns the charset of the content type header, or null if unset
     */
    public final String getCharacterEncoding()
    {

        Header contentType = entity.getContentType();
        String charsetValue = null;
        if (contentType != null)
        {
            HeaderElement[] elements = contentType.getElements();
            if (elements.length > 0)
            {
                NameValuePair charset = elements[0].getParameterByName("charset");
                if (charset != null)
                {
                    charsetValue = charset.getValue();
                }
            }
        }

        return charsetValue;

    }

    /**
     * {@link #contentLength()} returns a <b>long</b> value. This method
     * returns an <b>int</b> value, casted directly from long to int.
     *
     * @see HttpEntity#getContentLength()
     */
    public final int getContentLength()
    {
        return (int) entity.getContentLength();
    }

    /**
     * Returns the value of the content type header, or null if unset
     */
    public final String getContentType()
    {
        String contentTypeValue = null;
        Header contentType = entity.getContentType();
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
    public final InputStream getInputStream()
            throws IOException
    {
        return entity.getContent();
    }


    @Override
    public final String toString()
    {
        String template = "ContentLength=%s, ContentType=%s";
        Object[] args = new Object[]{
                contentLength(), getContentType()
        };
        return String.format(template, args);

    }
}
