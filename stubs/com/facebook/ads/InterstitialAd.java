// Stand-in for Meta Audience Network's InterstitialAd: never loaded; loading reports NO_FILL to the listener.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private final AdLoad load = new AdLoad(this);

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public AdLoad.Builder buildLoadAdConfig() { return load.new Builder(); }

    public void loadAd(AdLoad config) { config.failLater(); }

    public void loadAd() { load.failLater(); }

    public boolean isAdLoaded() { return false; }

    public boolean show() { return false; }

    public String getPlacementId() { return placementId; }

    public boolean isAdInvalidated() { return false; }

    public void destroy() {
    }
}
