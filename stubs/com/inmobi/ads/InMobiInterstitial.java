// Stand-in for InMobi's InMobiInterstitial (also its rewarded ads): never ready; load reports "no fill".
package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

public class InMobiInterstitial {
    private final long placementId;
    private InterstitialAdEventListener listener;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setListener(InterstitialAdEventListener listener) { this.listener = listener; }

    public void load() {
        InMobiAdRequestStatus.noFillLater(status -> {
            if (listener != null) listener.onAdLoadFailed(this, status);
        });
    }

    public boolean isReady() { return false; }

    public void show() {
    }
}
