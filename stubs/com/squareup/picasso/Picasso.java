// Stand-in for Picasso: load(path or uri).into(imageView) decodes a local file or content uri into the view (no network fetch).
package com.squareup.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.InputStream;

public class Picasso {
    private static final Picasso INSTANCE = new Picasso();

    public static Picasso get() {
        return INSTANCE;
    }

    public RequestCreator load(String path) {
        return new RequestCreator(path == null || path.isEmpty() ? null : Uri.parse(path));
    }

    public RequestCreator load(Uri uri) {
        return new RequestCreator(uri);
    }

    public static class RequestCreator {
        private final Uri uri;

        RequestCreator(Uri uri) {
            this.uri = uri;
        }

        public void into(ImageView target) {
            if (uri == null) return;
            Context context = target.getContext();
            Bitmap bitmap = null;
            String scheme = uri.getScheme();
            if (scheme == null || "file".equals(scheme)) {
                bitmap = BitmapFactory.decodeFile(uri.getPath());
            } else if ("content".equals(scheme) || "android.resource".equals(scheme)) {
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception ignored) {
                }
            }
            if (bitmap != null) target.setImageBitmap(bitmap);
        }
    }
}
