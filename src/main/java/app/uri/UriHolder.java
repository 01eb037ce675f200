/*
 * Wraps a Uri with enabled set to true and resource set to null, URL-decoding any file URI whose
 * literal path is missing.
 */
package app.uri;

import android.net.Uri;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class UriHolder {
    public boolean enabled;
    public final Integer resource;
    public final Uri uri;

    public UriHolder(Uri uri) {
        // A file URI whose literal path does not exist may still be URL-encoded
        if (uri.toString().startsWith("file:///")) {
            if (!new File(uri.toString().substring(7)).exists()) {
                try {
                    uri = Uri.parse(URLDecoder.decode(uri.toString(), "UTF-8"));
                } catch (UnsupportedEncodingException ignored) {}
            }
        }
        this.uri = uri;
        this.resource = null;
        this.enabled = true;
    }
}
