/*
 * Contract for reading an image's size from a Uri and decoding rectangular regions at a given
 * sample size.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

 public interface ImageDecoder {
    Point getImageSize(Context context, Uri uri) throws Exception;

    Bitmap decodeRegion(int sampleSize, Rect rect);

    boolean isReady();

    void close();
 }
