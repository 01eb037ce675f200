/*
 * Handles the full-screen events of the AdMob interstitial loaded by InterstitialLoadCallback. On
 * dismissal or a failure to show, it clears AppUtils.interstitialAd so that ad is not shown again,
 * then starts the target class from the stored activity; a successful show is only logged.
 */
package com.dranoza.evnemex.util;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class FullScreenCallback extends FullScreenContentCallback {
    /**
     * Provides the activity and target class that were captured when the load started.
     */
    final InterstitialLoadCallback callback;

    FullScreenCallback(InterstitialLoadCallback interstitialLoadCallback) {
        callback = interstitialLoadCallback;
    }

    public void onAdDismissedFullScreenContent()
    {
        AppUtils.interstitialAd = null;
        Intent intent = new Intent(callback.activity, callback.targetClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        callback.activity.startActivity(intent);
    }

    public void onAdFailedToShowFullScreenContent(AdError adError)
    {
        // The ad could not be shown, so the target class is opened directly.
        AppUtils.interstitialAd = null;
        Log.d("TAG", "The ad failed to show.");
        Intent intent = new Intent(callback.activity, callback.targetClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        callback.activity.startActivity(intent);
    }

    public void onAdShowedFullScreenContent()
    {
        Log.d("TAG", "The ad was shown.");
    }
}
