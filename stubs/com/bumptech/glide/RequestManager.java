// Stand-in for Glide's RequestManager: starts RequestBuilders for a context.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

public class RequestManager {
    final Context context;

    RequestManager(Context context) { this.context = context; }

    public RequestBuilder<Drawable> asDrawable() { return new RequestBuilder<>(context, Drawable.class); }

    public RequestBuilder<Bitmap> asBitmap() { return new RequestBuilder<>(context, Bitmap.class); }

    public RequestBuilder<Drawable> load(String string) { return asDrawable().load(string); }
    public RequestBuilder<Drawable> load(File file) { return asDrawable().load(file); }
    public RequestBuilder<Drawable> load(Uri uri) { return asDrawable().load(uri); }
    public RequestBuilder<Drawable> load(Integer resourceId) { return asDrawable().load(resourceId); }
    public RequestBuilder<Drawable> load(Bitmap bitmap) { return asDrawable().load(bitmap); }
    public RequestBuilder<Drawable> load(Drawable drawable) { return asDrawable().load(drawable); }
    public RequestBuilder<Drawable> load(byte[] bytes) { return asDrawable().load(bytes); }
    public RequestBuilder<Drawable> load(Object model) { return asDrawable().load(model); }

    /** Cancels any load still pending for the view. */
    public void clear(ImageView view) { RequestBuilder.cancel(view); }
}
