/*
 * Load callback that stores a freshly loaded app open ad on the AppOpenManager so it can be shown
 * later; a failed load leaves the stored ad as it was.
 */
package app.ui;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.dranoza.evnemex.AppOpenManager;

public final class AppOpenAdLoader extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenManager manager;

    public AppOpenAdLoader(final AppOpenManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(final AppOpenAd ad) {
        this.manager.appOpenAd = ad;
    }

    @Override
    public void onAdFailedToLoad(final LoadAdError error) {
    }
}
