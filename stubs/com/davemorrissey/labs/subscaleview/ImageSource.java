// Stand-in for subsampling-scale-image-view's ImageSource: the uri of the image to show.
package com.davemorrissey.labs.subscaleview;

import android.net.Uri;

public final class ImageSource {
    final Uri uri;

    private ImageSource(Uri uri) { this.uri = uri; }

    public static ImageSource uri(Uri uri) {
        if (uri == null) throw new NullPointerException("Uri must not be null");
        return new ImageSource(uri);
    }

    public static ImageSource uri(String uri) {
        if (uri == null) throw new NullPointerException("Uri must not be null");
        if (!uri.contains("://")) uri = "file:///" + (uri.startsWith("/") ? uri.substring(1) : uri);
        return new ImageSource(Uri.parse(uri));
    }
}
