package app.net.http;

import java.io.IOException;
import java.util.Map;

import m.a.a.l_2;
import m.a.a.q;
import m.a.a.x0.f_2;

public class RequestUtils {
    
    public static boolean isPost(q request) {
        // The method name is compared case-insensitively.
        return "POST".equalsIgnoreCase(request.q().d());
    }

    public String readBody(q request) throws IOException {
        // The cast throws ClassCastException when the request is not an l_2.
        return f_2.b(((l_2) request).b());
    }
    
    public Map<String, String> parseFormParams(q request) throws IOException {
        e.c.a.a.l_2 parser = new e.c.a.a.l_2();
        parser.j(true);
        return parser.d(readBody(request), '&');
    }

}
