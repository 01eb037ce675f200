// Stand-in for Glide's RequestBuilder: loads its model into an ImageView. Local models (file, path, content/file/resource
// uri, resource id, bitmap, drawable, bytes) are decoded at once with BitmapFactory (sampled down to the target size);
// http(s) urls are fetched on a background thread and shown on the main thread. Placeholder, error, override,
// centerCrop/fitCenter and the RequestListener are honoured.
package com.bumptech.glide;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class RequestBuilder<TranscodeType> {
    private static final Map<ImageView, Object> PENDING = new WeakHashMap<>();

    private final Context mContext;
    private final Class<TranscodeType> mTranscodeClass;
    private final RequestOptions mOptions = new RequestOptions();
    private Object mModel;
    private RequestListener<TranscodeType> mListener;
    private int mCrossFadeMillis;

    RequestBuilder(Context context, Class<TranscodeType> transcodeClass) {
        mContext = context;
        mTranscodeClass = transcodeClass;
    }

    public RequestBuilder<TranscodeType> load(Object model) { mModel = model; return this; }
    public RequestBuilder<TranscodeType> load(String string) { mModel = string; return this; }
    public RequestBuilder<TranscodeType> load(File file) { mModel = file; return this; }
    public RequestBuilder<TranscodeType> load(Uri uri) { mModel = uri; return this; }
    public RequestBuilder<TranscodeType> load(Integer resourceId) { mModel = resourceId; return this; }
    public RequestBuilder<TranscodeType> load(Bitmap bitmap) { mModel = bitmap; return this; }
    public RequestBuilder<TranscodeType> load(Drawable drawable) { mModel = drawable; return this; }
    public RequestBuilder<TranscodeType> load(byte[] bytes) { mModel = bytes; return this; }

    public RequestBuilder<TranscodeType> apply(RequestOptions options) { mOptions.apply(options); return this; }
    public RequestBuilder<TranscodeType> placeholder(int resourceId) { mOptions.placeholder(resourceId); return this; }
    public RequestBuilder<TranscodeType> placeholder(Drawable drawable) { mOptions.placeholder(drawable); return this; }
    public RequestBuilder<TranscodeType> error(int resourceId) { mOptions.error(resourceId); return this; }
    public RequestBuilder<TranscodeType> error(Drawable drawable) { mOptions.error(drawable); return this; }
    public RequestBuilder<TranscodeType> override(int width, int height) { mOptions.override(width, height); return this; }
    public RequestBuilder<TranscodeType> centerCrop() { mOptions.centerCrop(); return this; }
    public RequestBuilder<TranscodeType> fitCenter() { mOptions.fitCenter(); return this; }
    public RequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) { mOptions.diskCacheStrategy(strategy); return this; }

    public RequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> options) {
        mCrossFadeMillis = options.duration;
        return this;
    }

    public RequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) { mListener = listener; return this; }

    static void cancel(ImageView view) {
        synchronized (PENDING) { PENDING.remove(view); }
    }

    public Target<TranscodeType> into(final ImageView view) {
        final Target<TranscodeType> target = new Target<TranscodeType>() { };
        final Object token = new Object();
        synchronized (PENDING) { PENDING.put(view, token); }
        Drawable placeholder = mOptions.placeholderDrawable(mContext);
        if (placeholder != null) view.setImageDrawable(placeholder);
        int w = mOptions.overrideWidth > 0 ? mOptions.overrideWidth : view.getWidth();
        int h = mOptions.overrideHeight > 0 ? mOptions.overrideHeight : view.getHeight();
        if (mModel instanceof String && ((String) mModel).matches("(?i)https?://.*")) {
            final String url = (String) mModel;
            final int tw = w, th = h;
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override public void run() {
                    Bitmap bitmap = null;
                    Exception failure = null;
                    try {
                        bitmap = decode(readUrl(url), tw, th);
                    } catch (Exception e) {
                        failure = e;
                    }
                    final Bitmap result = bitmap;
                    final Exception cause = failure;
                    main.post(new Runnable() {
                        @Override public void run() {
                            synchronized (PENDING) { if (PENDING.get(view) != token) return; PENDING.remove(view); }
                            deliver(view, target, result, cause, DataSource.REMOTE);
                        }
                    });
                }
            }, "glide-source").start();
            return target;
        }
        Bitmap bitmap = null;
        Drawable drawable = null;
        Exception failure = null;
        try {
            if (mModel instanceof Drawable) drawable = (Drawable) mModel;
            else if (mModel instanceof Integer) drawable = mContext.getDrawable((Integer) mModel);
            else if (mModel instanceof Bitmap) bitmap = (Bitmap) mModel;
            else bitmap = decodeLocal(mModel, w, h);
        } catch (Exception e) {
            failure = e;
        }
        synchronized (PENDING) { PENDING.remove(view); }
        if (drawable != null && mTranscodeClass != Bitmap.class) {
            show(view, target, drawable, DataSource.LOCAL);
            return target;
        }
        if (drawable != null) bitmap = toBitmap(drawable);
        deliver(view, target, bitmap, failure, DataSource.LOCAL);
        return target;
    }

    @SuppressWarnings("unchecked")
    private void deliver(ImageView view, Target<TranscodeType> target, Bitmap bitmap, Exception cause, DataSource source) {
        if (bitmap == null) {
            GlideException e = new GlideException("Failed to load resource " + mModel, cause);
            if (mListener != null && mListener.onLoadFailed(e, mModel, target, true)) return;
            Drawable error = mOptions.errorDrawable(mContext);
            if (error == null) error = mOptions.placeholderDrawable(mContext);
            view.setImageDrawable(error);
            return;
        }
        bitmap = transform(view, bitmap);
        if (mTranscodeClass == Bitmap.class) {
            if (mListener != null && mListener.onResourceReady((TranscodeType) bitmap, mModel, target, source, true)) return;
            view.setImageBitmap(bitmap);
            fadeIn(view);
        } else {
            show(view, target, new BitmapDrawable(mContext.getResources(), bitmap), source);
        }
    }

    @SuppressWarnings("unchecked")
    private void show(ImageView view, Target<TranscodeType> target, Drawable drawable, DataSource source) {
        if (mListener != null && mListener.onResourceReady((TranscodeType) drawable, mModel, target, source, true)) return;
        if (mOptions.centerCrop) view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        else if (mOptions.fitCenter) view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setImageDrawable(drawable);
        fadeIn(view);
    }

    private void fadeIn(ImageView view) {
        if (mCrossFadeMillis <= 0) return;
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(mCrossFadeMillis).start();
    }

    /** centerCrop / fitCenter to the target size when it is known; else the ImageView's scale type does it. */
    private Bitmap transform(ImageView view, Bitmap src) {
        int w = mOptions.overrideWidth > 0 ? mOptions.overrideWidth : view.getWidth();
        int h = mOptions.overrideHeight > 0 ? mOptions.overrideHeight : view.getHeight();
        if (!mOptions.centerCrop && !mOptions.fitCenter) return src;
        if (w <= 0 || h <= 0 || src.getWidth() <= 0 || src.getHeight() <= 0) {
            view.setScaleType(mOptions.centerCrop ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
            return src;
        }
        if (mOptions.centerCrop) {
            float scale = Math.max((float) w / src.getWidth(), (float) h / src.getHeight());
            int cw = Math.round(w / scale), ch = Math.round(h / scale);
            int x = (src.getWidth() - cw) / 2, y = (src.getHeight() - ch) / 2;
            Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            new Canvas(out).drawBitmap(src, new Rect(x, y, x + cw, y + ch), new Rect(0, 0, w, h), null);
            return out;
        }
        float scale = Math.min((float) w / src.getWidth(), (float) h / src.getHeight());
        int fw = Math.max(1, Math.round(src.getWidth() * scale)), fh = Math.max(1, Math.round(src.getHeight() * scale));
        return Bitmap.createScaledBitmap(src, fw, fh, true);
    }

    private Bitmap decodeLocal(Object model, int w, int h) throws IOException {
        if (model == null) throw new IOException("No model");
        if (model instanceof byte[]) return decode((byte[]) model, w, h);
        File file = null;
        Uri uri = null;
        if (model instanceof File) file = (File) model;
        else if (model instanceof Uri) uri = (Uri) model;
        else if (model instanceof String) {
            String s = (String) model;
            if (s.isEmpty()) throw new IOException("Empty path");
            if (s.startsWith("/")) file = new File(s);
            else uri = Uri.parse(s);
        } else throw new IOException("Unknown model " + model.getClass());
        if (uri != null && (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme()))) {
            file = new File(uri.getPath());
            uri = null;
        }
        if (file != null) {
            if (!file.isFile()) throw new IOException("No such file " + file);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), o);
            o.inJustDecodeBounds = false;
            o.inSampleSize = sample(o, w, h);
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), o);
            if (bitmap == null) bitmap = videoFrame(file);
            if (bitmap == null) throw new IOException("Cannot decode " + file);
            return bitmap;
        }
        try (InputStream in = mContext.getContentResolver().openInputStream(uri)) {
            if (in == null) throw new IOException("Cannot open " + uri);
            return decode(readAll(in), w, h);
        }
    }

    private static Bitmap videoFrame(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try { retriever.release(); } catch (Exception ignored) { }
        }
    }

    private static Bitmap decode(byte[] data, int w, int h) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, o);
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample(o, w, h);
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, o);
        if (bitmap == null) throw new IOException("Cannot decode " + data.length + " bytes");
        return bitmap;
    }

    private static int sample(BitmapFactory.Options bounds, int w, int h) {
        int sample = 1;
        if (w <= 0 || h <= 0) return sample;
        while (bounds.outWidth / (sample * 2) >= w && bounds.outHeight / (sample * 2) >= h) sample *= 2;
        return sample;
    }

    private static byte[] readUrl(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(10000);
        try (InputStream in = c.getInputStream()) {
            return readAll(in);
        } finally {
            c.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Bitmap toBitmap(Drawable d) {
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) return ((BitmapDrawable) d).getBitmap();
        int w = Math.max(1, d.getIntrinsicWidth()), h = Math.max(1, d.getIntrinsicHeight());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        d.setBounds(0, 0, w, h);
        d.draw(c);
        return b;
    }
}
