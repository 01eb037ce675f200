package app.render;

import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

import http.IncomingRequest;
import http.ResponseEntity;

public final class TemplateEngine {
    public static ResponseEntity render(IncomingRequest request, String template, HashMap params) throws IOException {
        Log.d("TAG", "renderTemp");
        // A new handler per call; it holds no state of its own.
        TemplateHandler handler = new TemplateHandler();
        Log.d("TAG", "render");
        return handler.createTemplateResponse(request, template, params);
    }

    /**
     * Holds a shared instance; the static render method does not use it.
     */
    public static final class InstanceHolder {
        public static TemplateEngine INSTANCE = new TemplateEngine();
    }

}
