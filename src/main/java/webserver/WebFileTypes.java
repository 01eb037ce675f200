/*
 * Holds the file extensions treated as web files, stored without a leading dot.
 */
package webserver;

import java.util.Collections;
import java.util.HashSet;

public final class WebFileTypes {

    public static final HashSet webExtensions = new HashSet<>();

    static {
        Collections.addAll(webExtensions, "htm", "html", "js", "css");
    }

}
