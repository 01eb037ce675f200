/*
 * Checks case-insensitively whether a request is a POST, reads an entity-enclosing request's body
 * as a string, and parses that body, split on '&', into a map keyed by lower-cased names.
 */
package app.net.http;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.fileupload.ParameterParser;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.util.EntityUtils;

public class RequestUtils {
    
    public static boolean isPost(HttpRequest request) {
        // Calling equalsIgnoreCase on the constant returns false for a null method instead of
        // throwing.
        return "POST".equalsIgnoreCase(request.getRequestLine().getMethod());
    }

    public String readBody(HttpRequest request) throws IOException {
        // The cast throws ClassCastException when the request is not an HttpEntityEnclosingRequest.
        return EntityUtils.toString(((HttpEntityEnclosingRequest) request).getEntity());
    }
    
    /**
     * The body is read in full before parsing, so the request entity has already been consumed
     * once this returns.
     */
    public Map<String, String> parseFormParams(HttpRequest request) throws IOException {
        ParameterParser parser = new ParameterParser();
        parser.setLowerCaseNames(true);
        return parser.parse(readBody(request), '&');
    }

}
