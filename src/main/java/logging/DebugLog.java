package logging;

import android.util.Log;

/**
 * Debug logging of the ads code: the message built so far followed by a value.
 */
public final class DebugLog {

    private static final String TAG = "AdsManager";

    private DebugLog() {
    }

    public static void log(StringBuilder message, Object value) {
        Log.d(TAG, message.append(value).toString());
    }

    public static void appendAndLog(StringBuilder message, Object value) {
        log(message, value);
    }

    public static void logAppended(StringBuilder message, Object value) {
        log(message, value);
    }
}
