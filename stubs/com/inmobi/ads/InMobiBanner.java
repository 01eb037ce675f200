// Stand-in for InMobi's InMobiBanner: a banner view that stays empty; load reports "no fill".
package com.inmobi.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

public class InMobiBanner extends FrameLayout {
    private final long placementId;
    private BannerAdEventListener listener;
    private boolean autoRefresh = true;
    private int widthDp, heightDp;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setListener(BannerAdEventListener listener) { this.listener = listener; }

    public void setBannerSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public void setEnableAutoRefresh(boolean enable) { autoRefresh = enable; }

    public void load() {
        InMobiAdRequestStatus.noFillLater(status -> {
            if (listener != null) listener.onAdLoadFailed(this, status);
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
