/*
 * Mutable settings record holding a log level, which starts at Log.DEBUG, and an initialized flag,
 * which starts false.
 */
package app.analytics;

import android.util.Log;

public final class AdjustConfig {
    public int logLevel;
    public boolean initialized;
    public AdjustConfig() {
        logLevel = Log.DEBUG;
        initialized = false;
    }
}
