// Stand-in for subsampling-scale-image-view: an ImageView that decodes its ImageSource (file or content uri),
// sampled down to at most 2048 px, and shows it fitted to the view.
package com.davemorrissey.labs.subscaleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class SubsamplingScaleImageView extends ImageView {
    private static final int MAX_SIZE = 2048;

    public SubsamplingScaleImageView(Context context) { this(context, null); }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public final void setImage(ImageSource source) {
        setImageBitmap(decode(source));
    }

    private Bitmap decode(ImageSource source) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            try (InputStream in = open(source)) { BitmapFactory.decodeStream(in, null, o); }
            o.inJustDecodeBounds = false;
            o.inSampleSize = 1;
            while (o.outWidth / o.inSampleSize > MAX_SIZE || o.outHeight / o.inSampleSize > MAX_SIZE) o.inSampleSize *= 2;
            try (InputStream in = open(source)) { return BitmapFactory.decodeStream(in, null, o); }
        } catch (Exception e) {
            return null;
        }
    }

    private InputStream open(ImageSource source) throws Exception {
        if ("file".equals(source.uri.getScheme())) return new java.io.FileInputStream(source.uri.getPath());
        return getContext().getContentResolver().openInputStream(source.uri);
    }
}
