/*
 * Swipe behavior for direction -1, where offsets run from 0 up to the target view's width.
 */
package app.swipe;

import android.view.View;
import android.widget.OverScroller;

public final class LeftEdgeHelper extends SwipeHelper {

    public LeftEdgeHelper(View targetView) {
        super(-1, targetView);
    }

    public final boolean isPastEndLimit(int offsetX) {
        // With direction -1 the limit equals the view width: for width 200, 201 is past the end
        // and 200 is at it.
        return offsetX > -targetView.getWidth() * direction;
    }

    public final boolean isAtEndLimit(int offsetX) {
        return offsetX >= -targetView.getWidth() * direction;
    }

    @Override
    public final void startScrollBack(OverScroller scroller,
                         int offsetX, int dismissDuration) {
        scroller.startScroll(-Math.abs(offsetX), 0,
                Math.abs(offsetX), 0, dismissDuration);
    }

    @Override
    public final void startScrollForward(final OverScroller scroller,
                                   final int offset, final int dismissDuration) {

        // Starts at |offset| and moves by the remaining width. For example, offset 50 on width 200
        // moves 150 and ends at 200.
        scroller.startScroll(Math.abs(offset), 0,
                targetView.getWidth() - Math.abs(offset), 0, dismissDuration);
    }

    @Override
    public final boolean shouldDismiss(float velocityX, View touchedView) {
        // Dismisses when velocity is below the touched view's width minus the target's, so equal
        // widths need a negative velocity.
        return velocityX < touchedView.getWidth() - targetView.getWidth();
    }

    @Override
    public final ScrollState updateState(int newOffset, int targetOffset) {
        state.offset = newOffset;
        state.targetOffset = targetOffset;
        state.reachedZero = false;

        // reachedZero tests the raw offset before clamping. The offset is then held between 0 and
        // the width, so -15 becomes 0 with reachedZero false.
        if (newOffset == 0) {
            state.reachedZero = true;
        }

        if (state.offset < 0) {
            state.offset = 0;
        }

        if (state.offset > targetView.getWidth()) {
            state.offset = targetView.getWidth();
        }
        return state;
    }
}
