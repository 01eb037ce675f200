// Stand-in for Glide's DrawableTransitionOptions: a cross-fade of the given length for drawable loads.
package com.bumptech.glide.load.resource.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.TransitionOptions;

public final class DrawableTransitionOptions extends TransitionOptions<DrawableTransitionOptions, Drawable> {
    public static DrawableTransitionOptions withCrossFade() { return withCrossFade(300); }

    public static DrawableTransitionOptions withCrossFade(int duration) { return new DrawableTransitionOptions().fadeMillis(duration); }
}
