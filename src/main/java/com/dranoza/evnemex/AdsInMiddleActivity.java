/*
 * Shows one full-screen interstitial ad and then moves on to MainActivity. onCreate starts an
 * AdMob load. It then either opens MainActivity at once when SettingsStore.isAdsSbs is true, or
 * fetches Firebase Remote Config, whose "interstitial_home" value chooses between showing the
 * AdMob ad and loading a Facebook Audience Network ad. On both ad paths, dismissal or failure
 * leads to openMainActivity. The admobInterstitial field is shared by the asynchronous AdMob load
 * callback and the config callback, so whichever finishes first decides whether an AdMob ad is
 * available to show.
 */
package com.dranoza.evnemex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.dranoza.evnemex.util.AppUtils;
import com.dranoza.evnemex.util.SettingsStore;

public class AdsInMiddleActivity extends AppCompatActivity {

    /**
     * Created on the main thread while the activity is constructed, so runnables posted here from
     * the counting thread run on the UI thread.
     */
    final Handler handler = new Handler();
    ProgressBar progressBar;
    /**
     * Counted from 0 up to 30 by the background thread started in onCreate, one step every 100 ms,
     * so it reaches 30 after roughly three seconds.
     */
    int loadingProgress = 0;
    /**
     * Set only when the AdMob load succeeds, and set back to null on dismissal, on a failure to
     * show, or on a load failure; null means there is no ad to show.
     */
    private InterstitialAd admobInterstitial;
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    private FirebaseRemoteConfig remoteConfig;

    private void showInterstitialByConfig() {
        // Reads the last activated config, so a failed fetch still falls back to earlier or
        // default values. "fb" loads and shows a Facebook ad, while "admob" and any other value,
        // including an empty one, take the AdMob path.
        final String interstitial_home = remoteConfig.getString("interstitial_home");
        if (interstitial_home.equals("admob")) {
            showAdmobInterstitial(AdsInMiddleActivity.this, admobInterstitial);
        } else if (interstitial_home.equals("fb")) {
            loadFacebookInterstitial();
        } else {
            showAdmobInterstitial(AdsInMiddleActivity.this, admobInterstitial);
        }
    }

    private void fetchRemoteConfig() {
        // Passing the activity scopes the listener to its lifecycle. The handler runs on success
        // and on failure alike, so the ad decision is still made when the network fetch fails.
        remoteConfig.fetchAndActivate().addOnCompleteListener(AdsInMiddleActivity.this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    // true when freshly fetched values were activated, false when the active
                    // values were already current.
                    boolean updated = task.getResult();
                    Log.d("TAG", "Config params updated: " + updated);
                }
                // If the AdMob load started in onCreate has not completed by now,
                // admobInterstitial is still null and showAdmobInterstitial goes straight to
                // MainActivity.
                showInterstitialByConfig();
            }
        });
    }

    /**
     * Loads a Facebook interstitial and shows it as soon as it loads. Dismissal or a load error
     * moves on to MainActivity, while display, click and impression events are only logged.
     */
    private void loadFacebookInterstitial() {
        // Instantiate an InterstitialAd object.
        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.interstial_fb_home_page));


        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("TAG", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                openMainActivity();
                Log.e("TAG", "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                openMainActivity();
                Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad

                facebookInterstitial.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("TAG", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("TAG", "Interstitial ad impression logged!");
            }
        };

        // The listener is attached through the load config, so the callbacks above fire for this
        // ad object only.
        facebookInterstitial.loadAd(
                facebookInterstitial.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * Requests an AdMob interstitial asynchronously and keeps it in admobInterstitial. Nothing is
     * shown here; showing happens later in showAdmobInterstitial.
     */
    private void loadAdmobInterstitial() {
        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String deviceId = AppUtils.md5(android_id).toUpperCase();
        Bundle extras = new Bundle();
        // Sent to the AdMob adapter as network extras on this request.
        extras.putInt("rdp", 1);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        InterstitialAd.load(this, getResources().getString(R.string.interstial_admob_home_page), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                        // Stored before the full-screen callback is attached; that callback sets
                        // the field back to null, so a shown ad is dropped once it closes or fails
                        // to show.
                        admobInterstitial = interstitialAd;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                admobInterstitial = null;
                                openMainActivity();
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                                // Called when fullscreen content failed to show.
                                admobInterstitial = null;
                                openMainActivity();
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // On load failure the field stays null, so a later showAdmobInterstitial
                        // call falls through to MainActivity.
                        admobInterstitial = null;
                    }
                });
    }

    /**
     * Sends password_match set to true, then finishes this activity so Back from MainActivity does
     * not return here. FLAG_ACTIVITY_NO_USER_ACTION marks the launch as not user-initiated, which
     * suppresses onUserLeaveHint on this activity.
     */
    public void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("password_match", true);
        startActivity(intent);
        finish();
    }

    /**
     * With an ad, navigation waits for the full-screen callbacks. Without one (not loaded yet, or
     * the load failed), MainActivity opens at once.
     */
    public void showAdmobInterstitial(Activity activity, InterstitialAd mInterstitialAd) {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
        } else {
            openMainActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_in_middle);
        remoteConfig = AppUtils.initRemoteConfig(this);
        TextView txtLoadingValue = findViewById(R.id.txtLoadingValue);
        progressBar = findViewById(R.id.progressBar);
        Sprite doubleBounce = new DoubleBounce();
        doubleBounce.setColor(getResources().getColor(R.color.colorYelllow));
        progressBar.setIndeterminateDrawable(doubleBounce);
        // The load starts before the branch below and runs alongside the remote config fetch;
        // whether it finishes first decides what showInterstitialByConfig finds.
        loadAdmobInterstitial();
        // When isAdsSbs is true, no interstitial is shown and MainActivity opens right away.
        if (SettingsStore.isAdsSbs(AdsInMiddleActivity.this)) {
            openMainActivity();
        } else {
            fetchRemoteConfig();
        }
        // Count the loading progress up in a background thread
        new Thread(new Runnable() {
            public void run() {
                // Thirty iterations with a 100 ms sleep each, about three seconds in total.
                while (loadingProgress < 30) {
                    loadingProgress += 1;
                    handler.post(new Runnable() {
                        public void run() {
                        }
                    });



                    try {
                        // Sleep for 100 milliseconds.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // An interrupt is only printed; the loop keeps counting until 30.
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
