/*
 * Receives the result of an app-open ad load. On success it stores the ad and its load time on the
 * shared manager, then signals the splash callback through onAdDismissed, which leads to a show
 * attempt. On failure it logs the message and signals onAdNotShown.
 */
package com.dranoza.evnemex;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final AppOpenManager101 manager;

    public final AppOpenManager101.OnShowAdCompleteListener callback;

    public AppOpenLoadCallback(AppOpenManager101 manager, SplashAdCallback callback) {
        super();
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        manager.appOpenAd = ad;
        // Load time is in epoch milliseconds and is kept on the manager next to the ad it belongs
        // to.
        manager.loadTime = (new Date()).getTime();
        Log.e("my_log","onAppOpenAdToLoad: ");
        callback.onAdDismissed();

    }


    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("my_log", "onAppOpenAdFailedToLoad101: " + loadAdError.getMessage());
        loadAdError.getMessage();
        callback.onAdNotShown();
    }
}
