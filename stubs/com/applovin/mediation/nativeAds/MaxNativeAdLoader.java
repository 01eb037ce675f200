// Stand-in for AppLovin MAX's MaxNativeAdLoader: loadAd reports "no fill".
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxLoads;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) { this.listener = listener; }

    public void setRevenueListener(MaxAdRevenueListener listener) {
    }

    public void loadAd() {
        MaxLoads.later(() -> {
            if (listener != null) listener.onNativeAdLoadFailed(adUnitId, MaxLoads.NO_FILL_ERROR);
        });
    }

    public void loadAd(MaxNativeAdView view) {
        loadAd();
    }

    public void destroy(MaxAd ad) {
    }

    public void destroy() {
    }
}
