// Stand-in for Glide's RequestOptions: placeholder, error, size, crop and cache settings that a RequestBuilder applies.
package com.bumptech.glide.request;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class RequestOptions {
    private int placeholderId, errorId;
    private Drawable placeholder, error;
    public int overrideWidth = -1, overrideHeight = -1;
    public boolean centerCrop, fitCenter;
    private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;

    public RequestOptions placeholder(int resourceId) { placeholderId = resourceId; placeholder = null; return this; }
    public RequestOptions placeholder(Drawable drawable) { placeholder = drawable; placeholderId = 0; return this; }
    public RequestOptions error(int resourceId) { errorId = resourceId; error = null; return this; }
    public RequestOptions error(Drawable drawable) { error = drawable; errorId = 0; return this; }
    public RequestOptions override(int width, int height) { overrideWidth = width; overrideHeight = height; return this; }
    public RequestOptions override(int size) { return override(size, size); }
    public RequestOptions centerCrop() { centerCrop = true; fitCenter = false; return this; }
    public RequestOptions fitCenter() { fitCenter = true; centerCrop = false; return this; }
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) { diskCacheStrategy = strategy; return this; }

    public Drawable placeholderDrawable(Context context) {
        return placeholder != null ? placeholder : placeholderId != 0 ? context.getDrawable(placeholderId) : null;
    }

    public Drawable errorDrawable(Context context) {
        return error != null ? error : errorId != 0 ? context.getDrawable(errorId) : null;
    }

    /** Copies the settings the other options made onto these. */
    public RequestOptions apply(RequestOptions o) {
        if (o.placeholder != null || o.placeholderId != 0) { placeholder = o.placeholder; placeholderId = o.placeholderId; }
        if (o.error != null || o.errorId != 0) { error = o.error; errorId = o.errorId; }
        if (o.overrideWidth > 0) { overrideWidth = o.overrideWidth; overrideHeight = o.overrideHeight; }
        if (o.centerCrop || o.fitCenter) { centerCrop = o.centerCrop; fitCenter = o.fitCenter; }
        if (o.diskCacheStrategy != DiskCacheStrategy.AUTOMATIC) diskCacheStrategy = o.diskCacheStrategy;
        return this;
    }
}
