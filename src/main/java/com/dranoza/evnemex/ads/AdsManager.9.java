package com.dranoza.evnemex.ads;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

/**
 * Static holder for preloaded AdMob and AppLovin ads. Each show method picks a preloaded ad by
 * key, attaches callbacks and shows it. Every field is shared by all activities, so only one
 * full-screen ad should be shown at a time.
 */
public class AdsManager {

    /**
     * Current rewarded interstitial. It is set from the slot named by the key and cleared on
     * dismissal or show failure. If the key is unknown or its slot is null, the ad already held
     * here is shown instead.
     */
    private static RewardedInterstitialAd mRewardedInterstitialAd;
    /**
     * Current rewarded video, picked the same way as the interstitial above. It is cleared as soon
     * as the ad starts showing.
     */
    private static RewardedAd mRewardedVideoAdShow;

    public static AdView gasbWelcome;
    public static AdView gasbScroll;
    public static AdView gasbHome;
    public static AdView gasbExit;
    public static AdView gasbCommon;
    /**
     * Banner last attached by showAdmobSquareBanner. It keeps the previous banner when the
     * requested slot is null.
     */
    public static AdView gasBannerShow;
    public static MaxAdView alView;




    private static RewardedInterstitialAd gariRemoveTag;
    private static RewardedInterstitialAd gariTemplates;
    private static RewardedInterstitialAd gariCommon;

    private static RewardedAd garvCommon;
    private static RewardedAd garvTemplates;
    private static RewardedAd garvRemoveTag;


    /**
     * Set by the reward listener and read on dismissal, then reset to false. It is a single shared
     * flag, so two overlapping rewarded ads would see each other's reward.
     */
    public static Boolean reward_earn = false;


