/*
 * A FileUploadBase whose file item factory is a DiskFileItemFactory kept in a field, plus a static
 * check that tells whether an HttpCore request carries a multipart POST body.
 */
package app.http;

import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.FileUploadBase;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.http.Header;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;

import java.util.Locale;

public final class ParcelWrapperBase extends FileUploadBase
{

    public DiskFileItemFactory fileItemFactory;

    public ParcelWrapperBase(DiskFileItemFactory fileItemFactory)
    {
        super();
        this.fileItemFactory = fileItemFactory;
    }

    @Override
    public FileItemFactory getFileItemFactory() {
        return fileItemFactory;
    }

    @Override
    public void setFileItemFactory(FileItemFactory factory) {
        // The cast means a factory of any other type throws ClassCastException here.
        fileItemFactory = (DiskFileItemFactory) factory;
    }

    /** Whether the request is a POST whose entity is multipart. */
    public static boolean isMultipartRequest(HttpRequest request) {
        // The method name is matched case-insensitively, and requests that can't enclose an entity
        // are rejected before any entity is read.
        if (!"POST".equalsIgnoreCase(request.getRequestLine().getMethod())
                || !(request instanceof HttpEntityEnclosingRequest)) {
            return false;
        }
        Header contentType = ((HttpEntityEnclosingRequest) request).getEntity().getContentType();
        // For example, a Content-Type of Multipart/Form-Data; boundary=x lowercases to a match,
        // while a missing header gives false.
        return contentType != null
                && contentType.getValue().toLowerCase(Locale.ENGLISH).startsWith("multipart/");
    }
}
