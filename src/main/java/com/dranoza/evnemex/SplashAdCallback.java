/*
 * Drives the splash screen's app-open ad step. Either load result leads to one showAdIfAvailable
 * attempt on the shared manager, and whatever that attempt reports, the splash activity's
 * navigateNext runs next. A failed load uses SplashAdFallbackCallback for the attempt; a loaded ad
 * uses an inline listener with the same two outcomes.
 */
package com.dranoza.evnemex;

public final class SplashAdCallback implements AppOpenManager101.OnShowAdCompleteListener {
    public final SplashActivity activity;
    public final AppOpenManager101 manager;

    public SplashAdCallback(SplashActivity activity, AppOpenManager101 manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void onAdNotShown() {
        manager.showAdIfAvailable(new SplashAdFallbackCallback(this));
    }

    @Override
    public void onAdDismissed() {
        manager.showAdIfAvailable(new AppOpenManager101.OnShowAdCompleteListener() {
            @Override
            public void onAdNotShown() {
                activity.navigateNext();
            }

            @Override
            public void onAdDismissed() {
                activity.navigateNext();
            }
        });
    }
}
