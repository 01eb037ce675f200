/*
 * Wraps a BrowserSettingsActivity as a ConnectionHandler, so ServerItemClickListener can reach
 * that activity through CountryAdapter's listener field.
 */
package app.vpn.ui;

import com.dranoza.evnemex.browser.BrowserSettingsActivity;

public final class ActivityBridge implements ConnectionHandler {
    public final BrowserSettingsActivity activity;

    public ActivityBridge(BrowserSettingsActivity activity) {
        this.activity = activity;
    }
}
