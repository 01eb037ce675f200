// Stand-in for InMobi's InMobiNative: never ready and has no assets; load reports "no fill".
package com.inmobi.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.ads.listeners.VideoEventListener;

public class InMobiNative {
    private final long placementId;
    private final NativeAdEventListener listener;
    private VideoEventListener videoListener;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setVideoEventListener(VideoEventListener listener) { videoListener = listener; }

    public void load() {
        InMobiAdRequestStatus.noFillLater(status -> {
            if (listener != null) listener.onAdLoadFailed(this, status);
        });
    }

    public boolean isReady() { return false; }

    public String getAdTitle() { return null; }

    public String getAdDescription() { return null; }

    public String getAdIconUrl() { return null; }

    public String getAdCtaText() { return null; }

    public float getAdRating() { return 0f; }

    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        return new View(context);
    }

    public void reportAdClickAndOpenLandingPage() {
    }

    public void destroy() {
    }
}
