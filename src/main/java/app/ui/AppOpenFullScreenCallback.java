/*
 * Follows an app open ad's full-screen lifecycle through AppOpenManager: showing sets the static
 * isShowingAd flag, while dismissal clears the stored ad, resets that flag, marks a load in
 * progress and starts loading the next ad.
 */
package app.ui;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.dranoza.evnemex.AppOpenManager;

public final class AppOpenFullScreenCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenFullScreenCallback(final AppOpenManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Drops the used ad so it is not shown again, and the next loadAd call fills the slot once
        // its load completes.
        this.manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        // Set before loadAd is called, so the in-progress flag is already true when the new load
        // begins.
        AppOpenManager.isAdLoading = true;
        this.manager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(final AdError error) {
        // A failure to show is only logged; isShowingAd and the stored ad are left as they were.
        Log.e("TAG-App Open Ad Fail", error.getMessage());
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
