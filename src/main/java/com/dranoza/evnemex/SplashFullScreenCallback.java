package com.dranoza.evnemex;

import android.util.Log;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class SplashFullScreenCallback extends FullScreenContentCallback {

    public final SplashActivity.SplashFullScreenListener listener;

    public SplashFullScreenCallback(SplashActivity.SplashFullScreenListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        listener.activity.interstitialAd = null;
        listener.activity.showIntroOrNext();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("TAG", "The ad was shown.");
        // Called when fullscreen content is shown.
        // Make sure to set your reference to null so you don't
        // show it a second time.
        listener.activity.interstitialAd = null;
    }
}
