package com.dranoza.evnemex;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class SplashFullScreenCallback extends FullScreenContentCallback {

    public final SplashActivity activity;

    public SplashFullScreenCallback(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        activity.admobInterstitialAd = null;
        activity.navigateNext();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        activity.admobInterstitialAd = null;
        activity.navigateNext();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("TAG", "The ad was shown.");
        // Called when fullscreen content is shown.
        // Make sure to set your reference to null so you don't
        // show it a second time.
        activity.admobInterstitialAd = null;
    }
}
