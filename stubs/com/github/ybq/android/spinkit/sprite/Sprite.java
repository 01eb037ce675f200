// Stand-in for SpinKit's Sprite: an animated progress drawable in one colour; subclasses draw one frame for a phase 0..1.
package com.github.ybq.android.spinkit.sprite;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public abstract class Sprite extends Drawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mColor = 0xFFFFFFFF;
    private float mPhase;
    private ValueAnimator mAnimator;

    public void setColor(int color) {
        mColor = color;
        paint.setColor(color);
        invalidateSelf();
    }

    public int getColor() { return mColor; }

    protected float phase() { return mPhase; }

    protected abstract void drawFrame(Canvas canvas, float phase);

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(mColor);
        drawFrame(canvas, mPhase);
    }

    @Override
    public void start() {
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(1200);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.addUpdateListener(this);
        }
        if (!mAnimator.isStarted()) mAnimator.start();
    }

    @Override
    public void stop() { if (mAnimator != null) mAnimator.end(); }

    @Override
    public boolean isRunning() { return mAnimator != null && mAnimator.isRunning(); }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        mPhase = (Float) animation.getAnimatedValue();
        invalidateSelf();
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (visible) start(); else stop();
        return changed;
    }

    @Override
    public void setAlpha(int alpha) { paint.setAlpha(alpha); }

    @Override
    public void setColorFilter(ColorFilter colorFilter) { paint.setColorFilter(colorFilter); }

    @Override
    public int getOpacity() { return PixelFormat.TRANSLUCENT; }
}
