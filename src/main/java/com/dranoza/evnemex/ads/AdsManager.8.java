package com.dranoza.evnemex.ads;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.inappmessaging.internal.q_2;
import com.dranoza.evnemex.R;

//*****  All the banner, inter, native ads list is here  ********//

public class AdsManager {

    /**
     * Set only by the AdColony reward listener, read when the rewarded ad closes, then reset to
     * false. This way a reward earned earlier cannot unlock a later close.
     */
    public static Boolean reward_earn = Boolean.FALSE;
    public static AdColonyInterstitial acInter, acInterReward;
    public static InterstitialAd gaInterstitial, gaiSplash, gaiWelcome, gaiLogin, gaiCommon, gaiPlus, gaiExit;
    public static NativeAd gasNative, gasnHome, gasnScroll, gasnWelcome, gasnCommon, gasnExit, ganWelcome, ganScroll, ganPopup, ganBanner, ganMenu, ganSmall, ganSmallHome, ganSmallScroll, ganExit, ganMedium, ganBannerHome;
    public static AdView gabHome, gabCommon, gab90, gabBannerShow;

    /**
     * Opens intent only if the rewarded ad was watched through to a successful reward. When
     * acInterReward is null, or no reward is earned, nothing is started. A requestcode of -1 means
     * a plain startActivity with no result expected.
     */
    public static void showAdColonyInterstitialReward(Activity activity, Boolean is_go, Boolean is_close, int requestcode, Intent intent, String type) {
        showLog("********** show Adcolony Reward ********");
        if (acInterReward != null) {
            // The reward listener is global to AdColony, so it is set again before each show. That
            // way this call's reward updates reward_earn.
            AdColony.setRewardListener(new AdColonyRewardListener() {
                @Override
                public void onReward(AdColonyReward adColonyReward) {
                    if (adColonyReward.success()) {
                        reward_earn = true;
                        showLog("Reward earn");
                    } else {
                        showLog("Reward not earn");
                    }
                }
            });
            acInterReward.setListener(new AdColonyInterstitialListener() {
                @Override
                public void onClosed(AdColonyInterstitial ad) {
                    super.onClosed(ad);
                    if (reward_earn) {
                        if (requestcode != -1) {
                            activity.startActivityForResult(intent, requestcode);
                        } else {
                            activity.startActivity(intent);
                        }
                    }
                    // Reset after every close, whether rewarded or not, so the next rewarded show
                    // starts from false.
                    reward_earn = false;
                }

                @Override
                public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                }
            });
            acInterReward.show();
        }
    }

    /**
     * Calls goToNext when the reward was earned and noThanks otherwise, both on close. If
     * acInterReward is null, neither callback runs.
     */
    public static void showAdColonyInterstitialRewardWithCallback(Activity activity, RewardCallback callback, String type) {
        showLog("********** show Adcolony Reward WithCallback ********");
        if (acInterReward != null) {
            AdColony.setRewardListener(new AdColonyRewardListener() {
                @Override
                public void onReward(AdColonyReward adColonyReward) {
                    if (adColonyReward.success()) {
                        reward_earn = true;
                        showLog("Reward earn");
                    } else {
                        showLog("Reward not earn");
                    }
                }
            });
            acInterReward.setListener(new AdColonyInterstitialListener() {
                @Override
                public void onClosed(AdColonyInterstitial ad) {
                    super.onClosed(ad);

                    if (reward_earn) {
                        callback.goToNext();
                    } else {
                        callback.noThanks();
                    }
                    reward_earn = false;
                }

                @Override
                public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                }
            });
            acInterReward.show();
        }
    }

    /**
     * The callback always runs exactly once: on close, or right away when no AdColony interstitial
     * is loaded. So the caller's flow never stalls.
     */
    public static void showAdColonyInterstitialWithCallback(Activity activity, FullScreenCallback callback) {
        showLog("********** show Adcolony Interstitial ********");
        if (acInter != null) {
            acInter.setListener(new AdColonyInterstitialListener() {
                @Override
                public void onClosed(AdColonyInterstitial ad) {
                    super.onClosed(ad);
                    callback.goToNext();
                }

                @Override
                public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                }
            });
            acInter.show();
        } else {
            callback.goToNext();
        }
    }


    /**
     * Puts the requested preloaded banner into frameLayout, with textView shown as a placeholder
     * meanwhile. The type must be "abHome", "abCommon" or "ab90". If it is none of these, or its
     * slot is null, gabBannerShow keeps the banner from an earlier call and that one is shown.
     */
    public static void showAdmobBanner(Activity activity, FrameLayout frameLayout, TextView textView, String type) {
        showLog("********** show Admob Banner  ********" + type);

        textView.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.VISIBLE);
        if (frameLayout.getChildCount() > 0) {
            frameLayout.removeAllViews();
        }

        if (type.equals("abHome") && gabHome != null) {
            gabBannerShow = gabHome;
        } else if (type.equals("abCommon") && gabCommon != null) {
            gabBannerShow = gabCommon;
        } else if (type.equals("ab90") && gab90 != null) {
            gabBannerShow = gab90;
        }

        // An AdView can have only one parent, and addView throws IllegalStateException otherwise.
        // So a shared banner last shown on another screen is detached first.
        if (gabBannerShow != null) {
            // Remove the banner from its parent
            ViewGroup adParent = (ViewGroup) gabBannerShow.getParent();
            if (adParent != null) {
                adParent.removeView(gabBannerShow);
            }
            frameLayout.addView(gabBannerShow);
            // The listener is replaced on every call because the AdView instances are static and
            // shared. Only the most recent frameLayout and textView get the load callbacks.
            gabBannerShow.setAdListener(new AdListener() {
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
                    // A failed load hides the whole slot, so no empty space is left on screen.
                    textView.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.GONE);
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
                    textView.setVisibility(View.GONE);
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                    super.onAdOpened();
                }
            });
        }
        // This runs right after setup, so the placeholder text is hidden even before onAdLoaded or
        // onAdFailedToLoad fires.
        textView.setVisibility(View.GONE);
    }

    /**
     * Shows the interstitial picked by type, then navigates when it is dismissed, fails to show,
     * or is null. Navigation happens in all three cases.
     */
    public static void showAdmobInterstitial(Activity activity, Boolean is_go, Boolean is_close, int requestcode, Intent intent, String type) {
        showLog("********** show Admob Interstitial " + " ********" + type);
        // A null slot falls through the chain without a match. gaInterstitial then keeps whatever
        // an earlier call left in it.
        if (type.equals("aiSplash") && gaiSplash != null) {
            gaInterstitial = gaiSplash;
        } else if (type.equals("aiWelcome") && gaiWelcome != null) {
            q_2.a("showInterstitial: Welcome Ads", type);
            gaInterstitial = gaiWelcome;
        } else if (type.equals("aiCommon") && gaiCommon != null) {
            gaInterstitial = gaiCommon;
        } else if (type.equals("aiExit") && gaiExit != null) {
            gaInterstitial = gaiExit;
        } else if (type.equals("aiLogin") && gaiLogin != null) {
            q_2.a("showInterstitial: Login Ads", type);
            gaInterstitial = gaiLogin;
        } else if (type.equals("aiPlus") && gaiPlus != null) {
            q_2.a("showInterstitial: Plus Ads", type);
            gaInterstitial = gaiPlus;
        }

        if (gaInterstitial != null) {
            // The callback must be set before show() so that dismissal or show failure still moves
            // the user on.
            gaInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    showLog("Interstitial Ad Dismiss Screen Ads");
                    // With is_go false the activity is only finished, and is_close is ignored.
                    // With is_go true, is_close decides whether the current activity also finishes
                    // after starting intent.
                    if (is_go) {
                        if (requestcode != -1) {
                            activity.startActivityForResult(intent, requestcode);
                        } else {
                            activity.startActivity(intent);
                        }
                        if (is_close) {
                            activity.finish();
                        }
                    } else {
                        activity.finish();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    showLog("Interstitial Ad Full Screen Ads" + adError.getMessage() + " : " + adError.getCode());
                    if (is_go) {
                        if (requestcode != -1) {
                            activity.startActivityForResult(intent, requestcode);
                        } else {
                            activity.startActivity(intent);
                        }
                        if (is_close) {
                            activity.finish();
                        }
                    } else {
                        activity.finish();
                    }
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                }
            });
            // Navigation is deferred to the callbacks above and does not happen here.
            gaInterstitial.show(activity);
        } else {
            showLog("Interstitial Ad Null Object Ads");
            // Same navigation rules as the callbacks, applied at once when no interstitial is
            // available.
            if (is_go) {
                if (requestcode != -1) {
                    activity.startActivityForResult(intent, requestcode);
                } else {
                    activity.startActivity(intent);
                }
                if (is_close) {
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        }
    }

    /**
     * Same ad selection as showAdmobInterstitial, but goToNext is called on dismissal, on show
     * failure, or at once when no ad is set.
     */
    public static void showAdmobInterstitialWithCallback(Activity activity, FullScreenCallback callback, String type) {
        showLog("********** show Admob Interstitial " + " ********" + type);
        if (type.equals("aiSplash") && gaiSplash != null) {
            gaInterstitial = gaiSplash;
        } else if (type.equals("aiWelcome") && gaiWelcome != null) {
            q_2.a("showInterstitial: Welcome Ads", type);
            gaInterstitial = gaiWelcome;
        } else if (type.equals("aiCommon") && gaiCommon != null) {
            gaInterstitial = gaiCommon;
        } else if (type.equals("aiExit") && gaiExit != null) {
            gaInterstitial = gaiExit;
        } else if (type.equals("aiLogin") && gaiLogin != null) {
            q_2.a("showInterstitial: Login Ads", type);
            gaInterstitial = gaiLogin;
        } else if (type.equals("aiPlus") && gaiPlus != null) {
            q_2.a("showInterstitial: Plus Ads", type);
            gaInterstitial = gaiPlus;
        }

        if (gaInterstitial != null) {
            gaInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    showLog("Interstitial Ad Dismiss Screen Ads");
                    callback.goToNext();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    showLog("Interstitial Ad Full Screen Ads" + adError.getMessage() + " : " + adError.getCode());
                    callback.goToNext();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                }
            });
            gaInterstitial.show(activity);
        } else {
            showLog("Interstitial Ad Null Object Ads");
            callback.goToNext();
        }
    }

    /**
     * Inflates a fresh NativeAdView for the chosen type and fills it from a preloaded NativeAd.
     * Unmatched or null types reuse the NativeAd from an earlier call, and nothing is added if
     * gasNative is still null.
     */
    public static void showAdmobNative(Activity activity, FrameLayout frameLayout, TextView textView, String type) {
        showLog("********** show Admob Native  ********" + type);

        textView.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.VISIBLE);
        if (frameLayout.getChildCount() > 0) {
            frameLayout.removeAllViews();
        }

        if (type.equals("asnWelcome") && gasnWelcome != null) {
            gasNative = gasnWelcome;
        } else if (type.equals("asnHome") && gasnHome != null) {
            gasNative = gasnHome;
        } else if (type.equals("asnExit") && gasnExit != null) {
            gasNative = gasnExit;
        } else if (type.equals("asnCommon") && gasnCommon != null) {
            gasNative = gasnCommon;
        } else if (type.equals("asnScroll") && gasnScroll != null) {
            gasNative = gasnScroll;
        } else if (type.equals("anWelcome") && ganWelcome != null) {
            gasNative = ganWelcome;
        } else if (type.equals("anScroll") && ganScroll != null) {
            gasNative = ganScroll;
        } else if (type.equals("anPopup") && ganPopup != null) {
            gasNative = ganPopup;
        } else if (type.equals("anMenu") && ganMenu != null) {
            gasNative = ganMenu;
        } else if (type.equals("anSmall") && ganSmall != null) {
            gasNative = ganSmall;
        } else if (type.equals("anSmallHome") && ganSmallHome != null) {
            gasNative = ganSmallHome;
        } else if (type.equals("anSmallScroll") && ganSmallScroll != null) {
            gasNative = ganSmallScroll;
        } else if (type.equals("anExit") && ganExit != null) {
            gasNative = ganExit;
        } else if (type.equals("anMedium") && ganMedium != null) {
            gasNative = ganMedium;
        } else if (type.equals("anBannerHome") && ganBannerHome != null) {
            gasNative = ganBannerHome;
        } else if (type.equals("anBanner") && ganBanner != null) {
            gasNative = ganBanner;
        }

        if (gasNative != null) {
            // Menu, Small, SmallHome, SmallScroll, Scroll and Medium use the small layout. Banner
            // and BannerHome use the banner layout. Every other type, including all "asn" types,
            // anWelcome, anPopup and anExit, uses the full layout.
            if (type.equals("anMenu")) {
                // The view is inflated with a null root and attachToRoot false, so it starts with
                // no parent.
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_native_ads_small, null, false);
                AdsManager.populateAdmobNativeAdViewSmall(gasNative, adView);
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                frameLayout.addView(adView);
                showLog("Native Menu Layout Assign");
            } else if (type.equals("anSmall")) {
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_native_ads_small, null, false);
                AdsManager.populateAdmobNativeAdViewSmall(gasNative, adView);
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                frameLayout.addView(adView);
                showLog("Native Small Layout Assign");
            } else if (type.equals("anSmallHome")) {
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_native_ads_small, null, false);
                AdsManager.populateAdmobNativeAdViewSmall(gasNative, adView);
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                frameLayout.addView(adView);
                showLog("Native Small Home Layout Assign ");
            } else if (type.equals("anSmallScroll")) {
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_native_ads_small, null, false);
                AdsManager.populateAdmobNativeAdViewSmall(gasNative, adView);
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                frameLayout.addView(adView);
                showLog("Native Small Scroll Layout Assign ");
            } else if (type.equals("anScroll")) {
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_native_ads_small, null, false);
                AdsManager.populateAdmobNativeAdViewSmall(gasNative, adView);
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                frameLayout.addView(adView);
                showLog("Native Scroll Layout Assign");
            } else if (type.equals("anMedium")) {
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_native_ads_small, null, false);
                AdsManager.populateAdmobNativeAdViewSmall(gasNative, adView);
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                frameLayout.addView(adView);
                showLog("Native Medium Layout Assign");
            } else if (type.equals("anBanner")) {
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_native_ads_banner, null, false);
                AdsManager.populateAdmobNativeAdViewNativeBanner(gasNative, adView);
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                frameLayout.addView(adView);
                showLog("Native banner Layout Assign");
            } else if (type.equals("anBannerHome")) {
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_native_ads_banner, null, false);
                AdsManager.populateAdmobNativeAdViewNativeBanner(gasNative, adView);
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                frameLayout.addView(adView);
                showLog("Native Banner Home Layout Assign");
            } else {
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_native_ads, null, false);
                AdsManager.populateAdmobNativeAdView(gasNative, adView);
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                frameLayout.addView(adView);
                showLog("Native Layout Assign Common");
            }

        }
        // As with the banner, the placeholder is hidden once the view is attached or skipped.
        textView.setVisibility(View.GONE);
    }

}
