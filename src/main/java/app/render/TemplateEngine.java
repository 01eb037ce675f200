/*
 * Entry point for turning a request into an HTTP entity. Templates go through a new
 * TemplateHandler on every call, and files go through a new FileResourceHandler. A single shared
 * instance is created lazily, when getInstance first touches InstanceHolder.
 */
package app.render;

import android.util.Log;

import java.io.IOException;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;

public final class TemplateEngine {
    public static HttpEntity render(HttpRequest request, String template, HashMap params) throws IOException {
        Log.d("TAG", "renderTemp");
        TemplateHandler handler = new TemplateHandler();
        Log.d("TAG", "render");
        // The template name is passed as the handler's value argument. A null params map makes the
        // renderer clear its variables.
        return handler.createTemplateResponse(request, template, params);
    }

    public static TemplateEngine getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /** A page with no variables, such as 403.html or 404.html. */
    public HttpEntity renderPage(HttpRequest request, String template) throws IOException {
        return render(request, template, null);
    }

    public HttpEntity renderTemplate(HttpRequest request, String template, Map<String, Object> params) throws IOException {
        // Copies the map into a new HashMap, so a null map throws NullPointerException here.
        return render(request, template, new HashMap<>(params));
    }

    /** A file of the phone, typed by its extension (and gzipped for web files when accepted). */
    public HttpEntity renderFile(HttpRequest request, File file) throws IOException {
        // A null charset makes the handler derive the content type from the file extension.
        return new FileResourceHandler().createFileResponse(request, file, null);
    }

    public static final class InstanceHolder {
        public static TemplateEngine INSTANCE = new TemplateEngine();
    }

}
