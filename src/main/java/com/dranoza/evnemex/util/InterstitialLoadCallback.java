/*
 * Receives the result of AppUtils.loadAdmobInterstitial. On success it stores the ad in
 * AppUtils.interstitialAd and attaches a FullScreenCallback that opens targetClass afterwards; on
 * failure it clears that field, leaving showAdmobInterstitial nothing to show.
 */
package com.dranoza.evnemex.util;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    final Activity activity;
    final Class targetClass;

    InterstitialLoadCallback(Activity activity, Class targetClass) {
        this.activity = activity;
        this.targetClass = targetClass;
    }

    public void onAdLoaded(InterstitialAd interstitialAd)
    {
        AppUtils.interstitialAd = interstitialAd;
        AppUtils.interstitialAd.setFullScreenContentCallback(new FullScreenCallback(this));
    }

    public void onAdFailedToLoad(LoadAdError loadAdError)
    {
        AppUtils.interstitialAd = null;
    }
}
