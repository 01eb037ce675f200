/*
 * Same flow as the interstitial loader, but for a rewarded ad: run starts the load, and onAdLoaded
 * records the loader in the adapter's loadedAds under the request's placement id.
 */
package app.ads;

import scar.ScarRewardedAd;

import adapi.AdLoadListener;
import adapi.AdRequest2;

public final class RewardedLoader implements Runnable {
    public final ScarAdapter adapter;
    public final ScarRewardedAd loader;
    public final AdRequest2 request;

    public RewardedLoader(ScarAdapter scarAdapter, ScarRewardedAd scarRewardedAd, AdRequest2 adRequest2) {
        this.adapter = scarAdapter;
        this.loader = scarRewardedAd;
        this.request = adRequest2;

    }

    @Override
    public final void run() {
        // Runs on the main thread, where ScarAdapter posts it.
        this.loader.loadAd(new AdLoadListener() {
            @Override
            public final void onAdLoaded() {
                RewardedLoader.this.adapter.loadedAds.put(RewardedLoader.this.request.placementId, RewardedLoader.this.loader);
            }
        });
    }
}
