// Stand-in helper for the Google Mobile Ads stand-ins: every load request reports "no fill" on the main thread.
package com.google.android.gms.ads;

public final class AdLoads {
    private AdLoads() {
    }

    public static <T> void failLater(AdLoadCallback<T> callback) {
        LoadAdError.postToMain(() -> callback.onAdFailedToLoad(LoadAdError.noFill()));
    }
}
