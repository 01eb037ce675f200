// Stand-in for AppLovin MAX's MaxInterstitialAd: never ready; loadAd reports "no fill".
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxLoads;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) { this.listener = listener; }

    public void setRevenueListener(MaxAdRevenueListener listener) {
    }

    public void loadAd() {
        MaxLoads.later(() -> {
            if (listener != null) listener.onAdLoadFailed(adUnitId, MaxLoads.NO_FILL_ERROR);
        });
    }

    public boolean isReady() { return false; }

    /** Nothing loaded, so nothing shows (the real SDK ignores a show before a load too). */
    public void showAd() {
    }

    public void destroy() {
    }
}
