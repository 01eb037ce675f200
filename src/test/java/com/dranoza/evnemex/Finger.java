package com.dranoza.evnemex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Touches a screen where its views are drawn, as a finger does: through the window, in window coordinates. */
public final class Finger {
    private Finger() {
    }

    /** Taps the middle of the view as it now lies on the screen. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(view, down, down, MotionEvent.ACTION_DOWN, x, y);
        touch(view, down, down + 50, MotionEvent.ACTION_UP, x, y);
    }

    /** Drags from (x, fromY) to (x, toY) over ten moves. */
    public static void swipe(View within, float x, float fromY, float toY) {
        drag(within, x, fromY, x, toY, 20);
    }

    /** Drags across the middle of the view as it lies on the screen, from and to fractions of its width. */
    public static void swipeAcross(View view, float from, float to, long step) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        drag(view, at[0] + from * view.getWidth(), y, at[0] + to * view.getWidth(), y, step);
    }

    /** Drags from (fromX, fromY) to (toX, toY) over ten moves, {@code step} ms apart. */
    private static void drag(View within, float fromX, float fromY, float toX, float toY, long step) {
        long down = SystemClock.uptimeMillis();
        touch(within, down, down, MotionEvent.ACTION_DOWN, fromX, fromY);
        for (int i = 1; i <= 10; i++) {
            touch(within, down, down + i * step, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10);
        }
        touch(within, down, down + 11 * step, MotionEvent.ACTION_UP, toX, toY);
    }

    private static void touch(View within, long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        within.getRootView().dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
