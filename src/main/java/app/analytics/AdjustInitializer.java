/*
 * Loading this class installs a default AdjustConfig in CustomViewHelper.sCache if no config is
 * set there yet.
 */
package app.analytics;

import app.customview.CustomViewHelper;

public final class AdjustInitializer {

    static {
        if (CustomViewHelper.sCache == null) {
            CustomViewHelper.sCache = new AdjustConfig();
        }
    }

}
