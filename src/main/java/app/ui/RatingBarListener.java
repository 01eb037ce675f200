package app.ui;

import android.animation.ValueAnimator;
import android.widget.RatingBar;

/**
 * Animator callback that copies each animated value onto a RatingBar, so a ValueAnimator can move
 * the stars smoothly; the animator must produce Float values or the cast throws
 * ClassCastException.
 */
public final class RatingBarListener implements ValueAnimator.AnimatorUpdateListener {
    public final RatingBar bar;

    public RatingBarListener(final RatingBar bar) {
        super();
        this.bar = bar;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animator) {
        Object animatedValue = animator.getAnimatedValue();
        this.bar.setRating((Float) animatedValue);
    }
}
