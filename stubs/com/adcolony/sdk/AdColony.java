// Stand-in for AdColony's AdColony: requests never fill (answered later on the main thread), so the code's fallback runs.
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

public final class AdColony {
    private static AdColonyRewardListener rewardListener;

    private AdColony() {
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        later(() -> listener.onRequestNotFilled(new AdColonyZone(zoneId, AdColonyZone.INTERSTITIAL)));
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        return requestInterstitial(zoneId, listener, null);
    }

    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size, AdColonyAdOptions options) {
        later(() -> listener.onRequestNotFilled(new AdColonyZone(zoneId, AdColonyZone.BANNER)));
        return true;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    private static void later(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
