// Stand-in for Glide's entry point: with(...) hands out a RequestManager whose requests decode the model (file, path,
// uri, url, resource, bitmap, bytes) with BitmapFactory and show it in the ImageView.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class Glide {
    private Glide() { }

    public static RequestManager with(Context context) { return new RequestManager(context); }

    public static RequestManager with(Activity activity) { return new RequestManager(activity); }

    public static RequestManager with(Fragment fragment) { return new RequestManager(fragment.getContext()); }

    public static RequestManager with(View view) { return new RequestManager(view.getContext()); }
}
