/*
 * Receives HomeKeyWatcher's calls for home-key and recent-apps dialog closes.
 */
package com.dranoza.evnemex.util;

public interface HomeKeyListener{
    void onHomeKey();

    void onRecentApps();
}
