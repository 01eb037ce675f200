package app.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.TextView;

/**
 * One found hotspot name on the scan radar. It fades and scales in, sliding from above (mode 1)
 * or from below (mode 2); the caller starts animator once.
 */
public class WordTagView extends TextView {

    public boolean animating;
    public AnimatorSet animator;

    public WordTagView(Context context) {
        super(context);
        setMode(1);
    }

    public void setMode(int mode) {
        float from = mode == 1 ? -40f : 40f;
        animator = new AnimatorSet();
        animator.playTogether(ObjectAnimator.ofFloat(this, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(this, "scaleX", 0f, 1f),
                ObjectAnimator.ofFloat(this, "scaleY", 0f, 1f),
                ObjectAnimator.ofFloat(this, "translationY", from, 0f));
        animator.setDuration(600);
    }
}
