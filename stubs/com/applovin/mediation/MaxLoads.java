// Stand-in helper for the AppLovin MAX stand-ins: every load answers "no fill" later on the main thread.
package com.applovin.mediation;

import android.os.Handler;
import android.os.Looper;

public final class MaxLoads {
    public static final int NO_FILL = 204;

    private MaxLoads() {
    }

    public static final MaxError NO_FILL_ERROR = new MaxError() {
        public int getCode() { return NO_FILL; }

        public String getMessage() { return "No Fill"; }
    };

    public static void later(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
