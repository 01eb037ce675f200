/*
 * Runnable that refreshes the VPN server lists. It fetches the free and premium JSON using
 * SplashActivity's config key and stores both strings statically. It then empties the two country
 * lists, refills them from the activity's parse methods and calls fetchCountries. Any failure is
 * logged and swallowed, so the lists can be left partly rebuilt.
 */
package app.vpn.ui;

import android.util.Log;

import com.dranoza.evnemex.SplashActivity;
import com.dranoza.evnemex.ads.Countries;
import com.dranoza.evnemex.browser.BrowserSettingsActivity;

import java.io.IOException;
import java.util.ArrayList;

public final class ServerListLoader implements Runnable {
    public final BrowserSettingsActivity activity;

    public ServerListLoader(BrowserSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            servers.ServerFetcher fetcher = new servers.ServerFetcher();
            fetcher.config = SplashActivity.configKey;
            fetcher.context = this.activity;


            try {
                // Free is fetched with true and premium with false. If the second fetch throws,
                // freeServersJson already holds the new value while premiumServersJson keeps the
                // old one.
                SplashActivity.freeServersJson = fetcher.fetch(true);
                SplashActivity.premiumServersJson = fetcher.fetch(false);
                Log.println(Log.ASSERT, "TAG---", "FREE_SERVERS : " + SplashActivity.freeServersJson);
                Log.println(Log.ASSERT, "TAG---", "PREMIUM_SERVERS : " + SplashActivity.premiumServersJson);

                ArrayList<Countries> freeList = SplashActivity.freeCountries;
                // The lists are cleared in place, not replaced, so every holder of these ArrayList
                // objects sees the new contents. A null list is skipped here, but the addAll below
                // then throws NullPointerException, which the outer handler catches.
                if (freeList != null) freeList.clear();
                ArrayList<Countries> premiumList = SplashActivity.premiumCountries;
                if (premiumList != null) premiumList.clear();

                ArrayList<Countries> parsedFree = BrowserSettingsActivity.parseFreeServers(this.activity);
                SplashActivity.freeCountries.addAll(parsedFree);
                ArrayList<Countries> parsedPremium = BrowserSettingsActivity.parsePremiumServers(this.activity);
                SplashActivity.premiumCountries.addAll(parsedPremium);
                BrowserSettingsActivity.fetchCountries(this.activity);
            } catch (IOException ioe) {
                ioe.printStackTrace();
                Log.println(Log.ASSERT, "TAG---", "IOException : " + ioe.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.println(Log.ASSERT, "TAG---", "Exception : " + e.getMessage());
        }
    }
}
