// Stand-in for Glide's Target: the destination of one load (here always an ImageView).
package com.bumptech.glide.request.target;

public interface Target<R> {
    int SIZE_ORIGINAL = Integer.MIN_VALUE;
}
