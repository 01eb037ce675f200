/*
 * Runnable that starts loading an interstitial ad and, once the load callback fires, stores the
 * loader in the adapter's loadedAds under the request's placement id. ScarAdapter posts it to the
 * main thread.
 */
package app.ads;

import scar.ScarInterstitialAd;

import adapi.AdLoadListener;
import adapi.AdRequest2;

public final class InterstitialLoader implements Runnable {
    public final ScarAdapter adapter;
    public final ScarInterstitialAd loader;
    public final AdRequest2 request;

    public InterstitialLoader(ScarAdapter scarAdapter, ScarInterstitialAd scarInterstitialAd, AdRequest2 adRequest2) {
        this.adapter = scarAdapter;
        this.loader = scarInterstitialAd;
        this.request = adRequest2;

    }

    @Override
    public final void run() {
        // Only onAdLoaded is overridden, so nothing is stored until that callback runs.
        this.loader.loadAd(new AdLoadListener() {
            @Override
            public final void onAdLoaded() {
                InterstitialLoader.this.adapter.loadedAds.put(InterstitialLoader.this.request.placementId, InterstitialLoader.this.loader);
            }
        });
    }
}
