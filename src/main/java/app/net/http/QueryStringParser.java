package app.net.http;

import e.c.a.a.l_2;

import java.util.Map;

import m.a.a.q;

public class QueryStringParser {
    
    public String getQueryString(q request) {
        String uri = request.q().b();
        // Example: "/a?x=1" gives "x=1", while "/a" and "/a?" give null.
        int qindex = uri.indexOf('?');
        if (qindex != -1 && qindex + 1 < uri.length()) {
            return uri.substring(qindex + 1);
        }
        return null;
    }
    
    
    public Map<String, String> parseQuery(q request) {
        l_2 parser = new l_2();
        parser.j(true);
        return parser.d(getQueryString(request), '&');
    }
}
