// Stand-in for Meta Audience Network's AdView: a banner view that stays empty; loading reports NO_FILL.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private final String placementId;
    private final AdSize size;
    private final AdLoad load = new AdLoad(this);

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
        this.size = size;
    }

    public AdLoad.Builder buildLoadAdConfig() { return load.new Builder(); }

    public void loadAd(AdLoad config) { config.failLater(); }

    public void loadAd() { load.failLater(); }

    public String getPlacementId() { return placementId; }

    public boolean isAdInvalidated() { return false; }

    public void destroy() {
        removeAllViews();
    }
}
