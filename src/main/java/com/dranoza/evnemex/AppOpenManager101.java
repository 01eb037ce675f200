/*
 * Shows an app open ad for the splash screen and reports the outcome through
 * `OnShowAdCompleteListener`. The constructor registers for the splash activity's own lifecycle
 * callbacks and for process lifecycle events, and stores the `app_open_splash` unit id in a static
 * field. `showAdIfAvailable` shows the held ad on `currentActivity` only when no app open ad is on
 * screen and the held one is under four hours old. Otherwise it reports the ad as not shown.
 * Dismissal clears the held ad, and destroying the activity detaches this object from the process
 * lifecycle.
 */
package com.dranoza.evnemex;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager101 implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public static String appOpenAdUnitId;
    public static boolean isShowingAd = false;
    public AppOpenLoadCallback loadCallback;
    public AppOpenAd appOpenAd = null;

    public AppOpenManager101(SplashActivity activity) {
        // `Activity.registerActivityLifecycleCallbacks` exists only from API 29 (Q). On older
        // devices no activity callbacks arrive, so `currentActivity` is set only if a caller
        // assigns it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.registerActivityLifecycleCallbacks(this);
        }
        // The field is static, so each new instance overwrites the id for all of them.
        appOpenAdUnitId = App.getPref("app_open_splash");
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public Activity currentActivity;
    /**
     * With this initial value the age check below compares against 2 ms after the epoch, so an ad
     * stored without also updating `loadTime` counts as expired.
     */
    public long loadTime = 2;

    /**
     * 14400000 ms is 4 h. An ad loaded at time t is still usable at t + 3 h (10,800,000 <
     * 14,400,000) but not at t + 5 h.
     */
    public boolean isAdAvailable() {
        // An ad is usable for less than four hours after loading
        return appOpenAd != null && (new Date()).getTime() - this.loadTime < 14400000L;
    }

    /**
     * `listener` must be non-null. Each call ends in `onAdDismissed` or `onAdNotShown`, either at
     * once or later from the full screen callback.
     */
    public void showAdIfAvailable(final OnShowAdCompleteListener listener) {
        // Show only if no app open ad is showing and one is available; otherwise report it as not shown.
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager101", "Will show ad.");
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Set the reference to null so isAdAvailable() returns false.
                            AppOpenManager101.this.appOpenAd = null;
                            // The static flag is cleared before the listener runs, so a listener
                            // that asks for another ad is not blocked by it.
                            isShowingAd = false;
                            listener.onAdDismissed();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            String message = adError.getMessage();
                            // After a show failure the ad reference and `isShowingAd` stay as they
                            // were, so the same ad can be tried again.
                            listener.onAdNotShown();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            isShowingAd = true;
                        }
                    });
            // The ad is shown on whichever activity the started or resumed callback recorded last.
            appOpenAd.show(currentActivity);
            // This return keeps the `onAdNotShown` call below from running when an ad was handed
            // to `show`.
            return;
        }
        listener.onAdNotShown();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Callbacks registered on an Activity report only that activity, so this runs when the
        // splash activity itself is destroyed.
        currentActivity = null;
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityPostCreated(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityPostDestroyed(Activity activity) {}

    @Override
    public void onActivityPostPaused(Activity activity) {}

    @Override
    public void onActivityPostResumed(Activity activity) {}

    @Override
    public void onActivityPostSaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityPostStarted(Activity activity) {}

    @Override
    public void onActivityPostStopped(Activity activity) {}

    @Override
    public void onActivityPreCreated(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityPreDestroyed(Activity activity) {}

    @Override
    public void onActivityPrePaused(Activity activity) {}

    @Override
    public void onActivityPreResumed(Activity activity) {}

    @Override
    public void onActivityPreSaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityPreStarted(Activity activity) {}

    @Override
    public void onActivityPreStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    /**
     * These are the only two outcomes that `showAdIfAvailable` reports to its caller.
     */
    public interface OnShowAdCompleteListener {
        void onAdDismissed();
        void onAdNotShown();
    }
}
