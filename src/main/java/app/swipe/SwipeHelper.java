/*
 * Base for edge-swipe helpers: holds the target view, a direction sign, and one ScrollState. The
 * two subclasses shown set the sign to -1 and 1. Subclasses decide dismissal, build scroll
 * animations and clamp offsets in updateState.
 */
package app.swipe;

import android.view.View;
import android.widget.OverScroller;

public abstract class SwipeHelper {

    public View targetView;

    public int direction;


    /**
     * One object reused by every updateState call, so a caller that keeps it sees later updates.
     */
    public ScrollState state;

    public SwipeHelper(int direction, View targetView) {
        this.direction = direction;
        this.targetView = targetView;
        state = new ScrollState();
    }

    public abstract boolean shouldDismiss(float velocityX, View touchedView);

    public abstract void startScrollBack(OverScroller scroller, int offsetX,
                                         int dismissDuration);

    public abstract void startScrollForward(OverScroller scroller, int offset,
                                            int dismissDuration);

    public abstract ScrollState updateState(int newOffset, int targetOffset);

    public final static class ScrollState {

        public int offset;

        public int targetOffset;

        public boolean reachedZero;
    }
}
