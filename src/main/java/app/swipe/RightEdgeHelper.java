/*
 * Swipe behavior for direction 1, where offsets run from 0 down to minus the target view's width.
 */
package app.swipe;

import android.view.View;
import android.widget.OverScroller;

public final class RightEdgeHelper extends SwipeHelper {

    public RightEdgeHelper(View targetView) {
        super(1, targetView);
    }

    public final boolean isPastStartLimit(int offsetX) {
        // The start limit is minus the width: for width 200, -201 is past it and -200 is at it.
        return offsetX < -targetView.getWidth() * direction;
    }

    public final boolean isAtStartLimit(int offsetX) {
        return offsetX <= -targetView.getWidth() * direction;
    }

    @Override
    public final void startScrollBack(OverScroller scroller, int offsetX, int dismissDuration) {
        scroller.startScroll(-Math.abs(offsetX), 0, Math.abs(offsetX), 0, dismissDuration);
    }

    @Override
    public final void startScrollForward(OverScroller scroller, int offsetX, int dismissDuration) {
        // Starts at -|offset| and moves by the rest of the width in the negative direction. For
        // example, offset -100 on width 300 ends at -300.
        scroller.startScroll(-Math.abs(offsetX), 0, -(targetView.getWidth() - Math.abs(offsetX)), 0, dismissDuration);
    }

    @Override
    public final boolean shouldDismiss(float velocityX, View ignoredTouchedView) {
        // Dismisses only when velocity exceeds the target view's width; the touched view is
        // ignored.
        return velocityX > targetView.getWidth();
    }

    @Override
    public final ScrollState updateState(int newOffset, int targetOffset) {
        state.offset = newOffset;
        state.targetOffset = targetOffset;
        state.reachedZero = false;

        if (newOffset == 0) {
            state.reachedZero = true;
        }

        // Clamps offset between -width and 0. An input of 50 gives 0 with reachedZero false,
        // because reachedZero checks the raw value.
        if (state.offset >= 0) {
            state.offset = 0;
        }

        if (state.offset <= -targetView.getWidth()) {
            state.offset = -targetView.getWidth();
        }
        return state;
    }
}
