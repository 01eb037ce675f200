/*
 * Takes the text after the first '?' in the request URI and splits it on '&' into a map of
 * lower-cased parameter names to values.
 */
package app.net.http;

import org.apache.commons.fileupload.ParameterParser;

import java.util.Map;

import org.apache.http.HttpRequest;

public class QueryStringParser {
    
    public String getQueryString(HttpRequest request) {
        String uri = request.getRequestLine().getUri();
        int qindex = uri.indexOf('?');
        // A URI with no '?', or one that ends right after it, gives null instead of an empty
        // string.
        if (qindex != -1 && qindex + 1 < uri.length()) {
            return uri.substring(qindex + 1);
        }
        return null;
    }
    
    
    public Map<String, String> parseQuery(HttpRequest request) {
        ParameterParser parser = new ParameterParser();
        parser.setLowerCaseNames(true);
        return parser.parse(getQueryString(request), '&');
    }
}
