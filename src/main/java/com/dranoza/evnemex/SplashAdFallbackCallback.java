/*
 * Listener for the show attempt made after a failed load; both outcomes reach the splash activity
 * through the owning SplashAdCallback and call navigateNext.
 */
package com.dranoza.evnemex;

public final class SplashAdFallbackCallback implements AppOpenManager101.OnShowAdCompleteListener {
    public final SplashAdCallback callback;
    public SplashAdFallbackCallback(SplashAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdNotShown() {
        callback.activity.navigateNext();
    }

    @Override
    public void onAdDismissed() {
        callback.activity.navigateNext();
    }
}
