/*
 * Advances the slideshow activity's currentSlide counter by one whenever an animation this
 * listener is attached to finishes. Android also calls onAnimationEnd after a cancel, so a
 * cancelled animation advances it too.
 */
package app.gallery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dranoza.evnemex.photoMovieVault.PhotoSlideShowActivity;

public final class SlideShowAnimatorListener extends AnimatorListenerAdapter {
    public final PhotoSlideShowActivity activity;

    public SlideShowAnimatorListener(PhotoSlideShowActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.currentSlide++;
    }
}
