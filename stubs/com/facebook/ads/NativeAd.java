// Stand-in for Meta Audience Network's NativeAd: never loaded and has no assets; loading reports NO_FILL.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private final String placementId;
    private final AdLoad load = new AdLoad(this);

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public AdLoad.Builder buildLoadAdConfig() { return load.new Builder(); }

    public void loadAd(AdLoad config) { config.failLater(); }

    public void loadAd() { load.failLater(); }

    public boolean isAdLoaded() { return false; }

    public String getAdvertiserName() { return null; }

    public String getAdBodyText() { return null; }

    public String getAdSocialContext() { return null; }

    public String getAdCallToAction() { return null; }

    public boolean hasCallToAction() { return false; }

    public String getSponsoredTranslation() { return null; }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView, List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    public String getPlacementId() { return placementId; }

    public boolean isAdInvalidated() { return false; }

    public void destroy() {
    }
}
