// Stand-in for Meta Audience Network's load plumbing: a load config carries the listener, and every load answers NO_FILL later on the main thread.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdLoad {
    final Ad ad;
    AdListener listener;

    AdLoad(Ad ad) {
        this.ad = ad;
    }

    /** The builder returned by buildLoadAdConfig(). */
    public class Builder {
        public Builder withAdListener(AdListener l) {
            listener = l;
            return this;
        }

        public AdLoad build() {
            return AdLoad.this;
        }
    }

    void failLater() {
        AdListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l != null) l.onError(ad, AdError.NO_FILL);
        });
    }
}
