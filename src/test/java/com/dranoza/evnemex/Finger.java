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
        long down = SystemClock.uptimeMillis();
        touch(within, down, down, MotionEvent.ACTION_DOWN, x, fromY);
        for (int i = 1; i <= 10; i++) touch(within, down, down + i * 20, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10);
        touch(within, down, down + 220, MotionEvent.ACTION_UP, x, toY);
    }

    private static void touch(View within, long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        within.getRootView().dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
