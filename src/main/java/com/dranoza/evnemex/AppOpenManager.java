/*
 * Keeps one app open ad and shows it whenever the whole app comes back to the foreground. The
 * activity callbacks only record the latest started or resumed activity, and the process lifecycle
 * `ON_START` event either shows the held ad on that activity or asks for a new one. A held ad is
 * never shown over an activity whose simple class name is `SplashActivity`. The ad unit id comes
 * from `App.getPref("app_open")`.
 */
package com.dranoza.evnemex;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ui.AppOpenAdLoader;
import app.ui.AppOpenFullScreenCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

/** Loads and shows app open ads. */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public static boolean isShowingAd = false;
    public static boolean isAdLoading = false;
    public AppOpenAdLoader loadCallback;
    public AppOpenAd appOpenAd = null;
    public final Application application;
    public Activity currentActivity;

    /**
     * Constructor.
     */
    public AppOpenManager(Application application) {
        // Both registrations are needed: the activity callbacks keep `currentActivity` current,
        // and the process observer is what triggers `onStart`.
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Request an ad.
     */
    public void loadAd() {
        // Do not load ad if there is an unused ad.
        if (appOpenAd != null) {
            // Returning here keeps an ad that is loaded but not yet shown from being replaced by a
            // second request.
            return;
        }
        loadCallback = new AppOpenAdLoader(this);
        AdRequest request = new AdRequest.Builder().build();
        // Loading is asynchronous, so this returns before any ad exists; the result goes to
        // `loadCallback`, which was given this manager.
        AppOpenAd.load(
                application, App.getPref("app_open"), request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                loadCallback
        );
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // When `isShowingAd` is set, this falls to the else branch, and `loadAd` still returns at
        // once if `appOpenAd` is held.
        if (!isShowingAd && appOpenAd != null) {
            Log.d("AppOpenManager", "Will show ad.");
            AppOpenFullScreenCallback fullScreenContentCallback = new AppOpenFullScreenCallback(this);
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // Disable app open ad for splash activity
            boolean showAppOpenAd = true;
            // On the splash screen the full screen callback is already attached but nothing is
            // shown, so the same ad stays held for the next foreground start.
            if (currentActivity.getClass().getSimpleName().equals("SplashActivity")) {
                showAppOpenAd = false;
            }
            if (showAppOpenAd) {
                appOpenAd.show(currentActivity);
            }
        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
        }
        Log.d("TAG-App Opn Ad","onStart");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // This is the only effect of the method; the splash check below changes nothing else.
        currentActivity = activity;

        boolean isSplash = false;
        if (activity.getClass().getSimpleName().equals("SplashActivity")) {
            isSplash = true;
        }
        if (isSplash) {
            return;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;

        boolean isSplash = false;
        if (activity.getClass().getSimpleName().equals("SplashActivity")) {
            isSplash = true;
        }
        if (isSplash) {
            return;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, even one that is not the current activity.
        currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override
    public void onActivityStopped(Activity activity) {}
    @Override
    public void onActivityPaused(Activity activity) {}
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

}