    /**
     * Shows the rewarded interstitial for the key. The intent is launched only if the user earned
     * the reward before closing the ad. A resultCode of -1 means a plain startActivity; any other
     * value is used as the request code.
     */
    public static void showAdmobRewardInterstitial(final Activity activity, final int resultCode, final Intent intent, String key) {
        showLog("********** show Admob Reward_Interstitial  ********" + key);
        if (key.equals("ariCommon")){
            if (gariCommon != null) {
                mRewardedInterstitialAd = gariCommon;
            }
        } else if (key.equals("ariTemplates")){
            if (gariTemplates != null) {
                mRewardedInterstitialAd = gariTemplates;
            }
        } else if (key.equals("ariRemoveTag")){
            if (gariRemoveTag != null) {
                mRewardedInterstitialAd = gariRemoveTag;
            }
        }
        if (mRewardedInterstitialAd == null) {
            showLog("The rewarded interstitial ad wasn't ready yet.");
        } else {
            mRewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Callback invoked when user dismiss the interstitial ad.
                    mRewardedInterstitialAd = null;
                    // Depends on onUserEarnedReward having run before dismissal. If the ad is
                    // closed early, nothing is launched.
                    if (reward_earn) {
                        if (resultCode != -1) {
                            activity.startActivityForResult(intent, resultCode);
                        } else {
                            activity.startActivity(intent);
                        }
                    }
                    // Reset after every dismissal so the next ad starts without a reward.
                    reward_earn = false;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    // Clear the slot so a later call does not retry this ad.
                    mRewardedInterstitialAd = null;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when the ad shows its full screen content.
                    showLog("onAdShowedFullScreenContent");
                }
            });
            // The reward listener only sets the flag. All navigation waits for the dismiss
            // callback above.
            mRewardedInterstitialAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Handle the reward.
                    showLog("=========Reward earned============");
                    reward_earn = true;
                }
            });
        }
    }

    /**
     * Same as showAdmobRewardInterstitial, but the outcome goes to the callback. goToNext runs if
     * the reward was earned, noThanks if the ad was closed without it.
     */
    public static void showAdmobRewardInterstitialWithCallback(final Activity activity, RewardCallback callback, String key) {
        showLog("********** show Admob Reward_Interstitial  ********" + key);
        if (key.equals("ariCommon")){
            if (gariCommon != null) {
                mRewardedInterstitialAd = gariCommon;
            }
        } else if (key.equals("ariTemplates")){
            if (gariTemplates != null) {
                mRewardedInterstitialAd = gariTemplates;
            }
        } else if (key.equals("ariRemoveTag")){
            if (gariRemoveTag != null) {
                mRewardedInterstitialAd = gariRemoveTag;
            }
        }
        if (mRewardedInterstitialAd == null) {
            showLog("The rewarded interstitial ad wasn't ready yet.");
        } else {
            mRewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Callback invoked when user dismiss the interstitial ad.
                    mRewardedInterstitialAd = null;
                    // The flag is read before it is reset below, so the callback sees this ad's
                    // result.
                    if (reward_earn) {
                        callback.goToNext();
                    } else {
                        callback.noThanks();
                    }
                    reward_earn = false;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    mRewardedInterstitialAd = null;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when the ad shows its full screen content.
                    showLog("onAdShowedFullScreenContent");
                }
            });
            mRewardedInterstitialAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Handle the reward.
                    showLog("=========Reward earned============");
                    reward_earn = true;
                }
            });
        }
    }

    /**
     * Shows the rewarded video for the key. The intent is launched after dismissal only when the
     * reward was earned, with the same -1 rule for resultCode. If nothing is available, a toast is
     * shown and nothing is launched.
     */
    public static void showAdmobRewardVideo(final Activity activity, final Boolean isIntent, final Boolean isFinish, final int resultCode, final Intent intent, String key) {
        showLog("********** show Admob Reward_Video ********" + key);
        if (key.equals("arvCommon")){
            if (garvCommon != null) {
                mRewardedVideoAdShow = garvCommon;
            }
        } else if (key.equals("arvTemplates")){
            if (garvTemplates != null) {
                mRewardedVideoAdShow = garvTemplates;
            }
        } else if (key.equals("arvRemoveTag")){
            if (garvRemoveTag != null) {
                mRewardedVideoAdShow = garvRemoveTag;
            }
        }
        if (mRewardedVideoAdShow != null) {
            mRewardedVideoAdShow.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    // Already nulled when the ad was shown. This covers the case where
                    // onAdShowedFullScreenContent did not run.
                    mRewardedVideoAdShow = null;
                    if (reward_earn) {
                        if (resultCode != -1) {
                            activity.startActivityForResult(intent, resultCode);
                        } else {
                            activity.startActivity(intent);
                        }
                    }
                    reward_earn = false;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    // Cleared on show rather than on dismiss, so a second call during playback
                    // cannot pick up the same ad object.
                    mRewardedVideoAdShow = null;
                }
            });

            mRewardedVideoAdShow.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Handle the reward.
                    showLog("TAGREWARD--The user earned the reward.");
                    // Read in onAdDismissedFullScreenContent, which runs after the reward in the
                    // normal flow.
                    reward_earn = true;
                }
            });

        } else {
            Toast.makeText(activity, "Video Ads are not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Callback form of showAdmobRewardVideo. goToNext runs only with the reward, noThanks on
     * dismissal without it.
     */
    public static void showAdmobRewardVideoWithCallback(final Activity activity, RewardCallback callback, String key) {
        showLog("********** show Admob Reward_Video WithCallback ********" + key);
        if (key.equals("arvCommon")){
            if (garvCommon != null) {
                mRewardedVideoAdShow = garvCommon;
            }
        } else if (key.equals("arvTemplates")){
            if (garvTemplates != null) {
                mRewardedVideoAdShow = garvTemplates;
            }
        } else if (key.equals("arvRemoveTag")){
            if (garvRemoveTag != null) {
                mRewardedVideoAdShow = garvRemoveTag;
            }
        }
        if (mRewardedVideoAdShow != null) {
            mRewardedVideoAdShow.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    mRewardedVideoAdShow = null;
                    if (reward_earn) {
                        callback.goToNext();
                    } else {
                        callback.noThanks();
                    }
                    reward_earn = false;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    mRewardedVideoAdShow = null;
                }
            });

            mRewardedVideoAdShow.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Handle the reward.
                    showLog("TAGREWARD--The user earned the reward.");
                    reward_earn = true;
                }
            });

        } else {
            // With no ad to show, neither goToNext nor noThanks is called. Only the toast tells
            // the user.
            Toast.makeText(activity, "Video Ads are not available", Toast.LENGTH_SHORT).show();
        }
    }





    /**
     * Moves the preloaded banner for the key into adContainerView. The placeholder is shown while
     * the container is cleared, and the container is hidden again if the banner fails to load.
     */
    public static void showAdmobSquareBanner(final Activity activity, final FrameLayout adContainerView, final TextView tvPlaceholder, String key) {
        showLog("********** show Admob Squre_Banner  ********" + key);
        tvPlaceholder.setVisibility(View.VISIBLE);
        adContainerView.setVisibility(View.VISIBLE);
        // Empty the container first so it holds at most one banner.
        if (adContainerView.getChildCount() > 0) adContainerView.removeAllViews();
        if (key.equals("asbHome")){
            if (gasbHome != null) {
                gasBannerShow = gasbHome;
            }
        } else if (key.equals("asbWelcome")){
            if (gasbWelcome != null) {
                gasBannerShow = gasbWelcome;
            }
        } else if (key.equals("asbExit")){
            if (gasbExit != null) {
                gasBannerShow = gasbExit;
            }
        } else if (key.equals("asbCommon")){
            if (gasbCommon != null) {
                gasBannerShow = gasbCommon;
            }
        } else if (key.equals("asbScroll")){
            if (gasbScroll != null) {
                gasBannerShow = gasbScroll;
            }
        }
        if (gasBannerShow != null) {
            // A View can have only one parent. addView throws IllegalStateException if the banner
            // is still attached to the container of another screen.
            if (gasBannerShow.getParent() != null) {
                ((ViewGroup) gasBannerShow.getParent()).removeView(gasBannerShow);
            }
            adContainerView.addView(gasBannerShow);
            gasBannerShow.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                    super.onAdFailedToLoad(adError);
                    // Hide both views on failure, so an empty box does not take up layout space.
                    tvPlaceholder.setVisibility(View.GONE);
                    adContainerView.setVisibility(View.GONE);

                }

                @Override
                public void onAdImpression() {
                    // Code to be executed when an impression is recorded
                    // for an ad.
                    super.onAdImpression();
                }

                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    super.onAdLoaded();
                    // Placeholder is already hidden at the end of the method. This keeps it hidden
                    // after a reload.
                    tvPlaceholder.setVisibility(View.GONE);
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                    super.onAdOpened();
                }
            });
        }
        // Hidden straight away whether or not a banner was attached. The container stays visible
        // until a load failure hides it.
        tvPlaceholder.setVisibility(View.GONE);
    }

    //applovin
    public static void showApplovinBanner(final Activity activity, final FrameLayout adContainerView, final TextView tvPlaceholder) {
        showLog("********** show AppLovin Banner ********");
        tvPlaceholder.setVisibility(View.VISIBLE);
        adContainerView.setVisibility(View.VISIBLE);
        if (adContainerView.getChildCount() > 0) adContainerView.removeAllViews();
        if (alView != null) {
            if (alView.getParent() != null) {
                ((ViewGroup) alView.getParent()).removeView(alView);
            }
            adContainerView.addView(alView);
            alView.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                }
            });
        }
        // INVISIBLE rather than GONE, so the placeholder keeps its space in the layout.
        tvPlaceholder.setVisibility(View.INVISIBLE);
    }



    public static MaxInterstitialAd alInterstitial;
    /**
     * Shows the AppLovin interstitial, then runs the same navigation on every outcome. With
     * isIntent, the intent is started (request code unless -1), and the activity is finished too
     * if isFinish is set. Without isIntent, the activity is just finished.
     */
    public static void showApplovinInterstitial(final Activity activity, final Boolean isIntent, final Boolean isFinish, final int resultCode, final Intent intent) {
        showLog("********** show AppLovin Interstitial ********");
        if (alInterstitial != null) {
            // A loaded but not ready ad is skipped, and the navigation runs at once so the user is
            // not held on this screen.
            if (alInterstitial.isReady()) {
                showLog("Interstitial Applovin : Show ");
                alInterstitial.showAd();
                alInterstitial.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        showLog("Interstitial Applovin : Show onAdLoaded");
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        showLog("Interstitial Applovin : Show onAdDisplayed");
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        // Normal path: the user closed the ad, so continue to the next screen.
                        showLog("Interstitial Applovin : Show onAdHidden");
                        if (isIntent) {
                            if (resultCode != -1) {
                                activity.startActivityForResult(intent, resultCode);
                            } else {
                                activity.startActivity(intent);
                            }
                            if (isFinish){
                                activity.finish();
                            }
                        } else {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {}

                    @Override
                    public void onAdLoadFailed(String s, MaxError maxError) {
                        showLog("Interstitial Applovin : Show onAdLoadFailed");
                        if (isIntent) {
                            if (resultCode != -1) {
                                activity.startActivityForResult(intent, resultCode);
                            } else {
                                activity.startActivity(intent);
                            }
                            if (isFinish){
                                activity.finish();
                            }
                        } else {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                        showLog("Interstitial Applovin : Show onAdDisplayFailed");
                        if (isIntent) {
                            if (resultCode != -1) {
                                activity.startActivityForResult(intent, resultCode);
                            } else {
                                activity.startActivity(intent);
                            }
                            if (isFinish){
                                activity.finish();
                            }
                        } else {
                            activity.finish();
                        }
                    }
                });
            } else {
                // Same navigation as the listener branches, run directly because no ad will be
                // shown.
                if (isIntent) {
                    if (resultCode != -1) {
                        activity.startActivityForResult(intent, resultCode);
                    } else {
                        activity.startActivity(intent);
                    }
                    if (isFinish){
                        activity.finish();
                    }
                } else {
                    activity.finish();
                }
            }
        } else {
            showLog("Interstitial Applovin Show Ad Null Object Ads");
            // No interstitial was ever created. Continue as if the ad had been closed.
            if (isIntent) {
                if (resultCode != -1) {
                    activity.startActivityForResult(intent, resultCode);
                } else {
                    activity.startActivity(intent);
                }
                if (isFinish){
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        }

    }

    /**
     * Callback form of showApplovinInterstitial. goToNext runs exactly once per call, whether the
     * ad is hidden, fails to load, fails to display, is not ready or is null.
     */
    public static void showApplovinInterstitialWithCallback(final Activity activity, FullScreenCallback callback) {
        showLog("********** show AppLovin Interstitial ********");
        if (alInterstitial != null) {
            if (alInterstitial.isReady()) {
                showLog("Interstitial Applovin : Show ");
                alInterstitial.showAd();
                alInterstitial.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        showLog("Interstitial Applovin : Show onAdHidden");
                        callback.goToNext();
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                    }

                    @Override
                    public void onAdLoadFailed(String s, MaxError maxError) {
                        callback.goToNext();
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                        callback.goToNext();
                    }
                });
            } else {
                // Not ready: continue at once instead of waiting for a load.
                callback.goToNext();
            }
        } else {
            showLog("Interstitial Applovin Ad Null Object Ads");
            callback.goToNext();
        }
    }


}
