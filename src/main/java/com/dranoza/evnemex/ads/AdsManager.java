package com.dranoza.evnemex.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentManager;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.InMobiNative;
import com.dranoza.evnemex.App;
import com.dranoza.evnemex.R;
import com.unity3d.services.banners.BannerView;

import app.ui.AdDialogFragment;
import android.app.Dialog;
import android.net.Uri;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import app.security.AppUtils;
import app.security.PreferenceHelper;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdkUtils;
import com.bumptech.glide.Glide;
import com.dranoza.evnemex.MainActivity;
import com.dranoza.evnemex.SplashActivity;
import com.dranoza.evnemex.premium.RemoveAdsActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.ads.listeners.VideoEventListener;
import com.squareup.picasso.Picasso;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.UnityBannerSize;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import logging.DebugLog;

public class AdsManager {
    /**
     * Ad network names per placement. Every placement defaults to "ADMOB" except ad_inter_extra,
     * which defaults to "UNITY".
     */
    public static String ad_inter_splash = "ADMOB", ad_inter_welcome = "ADMOB", ad_inter_login = "ADMOB", ad_inter_exit = "ADMOB", ad_inter_common = "ADMOB", ad_inter_extra = "UNITY";
    public static String ad_banner_common = "ADMOB", ad_banner_home = "ADMOB", ad_banner_90 = "ADMOB";
    public static String ad_s_banner_common = "ADMOB", ad_s_banner_welcome = "ADMOB", ad_s_banner_home = "ADMOB", ad_s_banner_exit = "ADMOB", ad_s_banner_scroll = "ADMOB", ad_s_banner_ia_common = "ADMOB", ad_s_banner_ia_scroll = "ADMOB", ad_s_banner_ia_home = "ADMOB";
    public static String ad_native_welcome = "ADMOB", ad_native_scroll = "ADMOB", ad_native_popup = "ADMOB", ad_native_menu = "ADMOB", ad_native_small = "ADMOB", ad_native_small_home = "ADMOB", ad_native_small_scroll = "ADMOB", ad_native_exit = "ADMOB", ad_native_medium = "ADMOB", ad_native_banner = "ADMOB", ad_native_banner_home = "ADMOB";
    public static String ad_s_native_home = "ADMOB", ad_s_native_common = "ADMOB", ad_s_native_exit = "ADMOB", ad_s_native_scroll = "ADMOB", ad_s_native_welcome = "ADMOB";
    public static String ad_rv_remove_tag = "ADMOB", ad_rv_template = "ADMOB", ad_rv_common = "ADMOB";
    /**
     * Boxed Boolean, so code that unboxes it must not see it set to null.
     */
    public static Boolean reward_earn = Boolean.FALSE;
    public static String TAG = "AdsManager---";

    public static AdColonyAdView acBanner;
    public static AdColonyInterstitial acInter;
    public static AdColonyInterstitial acInterExtra;
    public static AdColonyInterstitial acInterReward;
    public static AdColonyAdView acSBanner;
    public static MaxAdView alCommon;
    public static MaxInterstitialAd alInterstitial;
    public static MaxRewardedAd alReward;
    public static MaxAdView alView;
    public static MaxAdView alsBanner;
    public static BannerView bottomBanner;
    public static InterstitialAd gaInterstitial;
    public static AdView gab90;
    public static AdView gabBanner;
    public static AdView gabBannerShow;
    public static AdView gabCommon;
    public static AdView gabHome;
    public static InterstitialAd gaiCommon;
    public static InterstitialAd gaiExit;
    public static InterstitialAd gaiLogin;
    public static InterstitialAd gaiPlus;
    public static InterstitialAd gaiSplash;
    public static InterstitialAd gaiWelcome;
    public static AdView gaiaBannerCommon;
    public static AdView gaiaBannerHome;
    public static AdView gaiaBannerScroll;
    public static AdView gaiaBannerShow;
    public static AdView gaiaBannerTemp;
    public static NativeAd ganBanner;
    public static NativeAd ganBannerHome;
    public static NativeAd ganExit;
    public static NativeAd ganMedium;
    public static NativeAd ganMenu;
    public static NativeAd ganPopup;
    public static NativeAd ganScroll;
    public static NativeAd ganSmall;
    public static NativeAd ganSmallHome;
    public static NativeAd ganSmallScroll;
    public static NativeAd ganWelcome;
    private static RewardedInterstitialAd gariCommon;
    private static RewardedInterstitialAd gariRemoveTag;
    private static RewardedInterstitialAd gariTemplates;
    private static RewardedAd garvCommon;
    private static RewardedAd garvRemoveTag;
    private static RewardedAd garvTemplates;
    public static AdView gasBanner;
    public static AdView gasBannerShow;
    public static NativeAd gasNative;
    public static AdView gasbCommon;
    public static AdView gasbExit;
    public static AdView gasbHome;
    public static AdView gasbScroll;
    public static AdView gasbWelcome;
    public static NativeAd gasnCommon;
    public static NativeAd gasnExit;
    public static NativeAd gasnHome;
    public static NativeAd gasnScroll;
    public static NativeAd gasnWelcome;
    public static InMobiInterstitial imInterstitial;
    public static InMobiInterstitial imInterstitialExtra;
    public static InMobiNative imNative;
    public static InMobiNative imNativeCommon;
    public static InMobiInterstitial imReward;
    public static InMobiBanner imbBanner;
    public static InMobiBanner imbBannerCommon;
    public static InMobiBanner imsBanner;
    public static InMobiBanner imsBannerCommon;
    private static RewardedInterstitialAd mRewardedInterstitialAd;
    private static RewardedAd mRewardedVideoAd;
    private static RewardedAd mRewardedVideoAdShow;
    public static MaxNativeAdView maxNativeViewBanner;
    public static MaxNativeAdView maxNativeViewBannerHome;
    public static MaxNativeAdView maxNativeViewCommon;
    public static MaxNativeAdView maxNativeViewExit;
    public static MaxNativeAdView maxNativeViewHome;
    public static MaxNativeAdView maxNativeViewMedium;
    public static MaxNativeAdView maxNativeViewMenu;
    public static MaxNativeAdView maxNativeViewNativeExit;
    public static MaxNativeAdView maxNativeViewNativeWelcome;
    public static MaxNativeAdView maxNativeViewPopup;
    public static MaxNativeAdView maxNativeViewScroll;
    public static MaxNativeAdView maxNativeViewSmall;
    public static MaxNativeAdView maxNativeViewSmallHome;
    public static MaxNativeAdView maxNativeViewSmallScroll;
    public static MaxNativeAdView maxNativeViewSqNtvScroll;
    public static MaxNativeAdView maxNativeViewTemp;
    public static MaxNativeAdView maxNativeViewWelcome;
    public static MaxNativeAdLoader nativeAdLoader;
    public static MaxNativeAdView nativeAdView;

    /**
     * Picks the preloaded rewarded interstitial for the placement ("ariCommon", "ariTemplates" or
     * "ariRemoveTag") and offers it through a dialog. Any other placement leaves
     * mRewardedInterstitialAd as it was from the previous call, so a stale ad can be offered.
     */
    public static void offerRewardedInterstitial(Activity activity, FragmentManager fragmentManager, Boolean isIntent, Boolean isFinish, int requestCode, Intent intent, String message, String placement, String adUnitID) {
        if (placement.equals("ariCommon"))
            mRewardedInterstitialAd = gariCommon;
        else if (placement.equals("ariTemplates"))
            mRewardedInterstitialAd = gariTemplates;
        else if (placement.equals("ariRemoveTag"))
            mRewardedInterstitialAd = gariRemoveTag;

        // Nothing is loaded for this placement, so the user gets a toast and no dialog is shown.
        // The null check must come before getRewardItem().
        if (mRewardedInterstitialAd == null) {
            Toast.makeText(activity, "Video Ads are not available", Toast.LENGTH_SHORT).show();
            return;
        }

        // The reward amount and type are only read here so the dialog can state what the user will
        // earn before agreeing to watch.
        RewardItem rewardItem = mRewardedInterstitialAd.getRewardItem();
        int rewardAmount = rewardItem.getAmount();
        String rewardType = rewardItem.getType();
        Log.d(TAG, "The rewarded interstitial ad is ready.");
        introduceVideoAd(activity, fragmentManager
                , rewardAmount, rewardType, intent, message, placement, adUnitID);

    }

    /**
     * Same placement lookup as offerRewardedInterstitial, but the outcome is reported through the callback
     * instead of an intent. The callback is not called when no ad is available; only the toast
     * appears.
     */
    public static void offerRewardedInterstitialWithCallback(Activity activity, FragmentManager fragmentManager,
                                                             RewardCallback callback, String message, String placement, String adUnitId){
        if (placement.equals("ariCommon"))
            mRewardedInterstitialAd = gariCommon;
        else if (placement.equals("ariTemplates"))
            mRewardedInterstitialAd = gariTemplates;
        else if (placement.equals("ariRemoveTag"))
            mRewardedInterstitialAd = gariRemoveTag;

        if (mRewardedInterstitialAd == null) {
            Toast.makeText(activity, "Video Ads are not available", Toast.LENGTH_SHORT).show();
            return;
        }

        RewardItem rewardItem = mRewardedInterstitialAd.getRewardItem();
        int rewardAmount = rewardItem.getAmount();
        String rewardType = rewardItem.getType();
        Log.d(TAG, "The rewarded interstitial ad is ready.");
        introduceVideoAdWithCallback(activity, fragmentManager
                , rewardAmount, rewardType, callback, message, placement, adUnitId);


    }

    /**
     * Returns an anchored adaptive banner size for the full screen width in dp. For example, 1080
     * px at density 2.75 gives 392.7, truncated to 392 dp.
     */
    public static AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // AdSize expects the width in dp, not pixels, so the pixel width is divided by the
        // density.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Shows a confirmation dialog before the rewarded interstitial plays. The ad only starts when
     * the user accepts.
     */
    public static void introduceVideoAd(Activity activity, FragmentManager fragmentManager, int rewardAmount,
                                         String rewardType, Intent intent, String message, String placement, String adUnitId) {
        AdDialogFragment dialog = AdDialogFragment.newInstance(rewardAmount, rewardType, message);
        dialog.listener = new AdDialogFragment.Listener() {
            @Override
            public void onShowAd() {
                showLog("The rewarded interstitial ad is starting.");
                // The ad is shown first, and only then is the next one requested for the same
                // placement. That way the following offer has something ready without delaying
                // this one.
                showAdmobRewardInterstitial(activity, -1, intent, placement);
                preLoadAdmobRewardedInterstitial(activity, adUnitId, placement);
                // The dialog is dismissed only after the show and the reload have been started.
                dialog.dismiss();
            }

            @Override
            public void onCancelAd() {
                showLog("The rewarded interstitial ad was skipped before it starts.");
            }
        };

        dialog.show(fragmentManager, "AdDialogFragment");
    }

    /**
     * Callback variant of introduceVideoAd. The caller is told about a decline through
     * callback.noThanks().
     */
    public static void introduceVideoAdWithCallback(Activity activity, FragmentManager fragmentManager, int rewardAmount,
                                                     String rewardType, RewardCallback callback, String message, String placement, String adUnitId) {
        AdDialogFragment dialog = AdDialogFragment.newInstance(rewardAmount, rewardType, message);
        dialog.listener = new AdDialogFragment.Listener() {
            @Override
            public void onShowAd() {
                showLog("The rewarded interstitial ad is starting.");
                showAdmobRewardInterstitialWithCallback(activity, callback, placement);
                preLoadAdmobRewardedInterstitial(activity, adUnitId, placement);
                dialog.dismiss();
            }

            @Override
            public void onCancelAd() {
                showLog("The rewarded interstitial ad was skipped before it starts.");
                // Without this call a caller waiting on the callback would never hear back when
                // the user declines.
                callback.noThanks();
            }
        };

        dialog.show(fragmentManager, "AdDialogFragment");
    }

    /**
     * A null active network means there is no connection at all, so it counts as not connected.
     */
    private static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    // Shows a loaded AdMob native ad in the layout, or falls back to AppLovin when none was loaded
    private static void onNativeAdmobResult(FrameLayout frameLayout, String placement, Activity activity, TextView textView, NativeAd result) {
        // Clears any earlier ad so that only one native view sits in the container at a time.
        if (frameLayout != null && frameLayout.getChildCount() > 0) {
            frameLayout.removeAllViews();
        }
        if (result != null) {
            // "anMenu" and "anSmall" use the compact layout. Every other placement uses the full
            // layout_native_ads layout.
            if (placement.equals("anMenu")) {
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_native_ads_small, null, false);
                populateAdmobNativeAdViewSmall(result, adView);
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                frameLayout.addView(adView);
                showLog("Native Menu Layout Assign ");
            } else if (placement.equals("anSmall")) {
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_native_ads_small, null, false);
                populateAdmobNativeAdViewSmall(result, adView);
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                frameLayout.addView(adView);
                showLog("Native Small Layout Assign ");
            } else {
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_native_ads, null, false);
                populateAdmobNativeAdView(result, adView);
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                frameLayout.addView(adView);
                showLog("Native Layout Assign ");
            }
            // The text view is hidden only once an ad has actually been placed. On the AppLovin
            // path it is passed along instead.
            textView.setVisibility(View.GONE);
        } else {
            // No AdMob ad was loaded, so the same container and placement are handed to AppLovin
            // using the unit stored under "applovin_native".
            loadAndShowNativeAppLovin(activity, frameLayout, textView, App.getPref("applovin_native"), placement);
        }
    }

    // Stores a preloaded AdMob native ad in the field for its placement
    private static void assignPreloadedNativeAd(String placement, NativeAd result) {
        // Placement names must match exactly and case-sensitively. An unknown placement stores
        // nothing, and the result is dropped.
        if (placement.equals("asnWelcome")){
            showLog("Native Admob Assign asnWelcome");
            gasnWelcome = result;
        }else if (placement.equals("asnHome")) {
            showLog("Native Admob Assign asnHome");
            gasnHome = result;
        }else if (placement.equals("asnExit")) {
            showLog("Native Admob Assign asnExit");
            gasnExit = result;
        }else  if(placement.equals("asnCommon")) {
            showLog("Native Admob Assign asnCommon");
            gasnCommon = result;
        }else  if(placement.equals("asnScroll")){
            showLog("Native Admob Assign asnScroll");
            gasnScroll = result;
        }else if (placement.equals("anWelcome")){
            showLog("Native Admob Assign anWelcome");
            ganWelcome = result;
        }else if (placement.equals("anScroll")){
            showLog("Native Admob Assign anScroll");
            ganScroll = result;
        }else if (placement.equals("anPopup")){
            showLog("Native Admob Assign anPopup");
            ganPopup = result;
        }else if (placement.equals("anMenu")){
            showLog("Native Admob Assign anMenu");
            ganMenu = result;
        }else if (placement.equals("anSmall")){
            showLog("Native Admob Assign anSmall");
            ganSmall = result;
        }else if (placement.equals("anSmallHome")){
            showLog("Native Admob Assign anSmallHome");
            ganSmallHome = result;
        }else if (placement.equals("anSmallScroll")){
            showLog("Native Admob Assign anSmallScroll");
            ganSmallScroll = result;
        }else if (placement.equals("anExit")){
            showLog("Native Admob Assign anExit");
            ganExit = result;
        }else if (placement.equals("anMedium")){
            showLog("Native Admob Assign anMedium");
            ganMedium = result;
        }else if (placement.equals("anBanner")){
            showLog("Native Admob Assign anMedium");
            ganBanner = result;
        }else if (placement.equals("anBannerHome")){
            showLog("Native Admob Assign anMedium");
            ganBannerHome = result;
        }

    }

    /**
     * The waterfall step is AdColony, then InMobi. A null or empty zone id goes straight to InMobi
     * with the same navigation arguments.
     */
    public static void loadAndShowInterstitialAdColony(Activity activity, String adUnitId, Boolean isIntent, Boolean isFinish, int requestCode, Intent intent) {
        if (adUnitId != null &&
                !adUnitId.equals("")) {

            AdColony.requestInterstitial(adUnitId, new AdColonyInterstitialListener() {
                // Ad passed back in request filled callback, ad can now be shown
                @Override
                public void onRequestFilled(AdColonyInterstitial ad) {


                    showLog("onRequestFilled Interstitial");

                    // The ad is shown as soon as it fills. Navigation waits for onClosed.
                    ad.show();
                }

                // Ad request was not filled
                @Override
                public void onRequestNotFilled(AdColonyZone zone) {

                    showLog("onRequestNotFilled Interstitial--" + zone.toString());

                    // With no fill, InMobi is tried with the same navigation arguments, so the
                    // pending screen change is not lost.
                    loadAndShowInterstitialInMobi(activity, App.getPref("inmobi_interstitial"), isIntent, isFinish, requestCode, intent);
                }

                @Override
                public void onExpiring(AdColonyInterstitial ad) {

                    showLog("onExpiringinter Interstitial");
                }

                @Override
                public void onClosed(AdColonyInterstitial ad) {
                    super.onClosed(ad);
                    // isIntent and isFinish are unboxed here, so they must not be null. When
                    // isIntent is false, the activity only finishes and no intent is started.
                    if(isIntent) {
                        // A requestCode of -1 means a plain startActivity. Any other value is used
                        // as the request code for startActivityForResult.
                        if (requestCode != -1)
                            activity.startActivityForResult(intent, requestCode);
                            else
                            activity.startActivity(intent);
                        // isFinish is only consulted when an intent was started.
                        if (isFinish)
                            activity.finish();
                    }else
                        activity.finish();
                }

            }, new AdColonyAdOptions());

        } else {
            loadAndShowInterstitialInMobi(activity, App.getPref("inmobi_interstitial"), isIntent, isFinish, requestCode, intent);
        }
    }

    /**
     * Loads an AdMob interstitial and shows it immediately. The pending navigation runs once the
     * ad is dismissed or fails to show. A load failure falls through to AppLovin.
     */
    public static void loadAndShowInterstitialAdmob(Activity activity, String adUnitId, Boolean isIntent, Boolean isFinish, int requestCode, Intent intent){
        if (adUnitId != null &&
                !adUnitId.equals("")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(activity, adUnitId, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);
                            // The callback is set before show() so that dismissal and show failure
                            // both reach the navigation code.
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdClicked() {
                                    // Called when a click is recorded for an ad.
                                    super.onAdClicked();

                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when ad is dismissed.
                                    super.onAdDismissedFullScreenContent();

                                    showLog("Interstitial Ad Dismiss Screen Ads");
                                    // Navigation runs only after the user closes the ad, so the
                                    // next screen is not opened underneath it.
                                    if(isIntent) {
                                        if (requestCode != -1)
                                            activity.startActivityForResult(intent, requestCode);
                                        else
                                            activity.startActivity(intent);
                                        if (isFinish)
                                            activity.finish();
                                    }else
                                        activity.finish();

                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when ad fails to show.
                                    super.onAdFailedToShowFullScreenContent(adError);

                                    showLog("Interstitial Ad Full Screen Ads" + adError.getMessage() + " : " + adError.getCode());
                                    // A show failure takes the same navigation path as a
                                    // dismissal, so the user is never left on the current screen.
                                    if(isIntent) {
                                        if (requestCode != -1)
                                            activity.startActivityForResult(intent, requestCode);
                                        else
                                            activity.startActivity(intent);
                                        if (isFinish)
                                            activity.finish();
                                    }else
                                        activity.finish();
                                }

                                @Override
                                public void onAdImpression() {
                                    // Called when an impression is recorded for an ad.
                                    super.onAdImpression();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when ad is shown.
                                    super.onAdShowedFullScreenContent();
                                }
                            });
                            interstitialAd.show(activity);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error
                            super.onAdFailedToLoad(loadAdError);
                            showLog("Interstitial Common Failed : " + loadAdError.getMessage() + " : " + loadAdError.getCode());

                            // When the AdMob load fails, AppLovin is tried with the same
                            // navigation arguments, using the unit stored under
                            // "applovin_interstitial".
                            loadAndShowInterstitialAppLovin(activity,
                                    App.getPref("applovin_interstitial"),
                                    isIntent,
                                    isFinish,
                                    requestCode,
                                    intent);
                        }
                    });
        }
    }

    /**
     * The waterfall step is AppLovin, then Unity. A null or empty unit id goes straight to Unity,
     * using the unit stored under "unity_interstitial".
     */
    public static void loadAndShowInterstitialAppLovin(Activity activity, String adUnitId, Boolean isIntent, Boolean isFinish, int requestCode, Intent intent) {
        if (adUnitId != null &&
                !adUnitId.equals("")) {

            // This local variable shadows the static alInterstitial, so the static field is not
            // changed by this method.
            MaxInterstitialAd alInterstitial = new MaxInterstitialAd(adUnitId, activity);
            alInterstitial.loadAd();

            alInterstitial.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(final MaxAd ad) {


                    showLog("Interstitial Applovin : onAdLoaded");
                    // A loaded ad that is not ready to show is handed on to Unity rather than
                    // dropped.
                    if (alInterstitial.isReady()) {
                        alInterstitial.showAd();
                    } else {
                        loadAndShowInterstitialUnity(activity, App.getPref("unity_interstitial"), isIntent, isFinish, requestCode, intent);
                    }

                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                    showLog("Interstitial Applovin : onAdDisplayed");
                }

                @Override
                public void onAdHidden(MaxAd ad) {

                    showLog("Interstitial Applovin : onAdHidden ");
                    // Same navigation rule as the other networks: start the intent (with a result
                    // when requestCode is not -1), and finish if asked. When there is no intent,
                    // just finish.
                    if(isIntent) {
                        if (requestCode != -1)
                            activity.startActivityForResult(intent, requestCode);
                        else
                            activity.startActivity(intent);
                        if (isFinish)
                            activity.finish();
                    }else
                        activity.finish();
                }

                @Override
                public void onAdClicked(MaxAd ad) {

                    showLog("Interstitial Applovin : onAdClicked");
                }

                @Override
                public void onAdLoadFailed(final String adUnitIdNew, final MaxError error) {


                    showLog("Interstitial Applovin : onAdLoadFailed");
                    // Both a load failure and a display failure pass the same navigation arguments
                    // on to Unity.
                    loadAndShowInterstitialUnity(activity, App.getPref("unity_interstitial"), isIntent, isFinish, requestCode, intent);
                }

                @Override
                public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                    showLog("Interstitial Applovin : onAdDisplayFailed");

                    loadAndShowInterstitialUnity(activity, App.getPref("unity_interstitial"), isIntent, isFinish, requestCode, intent);
                }
            });
        } else {
            loadAndShowInterstitialUnity(activity, App.getPref("unity_interstitial"), isIntent, isFinish, requestCode, intent);
        }
    }



    /**
     * The ad is shown as soon as it loads. Navigation runs only from onAdDismissed; the fetch and
     * display failure callbacks only log, so the intent is not started on those paths.
     */
    public static void loadAndShowInterstitialInMobi(Activity context, String key, Boolean isActivity, Boolean isFinish, int requestCode, android.content.Intent intent) {
        if (key == null || key.equals("")) {
            return;
        }
        // The key must be a decimal long; a non-numeric value throws NumberFormatException out of
        // this method.
        long placementId = Long.parseLong(key);

        final InMobiInterstitial interstitial = new InMobiInterstitial(context, placementId, new InterstitialAdEventListener() {
            @Override
            public void onAdDismissed(InMobiInterstitial ad) {
                super.onAdDismissed(ad);
                showLog("InMobiInterstitial--onAdDismissed");
                // When isActivity is false the intent is ignored and the current activity is
                // finished. A requestCode of -1 means start without expecting a result.
                if (isActivity) {
                    if (requestCode != -1) {
                        context.startActivityForResult(intent, requestCode);
                    } else
                        context.startActivity(intent);
                    if (isFinish) {
                        context.finish();
                    }
                } else {
                    context.finish();
                }
            }

            @Override
            public void onAdDisplayFailed(InMobiInterstitial ad) {
                super.onAdDisplayFailed(ad);
                showLog("InMobiInterstitial--onAdDisplayFailed");
            }

            @Override
            public void onAdDisplayed(InMobiInterstitial interstitial) {
                super.onAdDisplayed(interstitial);
                showLog("InMobiInterstitial--onAdDisplayed------");
            }

            @Override
            public void onAdFetchFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdFetchFailed(inMobiInterstitial, inMobiAdRequestStatus);
                showLog("InMobiInterstitial--onAdFetchFailed");
            }

            @Override
            public void onAdLoadSucceeded(InMobiInterstitial ad, AdMetaInfo info) {
                showLog("onAdLoadSuccessful interstitial with bid " + info.getBid());
                // show() is called only when the ad reports ready; otherwise the loaded ad is
                // dropped and nothing else happens.
                if (ad.isReady()) {
                    ad.show();
                }
            }

            @Override
            public void onAdDisplayed(InMobiInterstitial interstitial, AdMetaInfo info) {
                super.onAdDisplayed(interstitial, info);
                showLog("InMobiInterstitial--onAdDisplayed");
            }
        });

        interstitial.load();
    }

    /**
     * Navigation happens only when the show completes with COMPLETED; any other completion state
     * leaves the user on the current screen. Load or show failures hand the same navigation
     * arguments to loadAndShowInterstitialAdColony with the "adcolony_interstitial" preference.
     */
    public static void loadAndShowInterstitialUnity(Activity context, String key, Boolean isActivity, Boolean isFinish, int requestCode, android.content.Intent intent) {

        if (key == null || key.equals("")) {
            return;
        }
        String placementId = key;
        showLog("Loading ad for " + placementId + "...");
        UnityAds.load(placementId, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                showLog("Ad for " + placementId + " loaded");

                // Show the loaded ad
                UnityAds.show(context, key, new UnityAdsShowOptions(), new IUnityAdsShowListener() {

                    @Override
                    public void onUnityAdsShowClick(String placementId) {
                        Log.d(TAG, "onUnityAdsShowClick: " + placementId);
                    }

                    @Override
                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                        showLog("onUnityAdsShowComplete: " + placementId + state);
                        if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {

                            showLog("onUnityAdsShowComplete: " + state);
                            if (isActivity) {
                                if (requestCode != -1) {
                                    context.startActivityForResult(intent, requestCode);
                                } else
                                    context.startActivity(intent);
                                if (isFinish) {
                                    context.finish();
                                }
                            } else {
                                context.finish();
                            }


                        }

                    }

                    @Override
                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                        showLog("onUnityAdsShowFailure: " + error + " - " + message);
                        // Falls through to the next network with identical navigation arguments,
                        // so that network's flow decides whether the intent is started.
                        loadAndShowInterstitialAdColony(context, App.getPref("adcolony_interstitial"), isActivity, isFinish, requestCode, intent);

                    }

                    @Override
                    public void onUnityAdsShowStart(String placementId) {
                        Log.d(TAG, "onUnityAdsShowStart: " + placementId);
                    }
                });
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                DebugLog.appendAndLog(new StringBuilder().append("Ad for ").append(placementId).append(" failed to load: [").append(error).append("] "), message);
                loadAndShowInterstitialAdColony(context, App.getPref("adcolony_interstitial"), isActivity, isFinish, requestCode, intent);
            }
        });
    }

    /**
     * An empty or null key skips AdMob and goes straight to AppLovin. Video ads start muted, and
     * the AdChoices icon is placed top left.
     */
    public static void loadAndShowNativeAdmob(Activity context, FrameLayout frame, TextView tv, String key, String placement) {
        Log.d(TAG, "********** Load & Show Admob Native  ********" + placement);
        if (key == null || key.equals("")) {
            loadAndShowNativeAppLovin(context, frame, tv, App.getPref("applovin_native"), placement);
            return;
        }
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        // A successful load hands the ad to onNativeAdmobResult; only a load failure moves on to
        // AppLovin.
        AdLoader adLoader = new AdLoader.Builder(context, key)
                .forNativeAd(nativeAd -> onNativeAdmobResult(frame, placement, context, tv, nativeAd))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        showLog("Native Admob onAdFailedToLoad: " + loadAdError.getMessage() + " : " + loadAdError.getCode());
                        loadAndShowNativeAppLovin(context, frame, tv, App.getPref("applovin_native"), placement);
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions)
                        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                        .build())
                .build();
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    /**
     * Offline, no network is tried at all and tv is hidden at once.
     */
    public static void loadAndShowNativeAll(Activity context, FrameLayout frame, TextView tv, String key, String placement) {
        boolean isInternet = isConnected(context);
        if (isInternet) {
            loadAndShowNativeAdmob(context, frame, tv, key, placement);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * placement must be non-null because it is compared with equals. "anMenu" and "anSmall" both use
     * the small layout; any other value uses the full layout. All three binders bind the same view
     * ids, so every layout must contain them.
     */
    public static void loadAndShowNativeAppLovin(Activity context, FrameLayout frame, TextView tv, String key, String placement) {
        Log.d(TAG, "********** Load & Show AppLovin Native  ********" + placement);

        // An empty or null key moves on to InMobi, the last step of the chain.
        if (key == null || key.equals("")) {
            loadAndShowNativeInMobi(context, frame, tv, App.getPref("inmobi_native"), placement);
            return;
        }
        MaxNativeAdViewBinder binder;
        if (placement.equals("anMenu")) {
            binder = new MaxNativeAdViewBinder.Builder(R.layout.include_applovin_native_layout_small)
                    .setTitleTextViewId(R.id.title_text_view)
                    .setBodyTextViewId(R.id.body_text_view)
                    .setAdvertiserTextViewId(R.id.advertiser_textView)
                    .setIconImageViewId(R.id.icon_image_view)
                    .setMediaContentViewGroupId(R.id.media_view_container)
                    .setOptionsContentViewGroupId(R.id.ad_options_view).setCallToActionButtonId(R.id.cta_button).build();
        } else if (placement.equals("anSmall")) {
            binder = new MaxNativeAdViewBinder.Builder(R.layout.include_applovin_native_layout_small)
                    .setTitleTextViewId(R.id.title_text_view)
                    .setBodyTextViewId(R.id.body_text_view)
                    .setAdvertiserTextViewId(R.id.advertiser_textView)
                    .setIconImageViewId(R.id.icon_image_view)
                    .setMediaContentViewGroupId(R.id.media_view_container)
                    .setOptionsContentViewGroupId(R.id.ad_options_view).setCallToActionButtonId(R.id.cta_button).build();
        } else {
            binder = new MaxNativeAdViewBinder.Builder(R.layout.include_applovin_native_layout)
                    .setTitleTextViewId(R.id.title_text_view)
                    .setBodyTextViewId(R.id.body_text_view)
                    .setAdvertiserTextViewId(R.id.advertiser_textView)
                    .setIconImageViewId(R.id.icon_image_view)
                    .setMediaContentViewGroupId(R.id.media_view_container)
                    .setOptionsContentViewGroupId(R.id.ad_options_view).setCallToActionButtonId(R.id.cta_button).build();
        }
        // This view is the template passed to loadAd; the view actually shown arrives as adView in
        // onNativeAdLoaded.
        MaxNativeAdView maxNativeAdView = new MaxNativeAdView(binder, context);
        MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(key, context);
        nativeAdLoader.setRevenueListener(ad -> {
        });

        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                super.onNativeAdClicked(ad);
                showLog("Native Applovin : onNativeAdClicked");
            }

            @Override
            public void onNativeAdLoaded(final MaxNativeAdView adView, final MaxAd ad) {
                super.onNativeAdLoaded(adView, ad);

                DebugLog.appendAndLog(new StringBuilder("Native Applovin : onNativeAdLoaded-"), placement);
                // AppLovin SDK is notifying you a native ad was loaded.
                if (frame != null && frame.getChildCount() > 0) {
                    frame.removeAllViews();
                    showLog(" Applovin Native Layout Having Parent");
                }

                if (adView != null) {
                    // A View can have only one parent, and addView throws IllegalStateException
                    // otherwise, so the ad view is detached first.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);

                    }
                    frame.addView(adView);
                    showLog("Applovin Native Layout Assign ");
                    // tv is hidden only when an ad view was actually added.
                    tv.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                super.onNativeAdLoadFailed(adUnitId, error);
                showLog("Native Applovin : onNativeAdLoadFailed" + error);
                // AppLovin SDK is notifying you a native ad failed to load.
                loadAndShowNativeInMobi(context, frame, tv, App.getPref("inmobi_native"), placement);
            }
        });

        nativeAdLoader.loadAd(maxNativeAdView);
    }

    /**
     * This is the end of the native chain: an empty key returns without hiding tv, and a failed
     * load only hides tv and logs. The key must parse as a long, otherwise NumberFormatException
     * is thrown.
     */
    public static void loadAndShowNativeInMobi(Activity context, FrameLayout frame, TextView tv, String key, String placement) {
        Log.d(TAG, "********** Load & Show InMobi Native  ********" + placement);
        if (key == null || key.equals("")) {
            return;
        }
        long placementId = Long.parseLong(key);
        InMobiNative imNative = new InMobiNative(context, placementId, new NativeAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiNative inMobiNative, AdMetaInfo info) {
                super.onAdLoadSucceeded(inMobiNative, info);

                DebugLog.appendAndLog(new StringBuilder("=InMobiNative===onAdLoadSucceeded"), placement);
                // Old content is removed even when the new ad turns out not to be ready, so the
                // frame can end up empty.
                if (frame != null && frame.getChildCount() > 0) {
                    frame.removeAllViews();

                }

                if (inMobiNative == null) {
                    DebugLog.appendAndLog(new StringBuilder("===imNative=NULL"), placement);

                } else {
                    if (inMobiNative.isReady()) {
                        View adView;
                        // "anMenu" and "anSmall" share the small layout, matching the AppLovin
                        // branch above.
                        if (placement.equals("anMenu")) {
                            adView = context.getLayoutInflater().inflate(R.layout.inmobi_native_ads_layout_small, null);
                            populateInMobiNativeAdViewSmall(context, adView, frame, inMobiNative);
                        } else if (placement.equals("anSmall")) {
                            adView = context.getLayoutInflater().inflate(R.layout.inmobi_native_ads_layout_small, null);
                            populateInMobiNativeAdViewSmall(context, adView, frame, inMobiNative);
                        } else {
                            adView = context.getLayoutInflater().inflate(R.layout.inmobi_native_ads_layout, null);
                            populateInMobiNativeAdView(context, adView, frame, inMobiNative);                        }

                        DebugLog.appendAndLog(new StringBuilder("Native Layout Assign "), placement);

                    } else {
                        DebugLog.appendAndLog(new StringBuilder("===imNative==isReady-FALSE"), placement);

                    }
                }
                // tv is hidden on every success path, including the null and not-ready cases.
                tv.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus requestStatus) {
                super.onAdLoadFailed(inMobiNative, requestStatus);
                tv.setVisibility(View.GONE);
                showLog("=load&show InMobiNative===onAdLoadFailed " + placement + "--status : " + requestStatus.getMessage() + requestStatus.getStatusCode());
            }
        });
        imNative.load();
    }

    /**
     * type selects one of the image lists in SplashActivity: "RG", "B", "SB", "SBR", "SBM" or
     * "FS". One entry is picked uniformly at random. An unknown type or an empty list loads no
     * image, but the click listener below is still attached. Any exception, including a null type,
     * is caught and only printed.
     */
    public static void loadQurekaAd(final Activity activity, ImageView img, String type) {
        try {
            if (type.equals("RG")) {
                if (SplashActivity.qurekaRoundGif != null && SplashActivity.qurekaRoundGif.size() > 0) {
                    Glide.with(activity).asDrawable().load(SplashActivity.qurekaRoundGif.get(new Random().nextInt(SplashActivity.qurekaRoundGif.size()))).into(img);
                }
            } else if (type.equals("B")) {
                if (SplashActivity.qurekaBanners != null && SplashActivity.qurekaBanners.size() > 0) {
                    Glide.with(activity).asDrawable().load(SplashActivity.qurekaBanners.get(new Random().nextInt(SplashActivity.qurekaBanners.size()))).into(img);
                }
            } else if (type.equals("SB")) {
                if (SplashActivity.qurekaSquareBanners != null && SplashActivity.qurekaSquareBanners.size() > 0) {
                    Glide.with(activity).asDrawable().load(SplashActivity.qurekaSquareBanners.get(new Random().nextInt(SplashActivity.qurekaSquareBanners.size()))).into(img);
                }
            } else if (type.equals("SBR")){
                if (SplashActivity.qurekaSquareBannerRound != null && SplashActivity.qurekaSquareBannerRound.size() > 0) {
                    Glide.with(activity).asDrawable().load(SplashActivity.qurekaSquareBannerRound.get(new Random().nextInt(SplashActivity.qurekaSquareBannerRound.size()))).into(img);
                }
            }
            else if (type.equals("SBM")){
                if (SplashActivity.qurekaSquareBannerMedium != null && SplashActivity.qurekaSquareBannerMedium.size() > 0) {
                    Glide.with(activity).asDrawable().load(SplashActivity.qurekaSquareBannerMedium.get(new Random().nextInt(SplashActivity.qurekaSquareBannerMedium.size()))).into(img);
                }
            }
            else if (type.equals("FS")) {
                if (SplashActivity.qurekaFullscreen != null && SplashActivity.qurekaFullscreen.size() > 0) {
                    Glide.with(activity).asDrawable().load(SplashActivity.qurekaFullscreen.get(new Random().nextInt(SplashActivity.qurekaFullscreen.size()))).into(img);
                }
            }

            // The click handler is attached only when "game_url" is set and non-empty.
            final String GAME_URL=App.getPref("game_url");
            if (GAME_URL!=null && !GAME_URL.equals("")){
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        // The color's alpha byte is overwritten below, e.g. 0x803F51B5 becomes
                        // 0xFF3F51B5.
                        int toolbarColor = ContextCompat.getColor(activity, R.color.colorPrimary);
                        // Toolbar color, forced fully opaque
                        builder.setToolbarColor(toolbarColor | 0xff000000);
                        String url = GAME_URL;
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        customTabsIntent.launchUrl(activity, Uri.parse(url));
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The layout must contain ad_media as a MediaView, ad_headline as a TextView,
     * ad_call_to_action as a Button and ad_app_icon as an ImageView, or the casts throw
     * ClassCastException. Asset views are registered before setNativeAd so the ad is bound to
     * views that already hold its content.
     */
    public static void populateAdmobNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set the media view.
        showLog("********** populate Admob Native  ********");
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // Optional assets are hidden when missing.
        if (nativeAd.getBody() == null) {
            // A missing body or call to action uses INVISIBLE, which keeps its layout space; a
            // missing icon uses GONE, which collapses it.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        VideoController vc = nativeAd.getMediaContent().getVideoController();

        // The video callback is registered only for ads with video, and onVideoEnd does nothing
        // beyond the default.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Same as populateAdmobNativeAdView but without an icon, so the layout needs no ad_app_icon
     * view.
     */
    public static void populateAdmobNativeAdViewNativeBanner(NativeAd nativeAd, NativeAdView adView) {
        // Set the media view.
        showLog("********** populate Admob Native  ********");
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // Optional assets are hidden when missing.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        VideoController vc = nativeAd.getMediaContent().getVideoController();

        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * No media view is bound here, so this suits layouts without ad_media; the media content is
     * never set and no video controller is consulted.
     */
    public static void populateAdmobNativeAdViewSmall(NativeAd nativeAd, NativeAdView adView) {
        showLog("********** populate Admob Native  ********");

        // Set the ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Optional assets are hidden when missing.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }

    /**
     * Fills the full native layout. The primary view gets the full screen width in pixels, and the
     * icon, CTA button, title and description all report a click and open the landing page.
     */
    public static void populateInMobiNativeAdView(Activity activity, View nativeAdLayout, final FrameLayout adView, final InMobiNative nativeAd) {
        showLog("********** populate InMobiNative ********");
        ImageView icon = nativeAdLayout.findViewById(R.id.adIcon);
        TextView title = nativeAdLayout.findViewById(R.id.adTitle);
        TextView subTitle = nativeAdLayout.findViewById(R.id.adDescription);
        Button actionButton = nativeAdLayout.findViewById(R.id.adAction);
        FrameLayout adContent = nativeAdLayout.findViewById(R.id.adContent);
        RatingBar rating = nativeAdLayout.findViewById(R.id.adRating);
        Picasso.get().load(nativeAd.getAdIconUrl()).into(icon);
        title.setText(nativeAd.getAdTitle());
        subTitle.setText(nativeAd.getAdDescription());
        actionButton.setText(nativeAd.getAdCtaText());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        adContent.addView(nativeAd.getPrimaryViewOfWidth(activity, adContent, adView, widthPixels));
        float ar = nativeAd.getAdRating();
        // A rating of 0 is left unset, but the bar is hidden in either case.
        if (ar != 0) {
            rating.setRating(ar);
        }
        rating.setVisibility(View.GONE);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeAd.reportAdClickAndOpenLandingPage();
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeAd.reportAdClickAndOpenLandingPage();
            }
        });
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeAd.reportAdClickAndOpenLandingPage();
            }
        });
        subTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeAd.reportAdClickAndOpenLandingPage();
            }
        });
        // A View can have only one parent, and addView on a view that is still attached throws
        // IllegalStateException, so the layout is detached from any earlier container first. This
        // lets the same inflated layout be shown again in a new adView.
        ViewGroup parent = (ViewGroup) nativeAdLayout.getParent();
        if (parent != null) {
            parent.removeView(nativeAdLayout);
        }
        adView.addView(nativeAdLayout);
    }

    /**
     * Native-banner variant. The primary view is a quarter of the screen width, for example 1080
     * px gives 270 px with integer division. The icon is hidden, and the media area takes the
     * icon's click role.
     */
    public static void populateInMobiNativeAdViewNativeBanner(Activity activity, View nativeAdLayout, final FrameLayout adView, final InMobiNative nativeAd) {
        showLog("********** populate InMobiNative Small ********");
        ImageView icon = nativeAdLayout.findViewById(R.id.adIcon);
        TextView title = nativeAdLayout.findViewById(R.id.adTitle);
        TextView subTitle = nativeAdLayout.findViewById(R.id.adDescription);
        Button actionButton = nativeAdLayout.findViewById(R.id.adAction);
        FrameLayout adContent = nativeAdLayout.findViewById(R.id.adContent);
        RatingBar rating = nativeAdLayout.findViewById(R.id.adRating);
        Picasso.get().load(nativeAd.getAdIconUrl()).into(icon);
        title.setText(nativeAd.getAdTitle());
        subTitle.setText(nativeAd.getAdDescription());
        actionButton.setText(nativeAd.getAdCtaText());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        adContent.addView(nativeAd.getPrimaryViewOfWidth(activity, adContent, adView, widthPixels / 4));
        float ar = nativeAd.getAdRating();
        if (ar != 0) {
            rating.setRating(ar);
        }
        rating.setVisibility(View.GONE);
        adContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeAd.reportAdClickAndOpenLandingPage();
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeAd.reportAdClickAndOpenLandingPage();
            }
        });
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeAd.reportAdClickAndOpenLandingPage();
            }
        });
        subTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeAd.reportAdClickAndOpenLandingPage();
            }
        });
        icon.setVisibility(View.GONE);
        // Detach before re-adding, for the same reason: addView throws if nativeAdLayout still has
        // a parent.
        ViewGroup parent = (ViewGroup) nativeAdLayout.getParent();
        if (parent != null) {
            parent.removeView(nativeAdLayout);
        }
        adView.addView(nativeAdLayout);
    }

    /**
     * Small variant. It uses full-width media like the full layout, but hides the media area so
     * only the icon and the text show.
     */
    public static void populateInMobiNativeAdViewSmall(Activity activity, View nativeAdLayout, final FrameLayout adView, final InMobiNative nativeAd) {
        showLog("********** populate InMobiNative Small ********");
        ImageView icon = nativeAdLayout.findViewById(R.id.adIcon);
        TextView title = nativeAdLayout.findViewById(R.id.adTitle);
        TextView subTitle = nativeAdLayout.findViewById(R.id.adDescription);
        Button actionButton = nativeAdLayout.findViewById(R.id.adAction);
        FrameLayout adContent = nativeAdLayout.findViewById(R.id.adContent);
        RatingBar rating = nativeAdLayout.findViewById(R.id.adRating);
        Picasso.get().load(nativeAd.getAdIconUrl()).into(icon);
        title.setText(nativeAd.getAdTitle());
        subTitle.setText(nativeAd.getAdDescription());
        actionButton.setText(nativeAd.getAdCtaText());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        adContent.addView(nativeAd.getPrimaryViewOfWidth(activity, adContent, adView, widthPixels));
        float ar = nativeAd.getAdRating();
        if (ar != 0) {
            rating.setRating(ar);
        }
        rating.setVisibility(View.GONE);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeAd.reportAdClickAndOpenLandingPage();
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeAd.reportAdClickAndOpenLandingPage();
            }
        });
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeAd.reportAdClickAndOpenLandingPage();
            }
        });
        subTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeAd.reportAdClickAndOpenLandingPage();
            }
        });
        adContent.setVisibility(View.GONE);
        // Detach before re-adding, for the same reason: addView throws if nativeAdLayout still has
        // a parent.
        ViewGroup parent = (ViewGroup) nativeAdLayout.getParent();
        if (parent != null) {
            parent.removeView(nativeAdLayout);
        }
        adView.addView(nativeAdLayout);
    }

    public static void preLoadAdColonyInterstitial(Activity activity, String adPlacementID, String placement) {
        showLog("********** preLoad Adcolony Interstitial ********" + placement);
        // aiSplash, and any placement not named below, leaves every provider tag unchanged. The
        // tag is switched to ADCOLONY before the request, so it stays ADCOLONY even when the
        // request goes unfilled and InMobi is tried.
        if (!placement.equals("aiSplash")) {
            if (placement.equals("aiWelcome")) {
                ad_inter_welcome = "ADCOLONY";
            } else if (placement.equals("aiCommon")) {
                ad_inter_common = "ADCOLONY";
            } else if (placement.equals("aiExit")) {
                ad_inter_exit = "ADCOLONY";
            } else if (placement.equals("aiLogin")) {
                ad_inter_login = "ADCOLONY";
            }
        }
        // A null or empty ID skips AdColony and goes straight to the InMobi interstitial for the
        // same placement.
        if (adPlacementID != null && !adPlacementID.equals("")) {
            AdColony.requestInterstitial(adPlacementID, new AdColonyInterstitialListener() {
                @Override
                public void onExpiring(AdColonyInterstitial ad) {
                    showLog("onExpiringinter Interstitial");
                }

                @Override
                public void onRequestFilled(AdColonyInterstitial ad) {
                    showLog("onRequestFilled Interstitial");
                    // All interstitial placements share this one slot, so a later fill replaces an
                    // earlier one whatever its placement.
                    acInter = ad;
                }

                @Override
                public void onRequestNotFilled(AdColonyZone zone) {
                    showLog("onRequestNotFilled Interstitial--" + zone.toString());
                    preLoadInMobiInterstitial(activity, App.getPref("inmobi_interstitial"), placement);
                }
            }, new AdColonyAdOptions());
        } else {
            preLoadInMobiInterstitial(activity, App.getPref("inmobi_interstitial"), placement);
        }
    }

    /**
     * Same AdColony-then-InMobi flow as preLoadAdColonyInterstitial, but for the single extra slot
     * acInterExtra. The extra tag is always switched to ADCOLONY before the request.
     */
    public static void preLoadAdColonyInterstitialExtra(Activity activity, String adPlacementID) {
        showLog("********** preLoad Adcolony Interstitial Extra********");
        ad_inter_extra = "ADCOLONY";
        if (adPlacementID != null && !adPlacementID.equals("")) {
            AdColony.requestInterstitial(adPlacementID, new AdColonyInterstitialListener() {
                @Override
                public void onExpiring(AdColonyInterstitial ad) {
                    showLog("onExpiringinter Interstitial");
                }

                @Override
                public void onRequestFilled(AdColonyInterstitial ad) {
                    showLog("onRequestFilled Interstitial");
                    acInterExtra = ad;
                }

                @Override
                public void onRequestNotFilled(AdColonyZone zone) {
                    showLog("onRequestNotFilled Interstitial--" + zone.toString());
                    preLoadInMobiInterstitialExtra(activity, App.getPref("inmobi_interstitial"));
                }
            }, new AdColonyAdOptions());
        } else {
            preLoadInMobiInterstitialExtra(activity, App.getPref("inmobi_interstitial"));
        }
    }

    /**
     * Reward loads also go through AdColony's interstitial request, and the fill is kept in
     * acInterReward. Placements other than the three listed leave the reward tags unchanged.
     */
    public static void preLoadAdColonyInterstitialReward(Activity activity, String adPlacementID, String placement) {
        showLog("********** preLoad Adcolony Reward ********");
        showLog("========PRELOAD-REWARD-ADCOLONY=====type->" + placement + "\nad_rv_common->" + ad_rv_common);
        if (placement.equals("arvCommon")) {
            ad_rv_common = "ADCOLONY";
        } else if (placement.equals("arvRemoveTag")) {
            ad_rv_remove_tag = "ADCOLONY";
        } else if (placement.equals("arvTemplates")) {
            ad_rv_template = "ADCOLONY";
        }
        if (adPlacementID != null && !adPlacementID.equals("")) {
            AdColony.requestInterstitial(adPlacementID, new AdColonyInterstitialListener() {
                @Override
                public void onRequestFilled(AdColonyInterstitial ad) {
                    showLog("onRequestFilled InterstitialReward");
                    acInterReward = ad;
                }

                @Override
                public void onRequestNotFilled(AdColonyZone zone) {
                    showLog("onRequestNotFilled InterstitialReward");
                    // An unfilled reward falls back to InMobi with the same placement.
                    preLoadInMobiReward(activity, App.getPref("inmobi_reward"), placement);
                }
            }, new AdColonyAdOptions());
        } else {
            preLoadInMobiReward(activity, App.getPref("inmobi_reward"), placement);
        }
    }

    /**
     * Builds a new AdView on every call and stores it in the placement slot at once, before the
     * load finishes. gabBanner always points at the most recent one, whatever its placement.
     */
    public static void preLoadAdmobBanner(Activity activity, String id, String placement) {
        Log.d(TAG, "********** preLoad Admob Banner  ********" + placement);

        if (id != null && !id.equals("")) {
            gabBanner = new AdView(activity);
            gabBanner.setAdUnitId(id);
            AdRequest adRequest = new AdRequest.Builder().build();
            AdSize adSize = getAdSize(activity);
            // ab90 always uses the fixed LARGE_BANNER size; the other placements take the size
            // from getAdSize.
            if (placement.equals("ab90")) {
                gabBanner.setAdSize(AdSize.LARGE_BANNER);
            } else {
                gabBanner.setAdSize(adSize);
            }
            gabBanner.loadAd(adRequest);
            if (gabBanner != null) {
                if (placement.equals("abHome")) {
                    gabHome = gabBanner;
                } else if (placement.equals("abCommon")) {
                    gabCommon = gabBanner;
                } else if (placement.equals("ab90")) {
                    gab90 = gabBanner;
                }
                gabBanner.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // On a failed load, AppLovin is asked for a banner with the same
                        // placement. The AdMob view stays in its slot.
                        preLoadApplovinBanner(activity, App.getPref("applovin_banner"), placement);
                    }
                });

            }
        } else {
            preLoadApplovinBanner(activity, App.getPref("applovin_banner"), placement);
        }

    }

    /**
     * Loads an AdMob interstitial into the slot named by placement; unknown placements load but
     * are stored nowhere. On failure the slot is cleared, so callers see null rather than an older
     * ad.
     */
    public static void preLoadAdmobInterstitial(Activity activity, String admobID, String placement) {
        Log.d(TAG, "********** preLoad Admob Interstitial  ********" + placement);

        if (admobID != null && !admobID.equals("")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(activity, admobID, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@androidx.annotation.NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    if (placement.equals("aiSplash")) {
                        gaiSplash = null;
                    } else if (placement.equals("aiWelcome")) {
                        gaiWelcome = null;
                    } else if (placement.equals("aiCommon")) {
                        gaiCommon = null;
                    } else if (placement.equals("aiExit")) {
                        gaiExit = null;
                    } else if (placement.equals("aiLogin")) {
                        gaiLogin = null;
                    } else if (placement.equals("aiPlus")) {
                        gaiPlus = null;
                    }
                    showLog("Interstitial Common Failed : " + loadAdError.getMessage() + " : " + loadAdError.getCode());

                    // aiPlus has no fallback; every other placement moves on to AppLovin with the
                    // same placement.
                    if (!placement.equals("aiPlus"))
                        preLoadApplovinInterstitial(activity, App.getPref("applovin_interstitial"), placement);

                }

                @Override
                public void onAdLoaded(@androidx.annotation.NonNull InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    if (placement.equals("aiSplash")) {
                        showLog("Interstitial Assign aiSplash");
                        gaiSplash = interstitialAd;
                    } else if (placement.equals("aiWelcome")) {
                        showLog("Interstitial Assign aiWelcome");
                        gaiWelcome = interstitialAd;
                    } else if (placement.equals("aiCommon")) {
                        showLog("Interstitial Assign aiCommon");
                        gaiCommon = interstitialAd;
                    } else if (placement.equals("aiExit")) {
                        showLog("Interstitial Assign aiExit");
                        gaiExit = interstitialAd;
                    } else if (placement.equals("aiLogin")) {
                        showLog("Interstitial Assign aiLogin");
                        gaiLogin = interstitialAd;
                    } else if (placement.equals("aiPlus")) {
                        showLog("Interstitial Assign aiPlus");
                        gaiPlus = interstitialAd;
                    }
                }
            });
        } else {
            // With no AdMob ID the same rule applies: aiPlus gets nothing, the rest go to
            // AppLovin.
            if (!placement.equals("aiPlus"))
                preLoadApplovinInterstitial(activity, App.getPref("applovin_interstitial"), placement);

        }
    }

    /**
     * Requests one AdMob native ad with video starting muted and AdChoices in the top-left corner.
     * A loaded ad goes to assignPreloadedNativeAd along with its placement, and a failure or an empty
     * ID goes to AppLovin native.
     */
    public static void preLoadAdmobNative(Activity activity, String adPlaceId, String placement) {
        Log.d(TAG, "********** preLoad Admob Native  ********" + placement);
        if (adPlaceId != null && !adPlaceId.equals("")) {
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();
            com.google.android.gms.ads.nativead.NativeAdOptions adOptions = new com.google.android.gms.ads.nativead.NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                    .build();
            AdLoader adLoader = new AdLoader.Builder(activity, adPlaceId)
                    .forNativeAd(nativeAd -> assignPreloadedNativeAd(placement, nativeAd))
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            showLog("Native Admob onAdFailedToLoad: " + adError.getMessage() + " : " + adError.getCode());
                            preLoadApplovinNative(activity, App.getPref("applovin_native"), placement);
                        }
                    })
                    .withNativeAdOptions(adOptions)
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());

        } else {
            preLoadApplovinNative(activity, App.getPref("applovin_native"), placement);

        }
    }

    /**
     * Loads a rewarded ad into the slot for the placement. mRewardedVideoAd is only a staging
     * field and is null again after every successful load. If the ID is empty or the load fails,
     * the AppLovin reward path takes over with the same placement.
     */
    public static void preLoadAdmobRewardVideo(Activity activity, String adUnitId,String placement) {
        showLog("********** preLoad Admob Reward_Video  ********"+placement);
        DebugLog.appendAndLog(new StringBuilder().append("========PRELOAD-REWARD-ADMOB=====type->").append(placement)
                .append("\nad_rv_common->"), ad_rv_common);

        if (adUnitId != null && !adUnitId.equals("")) {
            showLog("preLoadAdmobRewardVideo: "+adUnitId);

            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(activity,adUnitId, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd ad) {
                    mRewardedVideoAd = ad;
                    // Any placement other than the three named ones is stored as garvCommon.
                    if (placement.equals("arvCommon")) {
                        garvCommon = mRewardedVideoAd;
                    } else if (placement.equals("arvTemplates")) {
                        garvTemplates = mRewardedVideoAd;
                    } else if (placement.equals("arvRemoveTag")) {
                        garvRemoveTag = mRewardedVideoAd;
                    } else {
                        garvCommon = ad;
                    }
                    mRewardedVideoAd = null;
                    showLog("onAdLoaded: " + mRewardedVideoAd);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    showLog("--reward--" + adError.getMessage() + "----" + adError.getCode());
                    preLoadApplovinReward(activity, App.getPref("applovin_reward"),placement);
                }
            });
        } else {
            preLoadApplovinReward(activity, App.getPref("applovin_reward"),placement);
        }
    }

    /**
     * Unlike the other loaders, this one has no fallback. A null or empty ID, or a failed load,
     * leaves every gari slot as it was.
     */
    public static void preLoadAdmobRewardedInterstitial(Activity activity, String id,String placement) {
        Log.d(TAG, "********** preLoad Admob Reward_Interstitial ********" + placement);
        if (id != null && !id.equals("")) {
            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedInterstitialAd.load(activity, id, adRequest, new RewardedInterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedInterstitialAd ad) {
                    mRewardedInterstitialAd = ad;
                    // Any placement other than the three named ones is stored as gariCommon.
                    // mRewardedInterstitialAd is cleared right after, so it only holds an ad
                    // inside this callback.
                    if (placement.equals("ariCommon")) {
                        gariCommon = mRewardedInterstitialAd;
                    } else if (placement.equals("ariTemplates")) {
                        gariTemplates = mRewardedInterstitialAd;
                    } else if (placement.equals("ariRemoveTag")) {
                        gariRemoveTag = mRewardedInterstitialAd;
                    } else {
                        gariCommon = mRewardedInterstitialAd;
                    }
                    showLog("reward_interstial==>>>" + mRewardedInterstitialAd);
                    mRewardedInterstitialAd = null;

                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    mRewardedInterstitialAd = null;
                    showLog("reward_interstial==>>> FailedToLoad ==>>> " + loadAdError.getMessage() + "--" + loadAdError.getCode() + "----" + mRewardedInterstitialAd);
                }
            });
        }
    }

    /*AdMob*/


    public static void preLoadAdmobSquareBanner(final Activity activity, String adId, String which) {
        // which must not be null, because it is compared with equals further down. adId may be
        // null or "", and either one sends the request straight to AppLovin. A blank but non-empty
        // id is not treated as empty.
        Log.d(TAG, "********** preLoad Admob Squre_Banner  ********" + which);
        if (adId != null && !adId.equals("")) {
            // gasBanner is shared by all square-banner placements. Every call replaces it, so the
            // per-placement fields below are what keep each banner. An unrecognised which leaves
            // the new banner reachable only through gasBanner until the next call.
            gasBanner = new AdView(activity);
            gasBanner.setAdUnitId(adId);
            AdRequest adRequest = new AdRequest.Builder().build();
            // MEDIUM_RECTANGLE is the 300x250 dp size, which matches the "applovin_banner_300x250"
            // fallback id.
            gasBanner.setAdSize(AdSize.MEDIUM_RECTANGLE);
            gasBanner.loadAd(adRequest);

            if (gasBanner != null) {
                gasBanner.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // On Admob failure the same placement key is retried with the AppLovin
                        // 300x250 unit read from preferences. Unlike the other preloads, this
                        // method does not change any network flag.
                        preLoadApplovinSquareBanner(activity, App.getPref("applovin_banner_300x250"), which);

                    }
                });
                if (which.equals("asbHome")) {
                    gasbHome = gasBanner;
                } else if (which.equals("asbWelcome")) {
                    gasbWelcome = gasBanner;
                } else if (which.equals("asbExit")) {
                    gasbExit = gasBanner;
                } else if (which.equals("asbCommon")) {
                    gasbCommon = gasBanner;
                } else if (which.equals("asbScroll")) {
                    gasbScroll = gasBanner;
                }
            }

        } else {
            preLoadApplovinSquareBanner(activity, App.getPref("applovin_banner_300x250"), which);
        }
    }

    /**
     * which must not be null. Only "abHome", "abCommon" and "ab90" switch a flag. The flag is set
     * before the id check, so it reads "APPLOVIN" even when this call falls straight through to
     * Unity.
     */
    public static void preLoadApplovinBanner(final Activity activity, String adIdApplovin, final String which) {
        showLog("********** preLoad AppLovin Banner ********" + which);
        if (which.equals("abHome")) {
            ad_banner_home = "APPLOVIN";
        } else if (which.equals("abCommon")) {
            ad_banner_common = "APPLOVIN";
        } else if (which.equals("ab90")) {
            ad_banner_90 = "APPLOVIN";
        }
        if (adIdApplovin != null && !adIdApplovin.equals("")) {

            alCommon = new MaxAdView(adIdApplovin, activity);
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The adaptive banner height is given in dp and the layout needs pixels. For example,
            // 50 dp on a density of 3.0 gives 150 px. The width stays MATCH_PARENT, so the banner
            // spans its container.
            int heightPx = AppLovinSdkUtils.dpToPx(activity, MaxAdFormat.BANNER.getAdaptiveSize(activity).getHeight());
            alCommon.setLayoutParams(new FrameLayout.LayoutParams(width, heightPx));
            alCommon.setExtraParameter("adaptive_banner", "true");
            alCommon.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
            // The extra parameter lets the pause take effect at once, and stopAutoRefresh runs
            // before loadAd so the loaded banner does not refresh by itself until refresh is
            // restarted elsewhere.
            alCommon.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            alCommon.stopAutoRefresh();
            alCommon.loadAd();


            alCommon.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    if (ad != null) {
                        showLog("Applovin Banner : onAdLoaded");
                        // The view's minimum size is set to the served ad's size so a parent that
                        // wraps content does not collapse it.
                        AppLovinSdkUtils.Size availableSize = ad.getSize();
                        int minColWidth = availableSize.getWidth();
                        int minColHeight = availableSize.getHeight();
                        alCommon.setMinimumWidth(minColWidth);
                        alCommon.setMinimumHeight(minColHeight);
                        if (alCommon != null) {
                            showLog( "Applovin Banner Assign Applovin");
                            // alView is published only here, after a successful load. Code that
                            // shows the banner through alView therefore never receives an unloaded
                            // view.
                            alView = alCommon;
                        } else {
                            showLog( " Applovin Banner Null Applovin");
                        }
                    } else {
                        showLog( " Applovin Banner Null Applovin");
                    }
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    showLog("Applovin Banner : onAdLoadFailed");
                    // The next network in the banner chain is Unity, using the "unity_banner"
                    // preference id.
                    preLoadUnityBanner(activity, App.getPref("unity_banner"), which);

                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    showLog("Applovin Banner : onAdDisplayed");
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    showLog("Applovin Banner : onAdHidden");
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    showLog("Applovin Banner : onAdClicked");
                }

                @Override
                public void onAdExpanded(MaxAd ad) {
                    showLog("Applovin banner : onAdExpanded");
                }

                @Override
                public void onAdCollapsed(MaxAd ad) {
                    showLog("Applovin : onAdCollapsed");
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    showLog("Applovin Banner : onAdDisplayFailed");
                }
            });
        } else {
            preLoadUnityBanner(activity, App.getPref("unity_banner"), which);
        }
    }

    /**
     * which must not be null. "aiSplash" is recognised but deliberately leaves every flag
     * unchanged. Other keys switch their flag before the id is checked, so the flag reads
     * "APPLOVIN" even if Unity ends up serving.
     */
    public static void preLoadApplovinInterstitial(final Activity activity, String adIdApplovin, final String which) {
        showLog("********** preLoad AppLovin Interstitial ********" + which);
        if (which.equals("aiSplash")) {
            // Splash interstitials keep their network flag
        } else if (which.equals("aiWelcome")) {
            ad_inter_welcome = "APPLOVIN";
        } else if (which.equals("aiCommon")) {
            ad_inter_common = "APPLOVIN";
        } else if (which.equals("aiExit")) {
            ad_inter_exit = "APPLOVIN";
        } else if (which.equals("aiLogin")) {
            ad_inter_login = "APPLOVIN";
        }
        if (adIdApplovin != null && !adIdApplovin.equals("")) {
            showLog( "Interstitial Applovin preload: id - " + adIdApplovin);
            alInterstitial = new MaxInterstitialAd(adIdApplovin, activity);
            alInterstitial.loadAd();
            alInterstitial.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    showLog("Interstitial Applovin preload: onAdLoaded");
                    // This repeats the flag assignment from the start of the method. A flag
                    // changed elsewhere between the preload and the load therefore ends up as
                    // "APPLOVIN" again.
                    if (which.equals("aiSplash")) {
                        // Splash interstitials keep their network flag
                    } else if (which.equals("aiWelcome")) {
                        ad_inter_welcome = "APPLOVIN";
                    } else if (which.equals("aiCommon")) {
                        ad_inter_common = "APPLOVIN";
                    } else if (which.equals("aiExit")) {
                        ad_inter_exit = "APPLOVIN";
                    } else if (which.equals("aiLogin")) {
                        ad_inter_login = "APPLOVIN";
                    }
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    showLog ("Interstitial Applovin preload : onAdLoadFailed");
                    // On failure the placement moves on to Unity with the "unity_interstitial"
                    // preference id. The failed alInterstitial is left in the static field.
                    preLoadUnityInterstitial(activity, App.getPref("unity_interstitial"), which);
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    showLog( "Interstitial Applovin preload: onAdDisplayed");
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    showLog( "Interstitial Applovin preload: onAdHidden ");

                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    showLog( "Interstitial Applovin preload: onAdClicked");

                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    showLog( "Interstitial Applovin preload : onAdDisplayFailed");

                }

            });

        } else {
            preLoadUnityInterstitial(activity, App.getPref("unity_interstitial"), which);
        }
    }

    /**
     * which must not be null. Both "an" and "asn" keys switch their flag before the id check.
     * "anWelcome"/"asnWelcome", "anExit"/"asnExit" and "anScroll"/"asnScroll" are separate
     * placements with separate flags and views.
     */
    public static void preLoadApplovinNative(final Activity activity, String adIdApplovin, final String which) {
        showLog("********** preLoad AppLovin Native ********" + which);
        if (which.equals("anWelcome")) {
            ad_native_welcome = "APPLOVIN";
        } else if (which.equals("anScroll")) {
            ad_native_scroll = "APPLOVIN";
        } else if (which.equals("anExit")) {
            ad_native_exit = "APPLOVIN";
        } else if (which.equals("anMenu")) {
            ad_native_menu = "APPLOVIN";
        } else if (which.equals("anMedium")) {
            ad_native_medium = "APPLOVIN";
        } else if (which.equals("anBanner")) {
            ad_native_banner = "APPLOVIN";
        } else if (which.equals("anBannerHome")) {
            ad_native_banner_home = "APPLOVIN";
        } else if (which.equals("anSmall")) {
            ad_native_small = "APPLOVIN";
        } else if (which.equals("anSmallHome")) {
            ad_native_small_home = "APPLOVIN";
        } else if (which.equals("anSmallScroll")) {
            ad_native_small_scroll = "APPLOVIN";
        } else if (which.equals("anPopup")) {
            ad_native_popup = "APPLOVIN";
        } else if (which.equals("asnHome")) {
            ad_s_native_home = "APPLOVIN";
        } else if (which.equals("asnCommon")) {
            ad_s_native_common = "APPLOVIN";
        } else if (which.equals("asnExit")) {
            ad_s_native_exit = "APPLOVIN";
        } else if (which.equals("asnScroll")) {
            ad_s_native_scroll = "APPLOVIN";
        } else if (which.equals("asnWelcome")) {
            ad_s_native_welcome = "APPLOVIN";
        }

        if (adIdApplovin != null && !adIdApplovin.equals("")) {
            MaxNativeAdViewBinder binder ;
            // Layout choice: "anMenu", "anScroll", "anSmall", "anSmallHome", "anSmallScroll" and
            // "anMedium" use the small layout. "anBanner" and "anBannerHome" use the banner
            // layout, and every other key, including all "asn" keys, uses the full layout. All
            // three bind the same view ids.
            if(which.equals("anMenu")){
                binder = new MaxNativeAdViewBinder.Builder(R.layout.include_applovin_native_layout_small)
                        .setTitleTextViewId(R.id.title_text_view)
                        .setBodyTextViewId(R.id.body_text_view)
                        .setAdvertiserTextViewId(R.id.advertiser_textView)
                        .setIconImageViewId(R.id.icon_image_view)
                        .setMediaContentViewGroupId(R.id.media_view_container)
                        .setOptionsContentViewGroupId(R.id.ad_options_view)
                        .setCallToActionButtonId(R.id.cta_button)
                        .build();
            } else if(which.equals("anScroll")){
                binder = new MaxNativeAdViewBinder.Builder(R.layout.include_applovin_native_layout_small)
                        .setTitleTextViewId(R.id.title_text_view)
                        .setBodyTextViewId(R.id.body_text_view)
                        .setAdvertiserTextViewId(R.id.advertiser_textView)
                        .setIconImageViewId(R.id.icon_image_view)
                        .setMediaContentViewGroupId(R.id.media_view_container)
                        .setOptionsContentViewGroupId(R.id.ad_options_view)
                        .setCallToActionButtonId(R.id.cta_button)
                        .build();
            } else if(which.equals("anSmall")){
                binder = new MaxNativeAdViewBinder.Builder(R.layout.include_applovin_native_layout_small)
                        .setTitleTextViewId(R.id.title_text_view)
                        .setBodyTextViewId(R.id.body_text_view)
                        .setAdvertiserTextViewId(R.id.advertiser_textView)
                        .setIconImageViewId(R.id.icon_image_view)
                        .setMediaContentViewGroupId(R.id.media_view_container)
                        .setOptionsContentViewGroupId(R.id.ad_options_view)
                        .setCallToActionButtonId(R.id.cta_button)
                        .build();
            } else if(which.equals("anSmallHome")){
                binder = new MaxNativeAdViewBinder.Builder(R.layout.include_applovin_native_layout_small)
                        .setTitleTextViewId(R.id.title_text_view)
                        .setBodyTextViewId(R.id.body_text_view)
                        .setAdvertiserTextViewId(R.id.advertiser_textView)
                        .setIconImageViewId(R.id.icon_image_view)
                        .setMediaContentViewGroupId(R.id.media_view_container)
                        .setOptionsContentViewGroupId(R.id.ad_options_view)
                        .setCallToActionButtonId(R.id.cta_button)
                        .build();
            } else if(which.equals("anSmallScroll")){
                binder = new MaxNativeAdViewBinder.Builder(R.layout.include_applovin_native_layout_small)
                        .setTitleTextViewId(R.id.title_text_view)
                        .setBodyTextViewId(R.id.body_text_view)
                        .setAdvertiserTextViewId(R.id.advertiser_textView)
                        .setIconImageViewId(R.id.icon_image_view)
                        .setMediaContentViewGroupId(R.id.media_view_container)
                        .setOptionsContentViewGroupId(R.id.ad_options_view)
                        .setCallToActionButtonId(R.id.cta_button)
                        .build();
            } else if(which.equals("anMedium")){
                binder = new MaxNativeAdViewBinder.Builder(R.layout.include_applovin_native_layout_small)
                        .setTitleTextViewId(R.id.title_text_view)
                        .setBodyTextViewId(R.id.body_text_view)
                        .setAdvertiserTextViewId(R.id.advertiser_textView)
                        .setIconImageViewId(R.id.icon_image_view)
                        .setMediaContentViewGroupId(R.id.media_view_container)
                        .setOptionsContentViewGroupId(R.id.ad_options_view)
                        .setCallToActionButtonId(R.id.cta_button)
                        .build();
            } else if(which.equals("anBanner")){
                binder = new MaxNativeAdViewBinder.Builder(R.layout.include_applovin_native_layout_banner)
                        .setTitleTextViewId(R.id.title_text_view)
                        .setBodyTextViewId(R.id.body_text_view)
                        .setAdvertiserTextViewId(R.id.advertiser_textView)
                        .setIconImageViewId(R.id.icon_image_view)
                        .setMediaContentViewGroupId(R.id.media_view_container)
                        .setOptionsContentViewGroupId(R.id.ad_options_view)
                        .setCallToActionButtonId(R.id.cta_button)
                        .build();
            } else if(which.equals("anBannerHome")){
                binder = new MaxNativeAdViewBinder.Builder(R.layout.include_applovin_native_layout_banner)
                        .setTitleTextViewId(R.id.title_text_view)
                        .setBodyTextViewId(R.id.body_text_view)
                        .setAdvertiserTextViewId(R.id.advertiser_textView)
                        .setIconImageViewId(R.id.icon_image_view)
                        .setMediaContentViewGroupId(R.id.media_view_container)
                        .setOptionsContentViewGroupId(R.id.ad_options_view)
                        .setCallToActionButtonId(R.id.cta_button)
                        .build();
            } else {
                binder = new MaxNativeAdViewBinder.Builder(R.layout.include_applovin_native_layout)
                        .setTitleTextViewId(R.id.title_text_view)
                        .setBodyTextViewId(R.id.body_text_view)
                        .setAdvertiserTextViewId(R.id.advertiser_textView)
                        .setIconImageViewId(R.id.icon_image_view)
                        .setMediaContentViewGroupId(R.id.media_view_container)
                        .setOptionsContentViewGroupId(R.id.ad_options_view)
                        .setCallToActionButtonId(R.id.cta_button)
                        .build();
            }
            // nativeAdView is the template handed to loadAd. The loaded view arrives through
            // onNativeAdLoaded, whose parameter of the same name hides this static field.
            nativeAdView = new MaxNativeAdView(binder, activity);
            nativeAdLoader = new MaxNativeAdLoader(adIdApplovin, activity);
            // The revenue callback is intentionally empty, so paid events are received and
            // dropped.
            nativeAdLoader.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(final MaxAd ad) {
                }
            });
            // Both listeners are attached before loadAd is called at the end of this block.
            nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {

                @Override
                public void onNativeAdClicked(final MaxAd ad) {
                    super.onNativeAdClicked(ad);
                    showLog("Native Applovin : onNativeAdClicked");
                }

                @Override
                public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                    super.onNativeAdLoaded( nativeAdView, ad );

                    DebugLog.appendAndLog(new StringBuilder("Native Applovin : onNativeAdLoaded-"), which);
                    // The stored field is chosen by the key. "asnWelcome" goes to
                    // maxNativeViewWelcome while "anWelcome" goes to maxNativeViewNativeWelcome,
                    // and "asnScroll" goes to maxNativeViewSqNtvScroll while "anScroll" goes to
                    // maxNativeViewScroll. An unknown key stores nothing.
                    if (which.equals("asnWelcome")) {
                        maxNativeViewWelcome = nativeAdView;
                    } else if (which.equals("asnHome")) {
                        maxNativeViewHome = nativeAdView;
                    } else if (which.equals("asnExit")) {
                        maxNativeViewExit = nativeAdView;
                    } else if (which.equals("anMenu")) {
                        maxNativeViewMenu = nativeAdView;
                    }else if (which.equals("anSmall")) {
                        maxNativeViewSmall = nativeAdView;
                    }else if (which.equals("anSmallHome")) {
                        maxNativeViewSmallHome = nativeAdView;
                    }else if (which.equals("anSmallScroll")) {
                        maxNativeViewSmallScroll = nativeAdView;
                    }else if (which.equals("anScroll")) {
                        maxNativeViewScroll = nativeAdView;
                    } else if (which.equals("anMedium")) {
                        maxNativeViewMedium = nativeAdView;
                    } else if (which.equals("anBanner")) {
                        maxNativeViewBanner = nativeAdView;
                    } else if (which.equals("anBannerHome")) {
                        maxNativeViewBannerHome = nativeAdView;
                    } else if (which.equals("anWelcome")) {
                        maxNativeViewNativeWelcome = nativeAdView;
                    } else if (which.equals("anExit")) {
                        maxNativeViewNativeExit = nativeAdView;
                    }else if (which.equals("anPopup")) {
                        maxNativeViewPopup = nativeAdView;
                    }else if (which.equals("asnCommon")) {
                        maxNativeViewCommon = nativeAdView;
                    } else if (which.equals("asnScroll")) {
                        maxNativeViewSqNtvScroll = nativeAdView;
                    }
                }

                @Override
                public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                    super.onNativeAdLoadFailed(adUnitId, error);
                    showLog("Native Applovin : onNativeAdLoadFailed" + error);
                    // Native ads fall back to InMobi instead of Unity, using the "inmobi_native"
                    // preference id.
                    preLoadInMobiNative(activity, App.getPref("inmobi_native"), which);
                }


            });
            nativeAdLoader.loadAd(nativeAdView);
        } else {
            preLoadInMobiNative(activity, App.getPref("inmobi_native"), which);
        }
    }

    /**
     * which must not be null when a flag is to be set. Only "arvCommon", "arvRemoveTag" and
     * "arvTemplates" switch a flag, and they do so before the id check.
     */
    public static void preLoadApplovinReward(final Activity activity, String adIdApplovin, final String which) {

        showLog("********** preLoad AppLovin Reward ********"+adIdApplovin);
        showLog("========PRELOAD-REWARD-APPLOVIN=====type->"+which+"-- ad_rv_common->"+ad_rv_common);

        if (which.equals("arvCommon")) {
            ad_rv_common = "APPLOVIN";
        } else if (which.equals("arvRemoveTag")) {
            ad_rv_remove_tag = "APPLOVIN";
        } else if (which.equals("arvTemplates")) {
            ad_rv_template = "APPLOVIN";
        }
        if (adIdApplovin != null && adIdApplovin.equals("")==false) {

            // getInstance takes the ad unit id, so calls with the same id work on the rewarded ad
            // the SDK returns for that id.
            alReward = MaxRewardedAd.getInstance(adIdApplovin, activity);
            alReward.loadAd();
            // isReady() is read straight after loadAd(). The Unity rewarded preload with
            // "unity_reward_social" therefore runs whenever the ad is not ready at this moment,
            // and no load callback is involved.
            if(!alReward.isReady()){
                preLoadUnityReward(activity, App.getPref("unity_reward_social"), which);
            }
        } else {
            preLoadUnityReward(activity, App.getPref("unity_reward_social"), which);
        }
    }

    /*********************
     APPLOVIN
     *********************/

    public static void preLoadApplovinSquareBanner(Activity context, String ads_id, String key) {

        // The slot is marked as AppLovin before the id is checked, so it stays marked even when
        // the id is empty and the work passes straight to the fallback. key must not be null,
        // since equals is called on it. An unrecognised key changes no slot, but the ad still
        // loads.
        showLog("********** preLoad AppLovin Square_banner ********" + key);

        if (key.equals("asbHome"))
            ad_s_banner_home = "APPLOVIN";
        else if (key.equals("asbCommon"))
            ad_s_banner_common = "APPLOVIN";
        else if (key.equals("asbWelcome"))
            ad_s_banner_welcome = "APPLOVIN";
        else if (key.equals("asbExit"))
            ad_s_banner_exit = "APPLOVIN";
        else if (key.equals("asbScroll"))
            ad_s_banner_scroll = "APPLOVIN";
        else if (key.equals("aiaBanner"))
            ad_s_banner_ia_common = "APPLOVIN";
        else if (key.equals("aiaBannerHome")) {
            showLog("type.equals(KEY_GA_IAB_HOME) = KEY_APPLOVIN");
            ad_s_banner_ia_home = "APPLOVIN";
        } else if (key.equals("aiaBannerScroll"))
            ad_s_banner_ia_scroll = "APPLOVIN";

        if (ads_id != null && !ads_id.equals("")) {
            showLog("Applovin sqr banner = aId-" + ads_id);
            // MREC is the 300 by 250 dp format, so the view is sized to match below.
            alsBanner = new MaxAdView(ads_id, MaxAdFormat.MREC, context);
            // Converts dp to pixels for this screen. At density 2.0 this gives 600 by 500 px.
            int width = AppLovinSdkUtils.dpToPx(context, 300);
            int height = AppLovinSdkUtils.dpToPx(context, 250);
            alsBanner.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
            alsBanner.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            // Set before stopAutoRefresh so the pause applies at once rather than after the
            // current refresh.
            alsBanner.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            alsBanner.stopAutoRefresh();
            alsBanner.loadAd();
            alsBanner.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdLoaded(final MaxAd ad) {
                    // Banner ad is ready to be shown.
                    DebugLog.appendAndLog(new StringBuilder("Applovin Square onAdLoaded"), key);
                    if (alsBanner != null) {
                        showLog("Applovin Square Assign Applovin");
                    } else {
                        showLog("Applovin Square Null Applovin");
                    }
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    // Banner ad failed to load; fall back to AdColony.
                    DebugLog.appendAndLog(new StringBuilder("Applovin Square onAdLoadFailed "), key);
                    // The same key is passed on, so the fallback fills the same slot.
                    preloadAdcolonySquareBanner(context, App.getPref("adcolony_banner_300x250"), key);


                }

                @Override
                public void onAdClicked(final MaxAd ad) {

                    showLog("Applovin Square onAdClicked");
                }

                @Override
                public void onAdExpanded(MaxAd ad) {
                    showLog("Applovin Square onAdExpanded");
                }

                @Override
                public void onAdCollapsed(MaxAd ad) {
                    showLog("Applovin Square onAdCollapsed");

                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    showLog("Applovin Square onAdDisplayed");

                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    showLog("Applovin Square onAdHidden");

                }


                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    showLog("Applovin Square onAdDisplayFailed");
                }
            });
        } else {
            // no AppLovin id: fall back to AdColony
            preloadAdcolonySquareBanner(context, App.getPref("adcolony_banner_300x250"), key);
        }


    }

    /*********************
     INMOBI
     *********************/

    public static void preLoadInMobiBanner(Activity activity, String ads_id, String type) {

        // The slot is marked before the id check, so an empty id still marks it as InMobi with no
        // ad loaded. Only "abHome", "abCommon" and "ab90" mark a slot; any other type still loads.
        // type must not be null.
        showLog("********** preLoad InMobi Bannenr ********" + type);

        if (type.equals("abHome")) {
            ad_banner_home = "INMOBI";
        } else if (type.equals("abCommon")) {
            ad_banner_common = "INMOBI";
        } else if (type.equals("ab90")) {
            ad_banner_90 = "INMOBI";
        }

        if (ads_id != null && !ads_id.equals("")) {

            // The placement id must be a decimal number that fits in a long. Anything else throws
            // NumberFormatException before any ad object is built.
            long pId = Long.parseLong(ads_id);
            showLog("---inMobi-preLoadInMobiBanner----" + ads_id);

            imbBanner = new InMobiBanner(activity, pId);
            // The layout size below is taken from the same 320 by 50 so the view matches the
            // requested ad.
            imbBanner.setBannerSize(320, 50);

            int widthCompensation = toPixelUnits(320, activity);
            int heightCompensation = toPixelUnits(50, activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthCompensation, heightCompensation, Gravity.CENTER_HORIZONTAL);
            imbBanner.setLayoutParams(params);
            // The listener is attached before load() so no load callback is missed.
            imbBanner.setListener(new BannerAdEventListener() {
                @Override
                public void onAdLoadSucceeded(InMobiBanner inMobiBanner, AdMetaInfo adMetaInfo) {
                    super.onAdLoadSucceeded(inMobiBanner, adMetaInfo);
                    showLog("---inMobi-banner-onAdLoadSucceeded");

                    // This is the only place the banner reference used for display is updated.
                    imbBannerCommon = inMobiBanner;
                }

                @Override
                public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus adRequestStatus) {
                    super.onAdLoadFailed(inMobiBanner, adRequestStatus);
                    showLog("---inMobi-banner-onAdLoadFailed-" +
                            adRequestStatus.getMessage() + "--" + adRequestStatus.getStatusCode());
                }

                @Override
                public void onAdFetchSuccessful(InMobiBanner inMobiBanner, AdMetaInfo adMetaInfo) {
                    super.onAdFetchSuccessful(inMobiBanner, adMetaInfo);
                    showLog("---inMobi-banner-onAdFetchSuccessful");

                }

                @Override
                public void onAdFetchFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus adRequestStatus) {
                    super.onAdFetchFailed(inMobiBanner, adRequestStatus);
                    showLog("---inMobi-banner-failed");
                }
            });
            imbBanner.load();
        }
    }

    /**
     * Same marking rule as the banner: the slot is set before the id check. "aiSplash" is accepted
     * but marks nothing, so no slot field records the network for the splash.
     */
    public static void preLoadInMobiInterstitial(Activity activity, String ads_id, String type) {

        showLog("********** preLoad InMobi Interstitial ********" + type);

        if (type.equals("aiSplash")) {
            // the splash slot records no network
        } else if (type.equals("aiWelcome")) {
            ad_inter_welcome = "INMOBI";
        } else if (type.equals("aiCommon")) {
            ad_inter_common = "INMOBI";
        } else if (type.equals("aiExit")) {
            ad_inter_exit = "INMOBI";
        } else if (type.equals("aiLogin")) {
            ad_inter_login = "INMOBI";
        }

        if (ads_id != null && !ads_id.equals("")) {

            // A non-numeric id throws NumberFormatException here.
            long pId = Long.parseLong(ads_id);

            imInterstitial = new InMobiInterstitial(activity, pId, new InterstitialAdEventListener() {
                @Override
                public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                    showLog("onAdLoadSuccessful interstitial with bid " + adMetaInfo.getBid());

                }

                @Override
                public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus adRequestStatus) {
                    showLog("Unable to load interstitial ad (error message: " + adRequestStatus.getMessage());
                }

                @Override
                public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
                    showLog("onAdWillDisplay interstitial");
                }

                @Override
                public void onAdDisplayed(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                    showLog("onAdDisplayed interstitial");
                }

                @Override
                public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                    showLog("onAdDisplayFailed interstitial");
                }

                @Override
                public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                    showLog("onAdDismissed interstitial");
                }

                @Override
                public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                    showLog("onAdClicked interstitial " + map.size());
                }

                @Override
                public void onAdFetchSuccessful(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                    showLog("onAdFetchSuccessful interstitial with bid " + adMetaInfo.getBid());
                }

                @Override
                public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                    showLog("onRewardsUnlocked interstitial " + map);
                }

                @Override
                public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
                    showLog("onUserWillLeaveApplication interstitial");
                }
            });
            // Replaces any earlier interstitial, whichever slot type loaded it.
            imInterstitial.load();
        }

    }

    /**
     * Takes no slot key. Any call marks the extra slot as InMobi, even when the id is empty and
     * nothing loads.
     */
    public static void preLoadInMobiInterstitialExtra(Activity activity, String ads_id) {

        showLog("********** preLoad InMobi Interstitial Extra ********");

        ad_inter_extra = "INMOBI";

        if (ads_id != null && !ads_id.equals("")) {

            long pId = Long.parseLong(ads_id);

            imInterstitialExtra = new InMobiInterstitial(activity, pId, new InterstitialAdEventListener() {
                @Override
                public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                    showLog("onAdLoadSuccessful interstitial with bid " + adMetaInfo.getBid());

                }

                @Override
                public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus adRequestStatus) {
                    showLog("Unable to load interstitial ad (error message: " + adRequestStatus.getMessage());
                }

                @Override
                public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
                    showLog("onAdWillDisplay interstitial");
                }

                @Override
                public void onAdDisplayed(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                    showLog("onAdDisplayed interstitial");
                }

                @Override
                public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                    showLog("onAdDisplayFailed interstitial");
                }

                @Override
                public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                    showLog("onAdDismissed interstitial");
                }

                @Override
                public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                    showLog("onAdClicked interstitial " + map.size());
                }

                @Override
                public void onAdFetchSuccessful(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                    showLog("onAdFetchSuccessful interstitial with bid " + adMetaInfo.getBid());
                }

                @Override
                public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                    showLog("onRewardsUnlocked interstitial " + map);
                }

                @Override
                public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
                    showLog("onUserWillLeaveApplication interstitial");
                }
            });
            imInterstitialExtra.load();
        }

    }

    /**
     * Sixteen native slot keys are recognised. An unknown type marks nothing but still loads into
     * the shared imNative, replacing the previous one.
     */
    public static void preLoadInMobiNative(Activity activity, String ads_id, String type) {

        showLog("********** preLoad InMobiNative ********" + type);

        if (type.equals("anWelcome")) {
            ad_native_welcome = "INMOBI";
        } else if (type.equals("anScroll")) {
            ad_native_scroll = "INMOBI";
        } else if (type.equals("anExit")) {
            ad_native_exit = "INMOBI";
        } else if (type.equals("anMenu")) {
            ad_native_menu = "INMOBI";
        } else if (type.equals("anSmall")) {
            ad_native_small = "INMOBI";
        } else if (type.equals("anSmallHome")) {
            ad_native_small_home = "INMOBI";
        } else if (type.equals("anSmallScroll")) {
            ad_native_small_scroll = "INMOBI";
        } else if (type.equals("anPopup")) {
            ad_native_popup = "INMOBI";
        } else if (type.equals("asnHome")) {
            ad_s_native_home = "INMOBI";
        } else if (type.equals("asnCommon")) {
            ad_s_native_common = "INMOBI";
        } else if (type.equals("asnExit")) {
            ad_s_native_exit = "INMOBI";
        } else if (type.equals("asnScroll")) {
            ad_s_native_scroll = "INMOBI";
        } else if (type.equals("asnWelcome")) {
            ad_s_native_welcome = "INMOBI";
        } else if (type.equals("anMedium")) {
            ad_native_medium = "INMOBI";
        } else if (type.equals("anBannerHome")) {
            ad_native_banner_home = "INMOBI";
        } else if (type.equals("anBanner")) {
            ad_native_banner = "INMOBI";
        }

        if (ads_id != null && !ads_id.equals("")) {

            long pId = Long.parseLong(ads_id);

            imNative = new InMobiNative(activity, pId, new NativeAdEventListener() {
                @Override
                public void onAdLoadSucceeded(InMobiNative inMobiNative, AdMetaInfo adMetaInfo) {
                    super.onAdLoadSucceeded(inMobiNative, adMetaInfo);


                    // Only a successful load replaces the reference used for display.
                    imNativeCommon = inMobiNative;
                    showLog("=preLoad InMobiNative===onAdLoadSucceeded");

                }

                @Override
                public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus adRequestStatus) {
                    super.onAdLoadFailed(inMobiNative, adRequestStatus);
                    showLog("=preLoad InMobiNative===onAdLoadFailed");
                }
            });

            // Registered before load() so video events from this ad are reported.
            imNative.setVideoEventListener(new VideoEventListener() {
                @Override
                public void onAudioStateChanged(InMobiNative inMobiNative, boolean muted) {
                    super.onAudioStateChanged(inMobiNative, muted);
                    showLog("Audio state changed");
                }

                @Override
                public void onVideoCompleted(InMobiNative inMobiNative) {
                    super.onVideoCompleted(inMobiNative);
                    showLog("Video completed");
                }

                @Override
                public void onVideoSkipped(InMobiNative inMobiNative) {
                    super.onVideoSkipped(inMobiNative);
                    showLog("Video skipped");
                }
            });
            imNative.load();
        }
    }

    /**
     * The rewarded ad is built as an InMobiInterstitial. Its reward callback below only logs and
     * grants nothing itself. Only the three "arv" keys mark a slot.
     */
    public static void preLoadInMobiReward(Activity context, String placementId, String adRVKey) {

        showLog("********** preLoad InMobi Reward ********");

        // Logged before the key is applied, so this shows the previous ad_rv_common value.
        showLog("========PRELOAD-REWARD-INMOBI=====type->" + adRVKey + "\nad_rv_common->" + ad_rv_common);

        if (adRVKey.equals("arvCommon")) {
            ad_rv_common = "INMOBI";
        } else if (adRVKey.equals("arvRemoveTag")) {
            ad_rv_remove_tag = "INMOBI";
        } else if (adRVKey.equals("arvTemplates")) {
            ad_rv_template = "INMOBI";
        }
        showLog("preLoadInMobiInterstitial");
        if (placementId != null && !placementId.equals("")) {

            // As with the other placements, a non-numeric id throws here.
            long pId = Long.parseLong(placementId);

            imReward = new InMobiInterstitial(context, pId, new InterstitialAdEventListener() {
                @Override
                public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                    showLog("onAdLoadSucceeded : Ad can now be shown!");
                }

                @Override
                public void onAdDisplayed(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                    showLog("onAdDisplayed: Reward");
                    super.onAdDisplayed(inMobiInterstitial, adMetaInfo);
                }

                @Override
                public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
                    showLog("onAdDisplayed: Reward");
                    super.onAdDisplayed(inMobiInterstitial);
                }

                @Override
                public void onRewardsUnlocked(final InMobiInterstitial inMobiInterstitial, final Map<Object, Object> map) {
                    showLog("onRewardsUnlocked : Ad rewards unlocked!");

                }

                @Override
                public void onAdFetchFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus adRequestStatus) {
                    showLog("onAdFetchFailed: Reward");
                    super.onAdFetchFailed(inMobiInterstitial, adRequestStatus);
                }

                @Override
                public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                    showLog("onAdDisplayFailed: Reward");
                    super.onAdDisplayFailed(inMobiInterstitial);
                }

                @Override
                public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
                    showLog("onUserLeftApplication: Reward");
                    super.onUserLeftApplication(inMobiInterstitial);
                }

                @Override
                public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                    showLog("onAdDismissed: Reward");
                    super.onAdDismissed(inMobiInterstitial);
                }

                @Override
                public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
                    showLog("onAdReceived: Reward");
                    super.onAdReceived(inMobiInterstitial);
                }

                @Override
                public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
                    showLog("onAdWillDisplay: Reward");
                    super.onAdWillDisplay(inMobiInterstitial);
                }
            });
            // Replaces any earlier rewarded ad, regardless of key.
            imReward.load();
        }
    }

    public static void preLoadInMobiSquareBanner(final Activity activity, String placementID, final String type) {
        showLog("********** preLoad InMobi Squre_Banner ********"+type);
        // Each step of a fallback chain stamps its network name on the slot before loading. After
        // a chain runs, the slot names the last network tried, whether or not that network filled.
        if(type.equals("asbHome"))
            ad_s_banner_home = "INMOBI";
        else if(type.equals("asbCommon"))
            ad_s_banner_common = "INMOBI";
        else if(type.equals("asbWelcome"))
            ad_s_banner_welcome = "INMOBI";
        else if(type.equals("asbExit"))
            ad_s_banner_exit = "INMOBI";
        else if(type.equals("asbScroll"))
            ad_s_banner_scroll = "INMOBI";
        else if(type.equals("aiaBanner"))
            ad_s_banner_ia_common = "INMOBI";
        else if(type.equals("aiaBannerHome"))
            ad_s_banner_ia_home = "INMOBI";
        else if(type.equals("aiaBannerScroll"))
            ad_s_banner_ia_scroll = "INMOBI";

        if (placementID != null && !placementID.equals("")) {
            // The placement must be all digits, since parseLong throws NumberFormatException on
            // anything else, including surrounding spaces.
            long placementId = Long.parseLong(placementID);
            imsBanner = new InMobiBanner(activity, placementId);
            // The requested ad size is 320x250, matching the layout size below, and auto refresh
            // is off so the preloaded creative stays fixed.
            imsBanner.setBannerSize(320, 250);
            // With auto refresh off, the creative changes only when load is called again.
            imsBanner.setEnableAutoRefresh(false);
            int widthInPixels = toPixelUnits(320, activity);
            int heightInPixels = toPixelUnits(250, activity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthInPixels, heightInPixels, Gravity.CENTER_HORIZONTAL);
            imsBanner.setLayoutParams(layoutParams);

            // Set the listener
            imsBanner.setListener(new BannerAdEventListener() {
                                      @Override
                                      public void onAdDismissed(InMobiBanner inMobiBanner) {
                                          super.onAdDismissed(inMobiBanner);
                                          showLog("---inMobi-square-banner-onAdDismissed");
                                      }

                                      @Override
                                      public void onAdDisplayed(InMobiBanner inMobiBanner) {
                                          super.onAdDisplayed(inMobiBanner);
                                          showLog("---inMobi-square-banner-onAdDisplayed");
                                      }

                                      @Override
                                      public void onAdFetchFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                                          super.onAdFetchFailed(inMobiBanner, inMobiAdRequestStatus);
                                          // Failure is only logged here; this method starts no
                                          // further network, so the InMobi square banner is the
                                          // end of its chain.
                                          DebugLog.log(new StringBuilder("---inMobi-square-banner-failed "), type);
                                      }

                                      @Override
                                      public void onRewardsUnlocked(InMobiBanner inMobiBanner, Map<Object, Object> map) {
                                          super.onRewardsUnlocked(inMobiBanner, map);
                                      }

                                      @Override
                                      public void onUserLeftApplication(InMobiBanner inMobiBanner) {
                                          super.onUserLeftApplication(inMobiBanner);
                                          showLog("---inMobi-square-banner-onUserLeftApplication");
                                      }

                                      @Override
                                      public void onAdLoadSucceeded(InMobiBanner inMobiBanner, AdMetaInfo adMetaInfo) {
                                          super.onAdLoadSucceeded(inMobiBanner, adMetaInfo);
                                          // Only a successful load replaces imsBannerCommon. After
                                          // a failed fetch it keeps whatever banner it held
                                          // before, or null.
                                          imsBannerCommon = inMobiBanner;
                                      }
                                  }

            );
            // Load the ad
            imsBanner.load();
        }
    }

    /**
     * Inline adaptive AdMob banner; a failed or empty unit falls back to the AppLovin 300x250
     * banner with the same type.
     */
    public static void preLoadInlineAdaptiveBanner(final Activity activity, String adUnitID, final String type) {
        showLog("********** preLoad Admob Inline_Banner  ********");

        if (adUnitID != null && !adUnitID.equals("")) {
            gaiaBannerTemp = new AdView(activity);
            gaiaBannerTemp.setAdUnitId(adUnitID);
            AdRequest adRequest = new AdRequest.Builder().build();

            // The width is fixed at 320 dp, and the SDK picks the height for the current
            // orientation.
            AdSize adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(activity, 320);
            gaiaBannerTemp.setAdSize(adSize);
            gaiaBannerTemp.loadAd(adRequest);
            if(gaiaBannerTemp != null) {
                gaiaBannerTemp.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        showLog("---preLoadInlineAdaptiveBanner--onAdFailedToLoad- type = " + type + " - " + loadAdError.getMessage() + loadAdError.getCode());
                        preLoadApplovinSquareBanner(activity, App.getPref("applovin_banner_300x250"), type);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        DebugLog.log(new StringBuilder("---preLoadInlineAdaptiveBanner--onAdLoaded - type = "), type);
                    }
                });

                // Only these three types keep a dedicated reference. For any other type, the view
                // is reachable only through gaiaBannerTemp until the next call replaces it.
                if (type.equals("aiaBanner"))
                    gaiaBannerCommon = gaiaBannerTemp;
                else if (type.equals("aiaBannerHome"))
                    gaiaBannerHome = gaiaBannerTemp;
                else if (type.equals("aiaBannerScroll"))
                    gaiaBannerScroll = gaiaBannerTemp;
            }

        }else {
            // An empty or null ad unit skips AdMob and goes straight to AppLovin, without changing
            // any slot field here.
            preLoadApplovinSquareBanner(activity, App.getPref("applovin_banner_300x250"), type);
        }
    }

    /**
     * The chain is Unity banner, then AdColony banner, then InMobi banner. The same adType is
     * passed along so each step can restamp the slot.
     */
    public static void preLoadUnityBanner(final Activity activity, String placementID, final String adType) {
        showLog("********** preLoad Unity Banner ********"+adType);

        if(adType.equals("abHome"))
            ad_banner_home = "UNITY";
        else if(adType.equals("abCommon"))
            ad_banner_common = "UNITY";
        else if(adType.equals("ab90"))
            ad_banner_90 = "UNITY";
        if (placementID != null && !placementID.equals("")) {
            // A single bottomBanner serves every banner type, so a second call replaces the first
            // view before it is shown.
            bottomBanner = new BannerView(activity, placementID, new UnityBannerSize(320, 50));
            // Set the listener
            BannerView.IListener bIListener = new BannerView.IListener() {
                public void onBannerClick(BannerView bannerAdView) {
                    showLog("onBannerClick: " + bannerAdView.getPlacementId());
                }

                // On a failed Unity load, the adcolony_banner key is read at that moment, not when
                // this preload started.
                public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo bannerErrorInfo) {
                    DebugLog.log(new StringBuilder("Unity Ads failed to load banner for ").append(bannerAdView.getPlacementId()).append(" with error: [").append(bannerErrorInfo.errorCode).append("] "), bannerErrorInfo.errorMessage);
                    preloadAdcolonyBanner(activity, App.getPref("adcolony_banner"), adType);
                }

                public void onBannerLeftApplication(BannerView bannerAdView) {
                    showLog("onBannerLeftApplication: " + bannerAdView.getPlacementId());
                }

                public void onBannerLoaded(BannerView bannerAdView) {
                    showLog("Unity onBannerLoaded: " + bannerAdView.getPlacementId());
                }
            };

            bottomBanner.setListener(bIListener);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            bottomBanner.setLayoutParams(layoutParams);
            // Load Unity banner ad
            bottomBanner.load();
        }else
            preloadAdcolonyBanner(activity, App.getPref("adcolony_banner"), adType);
    }

    public static void preLoadUnityInterstitial(final Activity activity, String placementID, final String type) {
        showLog("********** preLoad Unity Interstitial ********"+type);
        // aiSplash leaves every interstitial slot field unchanged but still loads and falls back
        // to AdColony. Unknown types behave the same way.
        if(!type.equals("aiSplash"))
            if(type.equals("aiWelcome"))
                ad_inter_welcome = "UNITY";
            else if(type.equals("aiCommon"))
                ad_inter_common = "UNITY";
            else if(type.equals("aiExit"))
                ad_inter_exit = "UNITY";
            else if(type.equals("aiLogin"))
                ad_inter_login = "UNITY";

        if (placementID != null && !placementID.equals("")) {
            showLog("Loading ad for " + placementID + "...");
            UnityAds.load(placementID, new IUnityAdsLoadListener() {
                public void onUnityAdsAdLoaded(String placementId) {
                    showLog("Ad for " + placementId + " loaded");
                }

                public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                    DebugLog.log(new StringBuilder().append("Ad for ").append(placementId).append(" failed to load: [").append(error).append("] "), message);
                    preLoadAdColonyInterstitial(activity, App.getPref("adcolony_interstitial"),type);
                }
            });
        }else
            preLoadAdColonyInterstitial(activity, App.getPref("adcolony_interstitial"),type);
    }

    /**
     * The extra interstitial has its own chain ending in the AdColony extra loader, and it never
     * touches the per-slot interstitial fields.
     */
    public static void preLoadUnityInterstitialExtra(final Activity activity, String placementID) {
        showLog("********** preLoad Unity Interstitial Extra********");
        // This is set to UNITY before any load attempt, even when the placement is empty.
        ad_inter_extra = "UNITY";
        if (placementID != null && !placementID.equals("")) {
            showLog("Loading ad for " + placementID + "...");
            UnityAds.load(placementID, new IUnityAdsLoadListener() {
                public void onUnityAdsAdLoaded(String placementId) {
                    showLog("Ad for " + placementId + " loaded");
                }

                public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                    DebugLog.log(new StringBuilder().append("Ad for ").append(placementId).append(" failed to load: [").append(error).append("] "), message);
                    preLoadAdColonyInterstitialExtra(activity, App.getPref("adcolony_interstitial"));
                }
            });
        }else
            preLoadAdColonyInterstitialExtra(activity, App.getPref("adcolony_interstitial"));
    }

    /**
     * Unity rewarded ads fall back to the AdColony reward loader using the adcolony_reward key.
     */
    public static void preLoadUnityReward(final Activity activity, String placementID, final String type) {
        showLog("********** preLoad Unity Reward ********");
        // ad_rv_common is logged before the type check below, so the log shows the value from the
        // previous run.
        showLog("========PRELOAD-REWARD-UNITY=====type->"+type+"\nad_rv_common->"+ad_rv_common);

        if(type.equals("arvCommon"))
            ad_rv_common = "UNITY";
        else if(type.equals("arvRemoveTag"))
            ad_rv_remove_tag = "UNITY";
        else if(type.equals("arvTemplates"))
            ad_rv_template = "UNITY";

        if (placementID != null && !placementID.equals("")) {
            showLog("Loading ad for " + placementID + "...");
            UnityAds.load(placementID, new IUnityAdsLoadListener() {
                public void onUnityAdsAdLoaded(String placementId) {
                    DebugLog.log(new StringBuilder("Unity onUnityAdsAdLoaded for ").append(placementId).append(" type - "), type);
                }

                public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                    DebugLog.log(new StringBuilder().append("onUnityAdsFailedToLoad Ad for ").append(placementId).append(" failed to load: [").append(error).append("] ").append(message).append("-- type - "), type);
                    preLoadAdColonyInterstitialReward(activity, App.getPref("adcolony_reward"),type);
                }
            });
        }else
            preLoadAdColonyInterstitialReward(activity, App.getPref("adcolony_reward"),type);
    }

    /**
     * Middle step of the banner chain. An unfilled or empty zone moves on to the InMobi 320x50
     * banner.
     */
    public static void preloadAdcolonyBanner(final Activity activity, String placementID, final String type) {
        showLog("********** preLoad Adcolony Banner ********"+type);
        if(type.equals("abHome"))
            ad_banner_home = "ADCOLONY";
        else if(type.equals("abCommon"))
            ad_banner_common = "ADCOLONY";
        else if(type.equals("ab90"))
            ad_banner_90 = "ADCOLONY";
        if (placementID != null && !placementID.equals("")) {
            AdColony.requestAdView(placementID, new AdColonyAdViewListener() {
                @Override
                public void onRequestFilled(AdColonyAdView ad) {
                    showLog("onRequestFilled Banner");
                    // One acBanner is shared by abHome, abCommon and ab90, so the last filled
                    // request wins.
                    acBanner = ad;
                }

                @Override
                public void onRequestNotFilled(AdColonyZone zone) {
                    super.onRequestNotFilled(zone);
                    showLog("onRequestNotFilled Banner--"+zone.toString());
                    preLoadInMobiBanner(activity,App.getPref("inmobi_banner"),type);
                }
            }, AdColonyAdSize.BANNER, new AdColonyAdOptions());
        }else
            preLoadInMobiBanner(activity,App.getPref("inmobi_banner"),type);
    }

    /**
     * Square counterpart of the banner chain: AdColony medium rectangle first, then InMobi 300x250
     * on no fill or an empty zone.
     */
    public static void preloadAdcolonySquareBanner(final Activity activity, String placementID, final String type) {
        showLog("********** preLoad Adcolony Square_Banner ********"+type);
        if(type.equals("asbHome"))
            ad_s_banner_home = "ADCOLONY";
        else if(type.equals("asbCommon"))
            ad_s_banner_common = "ADCOLONY";
        else if(type.equals("asbWelcome"))
            ad_s_banner_welcome = "ADCOLONY";
        else if(type.equals("asbExit"))
            ad_s_banner_exit = "ADCOLONY";
        else if(type.equals("asbScroll"))
            ad_s_banner_scroll = "ADCOLONY";
        else if(type.equals("aiaBanner"))
            ad_s_banner_ia_common = "ADCOLONY";
        else if(type.equals("aiaBannerHome")) {
            showLog("type.equals(KEY_GA_IAB_HOME) = KEY_ADCOLONY");
            ad_s_banner_ia_home = "ADCOLONY";
        }
        else if(type.equals("aiaBannerScroll"))
            ad_s_banner_ia_scroll = "ADCOLONY";

        if (placementID != null && !placementID.equals("")) {
            AdColony.requestAdView(placementID, new AdColonyAdViewListener() {
                @Override
                public void onRequestFilled(AdColonyAdView ad) {
                    DebugLog.log(new StringBuilder("onRequestFilled SquareBanner"), type);
                    // acSBanner is shared by every square and inline type in the same way acBanner
                    // is.
                    acSBanner = ad;
                }

                @Override
                public void onRequestNotFilled(AdColonyZone zone) {
                    super.onRequestNotFilled(zone);
                    DebugLog.log(new StringBuilder("onRequestNotFilled SquareBanner--").append(zone.getZoneType()).append(" type = "), type);
                    preLoadInMobiSquareBanner(activity, App.getPref("inmobi_banner_300x250"), type);
                }
            }, AdColonyAdSize.MEDIUM_RECTANGLE, new AdColonyAdOptions());
        }else
            preLoadInMobiSquareBanner(activity, App.getPref("inmobi_banner_300x250"), type);
    }

    /**
     * Reads the slot layout from remote config and then preloads the home screen ads in a fixed
     * order. Each preload starts its own asynchronous load and fallback chain.
     */
    public static void preloadAllAdsHome(final Activity activity) {
        showLog("****** preloadAllAdsHome ******");
        // onComplete runs whether the fetch succeeded or failed. On failure, getString returns the
        // previously activated values, or an empty string for keys never set. An empty value falls
        // through to every else branch below.
        App.remoteConfig.fetchAndActivate()
                .addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        Const.abBnr = App.remoteConfig.getString("banner");
                        Const.abSqrExit = App.remoteConfig.getString("square_ads_exit");
                        Const.abSqrCommon = App.remoteConfig.getString("square_ads");
                        Const.abSqrScroll = App.remoteConfig.getString("square_ads_scroll");

                        DebugLog.log(new StringBuilder("====RemotConfig == HOME == \n abBnr = ").append(Const.abBnr)
                                .append("\n abSqrExit = ").append(Const.abSqrExit)
                                .append("\n abSqrCommon = ").append(Const.abSqrCommon)
                                .append("\n abSqrScroll = ").append(Const.abSqrScroll)
                                .append("\n abRewardCommon = "), Const.abRewardCommon);

                        // Any value other than ADMOB_NATIVE, including an empty one, preloads the
                        // standard banner for abCommon.
                        if (Const.abBnr.equals("ADMOB_BANNER_300X250")) {
                            preLoadAdmobBanner(activity, App.getPref("banner"), "abCommon");
                        } else if (Const.abBnr.equals("ADMOB_NATIVE")) {
                            preLoadAdmobNative(activity, App.getPref("native_banner"),"anBanner");
                        }
                        else
                            preLoadAdmobBanner(activity, App.getPref("banner"), "abCommon");
                        preLoadAdmobBanner(activity, App.getPref("banner"), "abCommon");

                        if (Const.abSqrCommon.equals("ADMOB_BANNER_300X250")) {
                            preLoadAdmobSquareBanner(activity, App.getPref("banner_300x250"),"asbCommon");
                        } else if (Const.abSqrCommon.equals("ADMOB_NATIVE")) {
                            preLoadAdmobNative(activity, App.getPref("native_ads"), "asnCommon");
                        } else if (Const.abSqrCommon.equals("ADMOB_NATIVE_SMALL")) {
                            preLoadAdmobNative(activity, App.getPref("native_small"), "anSmall");
                        }else if (Const.abSqrCommon.equals("ADMOB_BANNER_INLINE_ADAPTIVE")) {
                            preLoadInlineAdaptiveBanner(activity, App.getPref("banner_inline_adaptive"), "aiaBanner");
                        }
                        else
                            preLoadAdmobSquareBanner(activity, App.getPref("banner_300x250"), "asbCommon");
                        // The common and plus interstitials load regardless of the remote config
                        // values.
                        preLoadAdmobInterstitial(activity, App.getPref("interstitial"), "aiCommon");

                        if (Const.abSqrScroll.equals("ADMOB_BANNER_300X250")) {
                            preLoadAdmobSquareBanner(activity, App.getPref("banner_300x250_scroll"),"asbScroll");
                        } else if (Const.abSqrScroll.equals("ADMOB_NATIVE")) {
                            preLoadAdmobNative(activity, App.getPref("native_scroll"), "asnScroll");
                        } else if (Const.abSqrScroll.equals("ADMOB_NATIVE_SMALL")) {
                            preLoadAdmobNative(activity, App.getPref("native_small_scroll"), "anSmallScroll");
                        }else if (Const.abSqrScroll.equals("ADMOB_BANNER_INLINE_ADAPTIVE")) {
                            preLoadInlineAdaptiveBanner(activity, App.getPref("banner_inline_adaptive_scroll"), "aiaBannerScroll");
                        }
                        else
                            preLoadInlineAdaptiveBanner(activity, App.getPref("banner_inline_adaptive_scroll"), "aiaBannerScroll");
                        preLoadAdmobInterstitial(activity, App.getPref("interstitial_plus"), "aiPlus");
                        if (Const.abSqrExit.equals("ADMOB_BANNER_300X250")) {
                            preLoadAdmobSquareBanner(activity, App.getPref("banner_300x250_exit"),"asbExit");
                        } else if (Const.abSqrExit.equals("ADMOB_NATIVE")) {
                            preLoadAdmobNative(activity, App.getPref("native_exit"), "asnExit");
                        }
                        else
                            preLoadAdmobSquareBanner(activity, App.getPref("banner_300x250_exit"), "asbExit");

                        // The exit native is requested under the type anExit from the same
                        // native_exit key used by the asnExit branch above.
                        if (SplashActivity.showExitScreen) {
                            preLoadAdmobNative(activity, App.getPref("native_exit"), "anExit");
                            preLoadAdmobInterstitial(activity, App.getPref("interstitial_exit"), "aiExit");
                        }
                    }
                });
    }

    /**
     * Preloads the home-screen placements only once remote config has finished fetching and
     * activating. The listener is tied to mActivity, so it is dropped if that activity stops
     * before the task completes.
     */
    public static void preloadAllAdsLogin(Activity mActivity) {
        showLog("****** preloadAllAdsHome ******");

        App.remoteConfig.fetchAndActivate().addOnCompleteListener(mActivity,
                new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        // The task result is never checked. On a failed fetch these reads return
                        // whatever values were last activated, or the defaults.
                        Const.abSqrHome = App.remoteConfig.getString("square_ads_home");
                        Const.abBnrHome = App.remoteConfig.getString("banner_home");

                        DebugLog.log(new StringBuilder("====RemotConfig = LOGIN ==\n abBnrHome = ").append(Const.abBnrHome)
                                .append("\n abSqrHome = "), Const.abSqrHome);

                        // Matching is exact and case-sensitive. Any value not listed falls through
                        // to the else branch, which loads the same square banner as the first
                        // case.
                        if (Const.abSqrHome.equals("ADMOB_BANNER_300X250")) {
                            preLoadAdmobSquareBanner(mActivity, App.getPref("banner_300x250_home"), "asbHome");
                        } else if (Const.abSqrHome.equals("ADMOB_NATIVE")) {
                            preLoadAdmobNative(mActivity, App.getPref("native_home"), "asnHome");
                        } else if (Const.abSqrHome.equals("ADMOB_BANNER_INLINE_ADAPTIVE")) {
                            preLoadInlineAdaptiveBanner(mActivity, App.getPref("banner_inline_adaptive_home"), "aiaBannerHome");
                        } else if (Const.abSqrHome.equals("ADMOB_NATIVE_SMALL")) {
                            preLoadAdmobNative(mActivity, App.getPref("native_small_home"), "anSmallHome");
                        } else {
                            preLoadAdmobSquareBanner(mActivity, App.getPref("banner_300x250_home"), "asbHome");
                        }

                        if (Const.abBnrHome.equals("ADMOB_BANNER")) {
                            preLoadAdmobBanner(mActivity, App.getPref("banner_home"), "abHome");
                        } else if (Const.abBnrHome.equals("ADMOB_NATIVE")) {
                            preLoadAdmobNative(mActivity, App.getPref("native_banner_home"), "anBannerHome");
                        } else {
                            preLoadAdmobBanner(mActivity, App.getPref("banner_home"), "abHome");
                        }

                        // This runs regardless of the abBnrHome branch above, together with the
                        // menu and popup natives.
                        preLoadAdmobBanner(mActivity, App.getPref("banner_home"), "abHome");
                        preLoadAdmobNative(mActivity, App.getPref("native_menu"), "anMenu");
                        preLoadAdmobNative(mActivity, App.getPref("native_popup"), "anPopup");


                        // The reward format is chosen independently of the banner formats. Any
                        // value other than "REWARD_INTERSTITIAL" preloads a rewarded video under
                        // the "arvCommon" tag.
                        Const.abRewardCommon = App.remoteConfig.getString("reward");
                        DebugLog.log(new StringBuilder("====RemotConfig == LOGIN == \n abRewardCommon = "), Const.abRewardCommon);
                        if (Const.abRewardCommon.equals("REWARD")) {
                            preLoadAdmobRewardVideo(mActivity, App.getPref("reward_common"), "arvCommon");
                        } else if (Const.abRewardCommon.equals("REWARD_INTERSTITIAL")) {
                            preLoadAdmobRewardedInterstitial(mActivity, App.getPref("reward_interstitial_common"), "ariCommon");
                        } else {
                            preLoadAdmobRewardVideo(mActivity, App.getPref("reward_common"), "arvCommon");
                        }

                    }
                });

    }

    /**
     * Splash counterpart of preloadAllAdsLogin, also deferred until remote config completes and
     * scoped to mActivity.
     */
    public static void preloadAllAdsSplash(Activity mActivity) {
        App.remoteConfig.fetchAndActivate().addOnCompleteListener(mActivity,
                new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        Const.abSqrWelcome = App.remoteConfig.getString("square_ads_welcome");
                        Const.abSqrMedium = App.remoteConfig.getString("square_ads_medium");

                        DebugLog.log(new StringBuilder("====RemotConfig == SPLASH === \n abSqrWelcome = ").append(Const.abSqrWelcome)
                                .append("\n abSqrMedium = "), Const.abSqrMedium);

                        if (Const.abSqrWelcome.equals("ADMOB_BANNER_300X250")) {
                            preLoadAdmobSquareBanner(mActivity, App.getPref("banner_300x250_welcome"), "asbWelcome");
                        } else if (Const.abSqrWelcome.equals("ADMOB_NATIVE")) {
                            preLoadAdmobNative(mActivity, App.getPref("native_welcome"), "asnWelcome");
                        } else {
                            preLoadAdmobSquareBanner(mActivity, App.getPref("banner_300x250_welcome"), "asbWelcome");
                        }

                        // The flag is read when the config task completes, not when this method is
                        // called. If it is set afterwards, the welcome-scroll native and the
                        // welcome interstitial are not preloaded.
                        if (SplashActivity.showWelcome2) {
                            preLoadAdmobNative(mActivity, App.getPref("native_welcome_scroll"), "anWelcome");
                            preLoadAdmobInterstitial(mActivity, App.getPref("interstitial_welcome"), "aiWelcome");
                        }

                        // The login interstitial is preloaded on every splash, whatever the config
                        // values are.
                        preLoadAdmobInterstitial(mActivity, App.getPref("interstitial_login"), "aiLogin");


                        // Unrecognised values fall back to the 90 banner, the same as the
                        // "ADMOB_BANNER_90" case.
                        if (Const.abSqrMedium.equals("ADMOB_BANNER_90")) {
                            preLoadAdmobBanner(mActivity, App.getPref("banner_90_medium"), "ab90");
                        } else if (Const.abSqrMedium.equals("ADMOB_NATIVE_MEDIUM")) {
                            preLoadAdmobNative(mActivity, App.getPref("native_medium"), "anMedium");
                        } else {
                            preLoadAdmobBanner(mActivity, App.getPref("banner_90_medium"), "ab90");
                        }

                    }
                });
    }

    //REWARD
    public static void premiumClick(Activity mActivity, Boolean intentCheck, Boolean finishCheck, int requestCode, Intent intent, String message, String name) {
        // Shows the reward offer dialog. intentCheck, finishCheck, requestCode and intent are passed
        // unchanged to whichever show method the selector picks. Both Boolean flags are unboxed
        // further down, so a null flag throws NullPointerException.
        Dialog dialogLayout = new Dialog(mActivity, R.style.DialogFragment);
        dialogLayout.setCanceledOnTouchOutside(false);
        dialogLayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogLayout.setContentView(R.layout.premium_template_layout);

        // getWindow() is non-null here because the dialog was built with an Activity context and
        // setContentView has already run.
        dialogLayout.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        TextView txtAdView = dialogLayout.findViewById(R.id.text_premium);
        TextView headerView = dialogLayout.findViewById(R.id.header_premium);
        TextView noThanks = dialogLayout.findViewById(R.id.tv_no_thanks);

        headerView.setText(mActivity.getResources().getString(R.string.premium_templates));
        txtAdView.setText(message);


        ImageView clickClose = dialogLayout.findViewById(R.id.ic_close);
        RelativeLayout watchVideo = dialogLayout.findViewById(R.id.watchVideo);

        clickClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLayout.dismiss();
            }
        });

        noThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLayout.dismiss();
                // "No thanks" leads to the purchase screen and does not return to a reward.
                // FLAG_ACTIVITY_NO_USER_ACTION keeps the current activity from receiving
                // onUserLeaveHint for this switch.
                Intent goPurchasePlan = new Intent(mActivity, RemoveAdsActivity.class);
                goPurchasePlan.putExtra("Setting", "back_m");
                goPurchasePlan.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                mActivity.startActivity(goPurchasePlan);
            }
        });

        watchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DebugLog.log(new StringBuilder("========REWARD_SHOW=====type->").append(name).append("\nad_rv_common->"),
                        ad_rv_common);
                // Only the three known names dispatch an ad. Any other name just dismisses the
                // dialog.
                if (name.equals("arvCommon")) {
                    if (ad_rv_common.equals("ADMOB")) {
                        showAdmobRewardVideo(mActivity, intentCheck, finishCheck, requestCode, intent, name);
                    } else if (ad_rv_common.equals("APPLOVIN")) {
                        showApplovinReward(mActivity, intentCheck, finishCheck, requestCode, intent, name);
                    } else if (ad_rv_common.equals("UNITY")) {
                        showUnityReward(mActivity, intentCheck, finishCheck, requestCode, intent, name);
                    } else if (ad_rv_common.equals("ADCOLONY")) {
                        showAdColonyInterstitialReward(mActivity, intentCheck, finishCheck, requestCode, intent, name);
                    } else if (ad_rv_common.equals("INMOBI")) {
                        showInMobiReward(mActivity, intentCheck, finishCheck, requestCode, intent, name);
                    }
                    // The selector is reset before the preload. The next reward for this name
                    // therefore goes to AdMob unless something sets the selector again. The
                    // preload reuses name as its tag.
                    ad_rv_common = "ADMOB";
                    preLoadAdmobRewardVideo(mActivity, App.getPref("reward_common"), name);
                } else if (name.equals("arvRemoveTag")) {
                    if (ad_rv_remove_tag.equals("ADMOB")) {
                        showAdmobRewardVideo(mActivity, intentCheck, finishCheck, requestCode, intent, name);
                    } else if (ad_rv_remove_tag.equals("APPLOVIN")) {
                        showApplovinReward(mActivity, intentCheck, finishCheck, requestCode, intent, name);
                    } else if (ad_rv_remove_tag.equals("UNITY")) {
                        showUnityReward(mActivity, intentCheck, finishCheck, requestCode, intent, name);
                    } else if (ad_rv_remove_tag.equals("ADCOLONY")) {
                        showAdColonyInterstitialReward(mActivity, intentCheck, finishCheck, requestCode, intent, name);
                    } else if (ad_rv_remove_tag.equals("INMOBI")) {
                        showInMobiReward(mActivity, intentCheck, finishCheck, requestCode, intent, name);
                    }
                    // Same reset-then-preload as above, using the remove-tag unit id.
                    ad_rv_remove_tag = "ADMOB";
                    preLoadAdmobRewardVideo(mActivity, App.getPref("reward_remove_tag"), name);
                } else if (name.equals("arvTemplates")) {
                    if (ad_rv_template.equals("ADMOB")) {
                        showAdmobRewardVideo(mActivity, intentCheck, finishCheck, requestCode, intent, name);
                    } else if (ad_rv_template.equals("APPLOVIN")) {
                        showApplovinReward(mActivity, intentCheck, finishCheck, requestCode, intent, name);
                    } else if (ad_rv_template.equals("UNITY")) {
                        showUnityReward(mActivity, intentCheck, finishCheck, requestCode, intent, name);
                    } else if (ad_rv_template.equals("ADCOLONY")) {
                        showAdColonyInterstitialReward(mActivity, intentCheck, finishCheck, requestCode, intent, name);
                    } else if (ad_rv_template.equals("INMOBI")) {
                        showInMobiReward(mActivity, intentCheck, finishCheck, requestCode, intent, name);
                    }
                    // Same reset-then-preload as above, using the templates unit id.
                    ad_rv_template = "ADMOB";
                    preLoadAdmobRewardVideo(mActivity, App.getPref("reward_templates"), name);
                }
                // The dialog is dismissed only after dispatch, so a show call that fails still
                // closes the offer.
                dialogLayout.dismiss();
            }
        });

        // Back and outside touches are disabled. Close, "No thanks" and "Watch video" are the only
        // ways out.
        dialogLayout.setCancelable(false);
        dialogLayout.setCanceledOnTouchOutside(false);
        // When the activity is already finishing, nothing is shown and none of the listeners above
        // can run.
        if (!mActivity.isFinishing()) {
            dialogLayout.show();
        }

    }

    /**
     * Callback variant of premiumClick. Only "No thanks" reports to rewardCallback. The close icon
     * dismisses without calling it, so callers get no signal for that path.
     */
    public static void premiumClickWithCallback(Activity mActivity, RewardCallback rewardCallback, String message, String name) {
        Dialog dialogLayout = new Dialog(mActivity, R.style.DialogFragment);
        dialogLayout.setCanceledOnTouchOutside(false);
        dialogLayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogLayout.setContentView(R.layout.premium_template_layout);

        dialogLayout.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        TextView txtAdView = dialogLayout.findViewById(R.id.text_premium);
        TextView headerView = dialogLayout.findViewById(R.id.header_premium);
        TextView noThanks = dialogLayout.findViewById(R.id.tv_no_thanks);

        headerView.setText(mActivity.getResources().getString(R.string.premium_templates));
        txtAdView.setText(message);


        ImageView clickClose = dialogLayout.findViewById(R.id.ic_close);
        RelativeLayout watchVideo = dialogLayout.findViewById(R.id.watchVideo);

        clickClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLayout.dismiss();
            }
        });

        noThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLayout.dismiss();
                // Dismiss runs first so the dialog is gone before the callback possibly starts
                // other UI.
                rewardCallback.noThanks();

            }
        });

        watchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DebugLog.log(new StringBuilder("========REWARD_SHOW=====type->").append(name).append("\nad_rv_common->"),
                        ad_rv_common);
                if (name.equals("arvCommon")) {
                    if (ad_rv_common.equals("ADMOB")) {
                        showAdmobRewardVideoWithCallback(mActivity, rewardCallback, name);
                    } else if (ad_rv_common.equals("APPLOVIN")) {
                        showApplovinRewardWithCallback(mActivity, rewardCallback, name);
                    } else if (ad_rv_common.equals("UNITY")) {
                        showUnityRewardWithCallback(mActivity, rewardCallback, name);
                    } else if (ad_rv_common.equals("ADCOLONY")) {
                        showAdColonyInterstitialRewardWithCallback(mActivity, rewardCallback, name);
                    } else if (ad_rv_common.equals("INMOBI")) {
                        showInMobiRewardWithCallback(mActivity, rewardCallback, name);
                    }
                    // Same reset-then-preload as the non-callback version. The next show for this
                    // name defaults to AdMob.
                    ad_rv_common = "ADMOB";
                    preLoadAdmobRewardVideo(mActivity, App.getPref("reward_common"), name);
                } else if (name.equals("arvRemoveTag")) {
                    if (ad_rv_remove_tag.equals("ADMOB")) {
                        showAdmobRewardVideoWithCallback(mActivity, rewardCallback, name);
                    } else if (ad_rv_remove_tag.equals("APPLOVIN")) {
                        showApplovinRewardWithCallback(mActivity, rewardCallback, name);
                    } else if (ad_rv_remove_tag.equals("UNITY")) {
                        showUnityRewardWithCallback(mActivity, rewardCallback, name);
                    } else if (ad_rv_remove_tag.equals("ADCOLONY")) {
                        showAdColonyInterstitialRewardWithCallback(mActivity, rewardCallback, name);
                    } else if (ad_rv_remove_tag.equals("INMOBI")) {
                        showInMobiRewardWithCallback(mActivity, rewardCallback, name);
                    }
                    ad_rv_remove_tag = "ADMOB";
                    preLoadAdmobRewardVideo(mActivity, App.getPref("reward_remove_tag"), name);
                } else if (name.equals("arvTemplates")) {
                    if (ad_rv_template.equals("ADMOB")) {
                        showAdmobRewardVideoWithCallback(mActivity, rewardCallback, name);
                    } else if (ad_rv_template.equals("APPLOVIN")) {
                        showApplovinRewardWithCallback(mActivity, rewardCallback, name);
                    } else if (ad_rv_template.equals("UNITY")) {
                        showUnityRewardWithCallback(mActivity, rewardCallback, name);
                    } else if (ad_rv_template.equals("ADCOLONY")) {
                        showAdColonyInterstitialRewardWithCallback(mActivity, rewardCallback, name);
                    } else if (ad_rv_template.equals("INMOBI")) {
                        showInMobiRewardWithCallback(mActivity, rewardCallback, name);
                    }
                    ad_rv_template = "ADMOB";
                    preLoadAdmobRewardVideo(mActivity, App.getPref("reward_templates"), name);
                }
                // Dismissed after dispatch whether or not an ad was available.
                dialogLayout.dismiss();
            }
        });

        dialogLayout.setCancelable(false);
        dialogLayout.setCanceledOnTouchOutside(false);
        // When the activity is finishing, the dialog is not shown and rewardCallback is never
        // invoked.
        if (!mActivity.isFinishing()) {
            dialogLayout.show();
        }

    }

    /**
     * Reuses the premium layout but replaces the video button with the quiz button.
     */
    public static void qurekaClick(Activity mActivity, int requestCode, Intent intent, String message, String name) {


        Dialog dialogLayout = new Dialog(mActivity, R.style.DialogFragment);
        dialogLayout.setCanceledOnTouchOutside(false);
        dialogLayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogLayout.setContentView(R.layout.premium_template_layout);

        dialogLayout.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        TextView txtAdView = dialogLayout.findViewById(R.id.text_premium);
        TextView headerView = dialogLayout.findViewById(R.id.header_premium);
        TextView noThanks = dialogLayout.findViewById(R.id.tv_no_thanks);

        headerView.setText(mActivity.getResources().getString(R.string.premium_templates));
        txtAdView.setText(message);


        ImageView clickClose = dialogLayout.findViewById(R.id.ic_close);
        RelativeLayout watchVideo = dialogLayout.findViewById(R.id.watchVideo);
        RelativeLayout playQuiz = dialogLayout.findViewById(R.id.playQuiz);

        // Both buttons share the same layout, so the video entry must be hidden or the dialog
        // would offer two actions.
        watchVideo.setVisibility(View.GONE);
        playQuiz.setVisibility(View.VISIBLE);

        clickClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLayout.dismiss();
            }
        });

        noThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLayout.dismiss();
                Intent goPurchasePlan = new Intent(mActivity, RemoveAdsActivity.class);
                goPurchasePlan.putExtra("Setting", "back_m");
                goPurchasePlan.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                mActivity.startActivity(goPurchasePlan);
            }
        });

        playQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is checked for both null and empty before a URL is built from it.
                // Otherwise the user gets a toast instead of a browser tab.
                if (App.getPref("querka_reward") != null && !App.getPref("querka_reward").equals("")) {
                    // The token is appended with "&", which assumes the stored URL already has a
                    // query string. For example, "X?id=1" becomes "X?id=1&handshakekey=" followed
                    // by the token.
                    String url = App.getPref("querka_reward") + "&handshakekey=" + MainActivity.rewardToken;
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                    // Pinning the package makes the tab open in Chrome instead of the user's
                    // default browser.
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(mActivity, Uri.parse(url));
                } else {
                    Toast.makeText(mActivity, "Quiz not found. Something went wrong", Toast.LENGTH_SHORT).show();
                }

                // Dismissed on both the success and the toast path.
                dialogLayout.dismiss();
            }
        });


        dialogLayout.setCancelable(false);
        dialogLayout.setCanceledOnTouchOutside(false);
        if (!mActivity.isFinishing()) {
            dialogLayout.show();
        }

    }

    /**
     * Defers navigation until the AdColony ad closes. With no loaded ad it navigates at once. A
     * requestCode of -1 means a plain startActivity. When intentCheck is false the activity is only
     * finished and intent is not used.
     */
    public static void showAdColonyInterstitial(Activity mActivity, Boolean intentCheck, Boolean finishCheck, int requestCode, Intent intent) {
        showLog("********** show Adcolony Interstitial ********");
        if (acInter != null) {
            // Setting the listener replaces any earlier one, so only the navigation from the
            // latest call runs on close.
            acInter.setListener(new AdColonyInterstitialListener() {
                @Override
                public void onRequestFilled(AdColonyInterstitial ad) {

                }

                @Override
                public void onClosed(AdColonyInterstitial ad) {
                    super.onClosed(ad);
                    if (intentCheck) {
                        // -1 is the "no result wanted" value. Any other number, including 0, is
                        // passed to startActivityForResult as the request code.
                        if (requestCode != -1) {
                            mActivity.startActivityForResult(intent, requestCode);
                        } else {
                            mActivity.startActivity(intent);
                        }
                        if (finishCheck) mActivity.finish();
                    } else mActivity.finish();
                }
            });
            acInter.show();

        } else {
            // This branch mirrors onClosed so callers see the same navigation whether or not an ad
            // was shown.
            if (intentCheck) {
                if (requestCode != -1) {
                    mActivity.startActivityForResult(intent, requestCode);
                } else {
                    mActivity.startActivity(intent);
                }
                if (finishCheck) mActivity.finish();
            } else mActivity.finish();
        }
    }

    /**
     * Same flow as showAdColonyInterstitial, but uses the separate acInterExtra slot, so the two
     * can be loaded and shown independently.
     */
    public static void showAdColonyInterstitialExtra(Activity mActivity, Boolean intentCheck, Boolean finishCheck, int requestCode, Intent intent) {
        showLog("********** show Adcolony Interstitial Extra ********");
        if (acInterExtra != null) {
            acInterExtra.setListener(new AdColonyInterstitialListener() {
                @Override
                public void onRequestFilled(AdColonyInterstitial ad) {

                }

                @Override
                public void onClosed(AdColonyInterstitial ad) {
                    super.onClosed(ad);
                    if (intentCheck) {
                        if (requestCode != -1) {
                            mActivity.startActivityForResult(intent, requestCode);
                        } else {
                            mActivity.startActivity(intent);
                        }
                        if (finishCheck) mActivity.finish();
                    } else mActivity.finish();
                }
            });
            acInterExtra.show();
        } else {
            // This branch mirrors the onClosed handler above for the case where no extra ad is
            // loaded.
            if (intentCheck) {
                if (requestCode != -1) {
                    mActivity.startActivityForResult(intent, requestCode);
                } else {
                    mActivity.startActivity(intent);
                }
                if (finishCheck) mActivity.finish();
            } else mActivity.finish();
        }
    }

    /**
     * Opens intent only if the rewarded ad was watched through to a successful reward. When
     * acInterReward is null, or no reward is earned, nothing is started. A requestCode of -1 means
     * a plain startActivity with no result expected.
     */
    public static void showAdColonyInterstitialReward(Activity activity, Boolean isIntent, Boolean isFinish, int requestCode, Intent intent, String type) {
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
                        if (requestCode != -1) {
                            activity.startActivityForResult(intent, requestCode);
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
    public static void showAdmobInterstitial(Activity activity, Boolean isIntent, Boolean isFinish, int requestCode, Intent intent, String type) {
        showLog("********** show Admob Interstitial " + " ********" + type);
        // A null slot falls through the chain without a match. gaInterstitial then keeps whatever
        // an earlier call left in it.
        if (type.equals("aiSplash") && gaiSplash != null) {
            gaInterstitial = gaiSplash;
        } else if (type.equals("aiWelcome") && gaiWelcome != null) {
            Log.d(TAG, "showInterstitial: Welcome Ads" + type);
            gaInterstitial = gaiWelcome;
        } else if (type.equals("aiCommon") && gaiCommon != null) {
            gaInterstitial = gaiCommon;
        } else if (type.equals("aiExit") && gaiExit != null) {
            gaInterstitial = gaiExit;
        } else if (type.equals("aiLogin") && gaiLogin != null) {
            Log.d(TAG, "showInterstitial: Login Ads" + type);
            gaInterstitial = gaiLogin;
        } else if (type.equals("aiPlus") && gaiPlus != null) {
            Log.d(TAG, "showInterstitial: Plus Ads" + type);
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
                    // With isIntent false the activity is only finished, and isFinish is ignored.
                    // With isIntent true, isFinish decides whether the current activity also finishes
                    // after starting intent.
                    if (isIntent) {
                        if (requestCode != -1) {
                            activity.startActivityForResult(intent, requestCode);
                        } else {
                            activity.startActivity(intent);
                        }
                        if (isFinish) {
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
                    if (isIntent) {
                        if (requestCode != -1) {
                            activity.startActivityForResult(intent, requestCode);
                        } else {
                            activity.startActivity(intent);
                        }
                        if (isFinish) {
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
            if (isIntent) {
                if (requestCode != -1) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivity(intent);
                }
                if (isFinish) {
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
            Log.d(TAG, "showInterstitial: Welcome Ads" + type);
            gaInterstitial = gaiWelcome;
        } else if (type.equals("aiCommon") && gaiCommon != null) {
            gaInterstitial = gaiCommon;
        } else if (type.equals("aiExit") && gaiExit != null) {
            gaInterstitial = gaiExit;
        } else if (type.equals("aiLogin") && gaiLogin != null) {
            Log.d(TAG, "showInterstitial: Login Ads" + type);
            gaInterstitial = gaiLogin;
        } else if (type.equals("aiPlus") && gaiPlus != null) {
            Log.d(TAG, "showInterstitial: Plus Ads" + type);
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

    /**
     * Shows the rewarded interstitial for the key. The intent is launched only if the user earned
     * the reward before closing the ad. A requestCode of -1 means a plain startActivity; any other
     * value is used as the request code.
     */
    public static void showAdmobRewardInterstitial(final Activity activity, final int requestCode, final Intent intent, String key) {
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
                        if (requestCode != -1) {
                            activity.startActivityForResult(intent, requestCode);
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
     * reward was earned, with the same -1 rule for requestCode. If nothing is available, a toast is
     * shown and nothing is launched.
     */
    public static void showAdmobRewardVideo(final Activity activity, final Boolean isIntent, final Boolean isFinish, final int requestCode, final Intent intent, String key) {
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
                        if (requestCode != -1) {
                            activity.startActivityForResult(intent, requestCode);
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

    /**
     * Shows the AppLovin interstitial, then runs the same navigation on every outcome. With
     * isIntent, the intent is started (request code unless -1), and the activity is finished too
     * if isFinish is set. Without isIntent, the activity is just finished.
     */
    public static void showApplovinInterstitial(final Activity activity, final Boolean isIntent, final Boolean isFinish, final int requestCode, final Intent intent) {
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
                            if (requestCode != -1) {
                                activity.startActivityForResult(intent, requestCode);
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
                    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                        showLog("Interstitial Applovin : Show onAdLoadFailed");
                        if (isIntent) {
                            if (requestCode != -1) {
                                activity.startActivityForResult(intent, requestCode);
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
                            if (requestCode != -1) {
                                activity.startActivityForResult(intent, requestCode);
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
                    if (requestCode != -1) {
                        activity.startActivityForResult(intent, requestCode);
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
                if (requestCode != -1) {
                    activity.startActivityForResult(intent, requestCode);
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
                    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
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

    public static void  showApplovinNative(Activity activity, FrameLayout layout, TextView tv_placeholder, String nativeType) {
        showLog("********** show AppLovin Native ********");
        tv_placeholder.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);

        // Old ad content is cleared first so the container never holds two ads.
        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
            showLog(" Applovin Native Layout Having Parent");
        }

        // nativeType must not be null, because equals is called on it. An unknown key matches no
        // branch, so nothing is added and the placeholder is simply hidden.
        if (nativeType.equals("asnWelcome")) {
            if (maxNativeViewWelcome != null) {
                maxNativeViewTemp = maxNativeViewWelcome;
            }
        } else if (nativeType.equals("asnHome")) {
            if (maxNativeViewHome != null) {
                maxNativeViewTemp = maxNativeViewHome;
            }
        } else if (nativeType.equals("asnExit")) {
            if (maxNativeViewExit != null) {
                maxNativeViewTemp = maxNativeViewExit;
            }
        }
        else if (nativeType.equals("asnCommon")) {
            if (maxNativeViewCommon != null) {
                maxNativeViewTemp = maxNativeViewCommon;
            }
        }
        else if (nativeType.equals("anMenu")) {
            if (maxNativeViewMenu != null) {
                maxNativeViewTemp = maxNativeViewMenu;
            }
        } else if (nativeType.equals("anSmall")) {
            if (maxNativeViewSmall != null) {
                maxNativeViewTemp = maxNativeViewSmall;
            }
        } else if (nativeType.equals("anSmallHome")) {
            if (maxNativeViewSmallHome != null) {
                maxNativeViewTemp = maxNativeViewSmallHome;
            }
        } else if (nativeType.equals("anSmallScroll")) {
            if (maxNativeViewSmallScroll != null) {
                maxNativeViewTemp = maxNativeViewSmallScroll;
            }
        } else if (nativeType.equals("anScroll")) {
            if (maxNativeViewScroll != null) {
                maxNativeViewTemp = maxNativeViewScroll;
            }
        }else if (nativeType.equals("anMedium")) {
            if (maxNativeViewMedium != null) {
                maxNativeViewTemp = maxNativeViewMedium;
            }
        }
        else if (nativeType.equals("anBanner")) {
            if (maxNativeViewBanner != null) {
                maxNativeViewTemp = maxNativeViewBanner;
            }
        } else if (nativeType.equals("anBannerHome")) {
            if (maxNativeViewBannerHome != null) {
                maxNativeViewTemp = maxNativeViewBannerHome;
            }
        } else if (nativeType.equals("anWelcome")) {
            if (maxNativeViewNativeWelcome != null) {
                maxNativeViewTemp = maxNativeViewNativeWelcome;
            }
        } else if (nativeType.equals("anExit")) {
            if (maxNativeViewNativeExit != null) {
                maxNativeViewTemp = maxNativeViewNativeExit;
            }
        } else if (nativeType.equals("anPopup")) {
            if (maxNativeViewPopup != null) {
                maxNativeViewTemp = maxNativeViewPopup;
            }
        } else if (nativeType.equals("asnScroll")) {
            if (maxNativeViewSqNtvScroll != null) {
                maxNativeViewTemp = maxNativeViewSqNtvScroll;
            }
        }


        // maxNativeViewTemp is cleared after use, so a later call whose cached view is null shows
        // nothing instead of re-adding an earlier pick.
        if (maxNativeViewTemp != null) {
            // A View can have only one parent, and addView throws IllegalStateException if the
            // cached view is still attached to an earlier screen's layout.
            if (maxNativeViewTemp.getParent() != null) {
                ((ViewGroup) maxNativeViewTemp.getParent()).removeView(maxNativeViewTemp);
            }
            layout.addView(maxNativeViewTemp);
            maxNativeViewTemp = null;

            showLog("Applovin Native Layout Assign ");
        }else {
            showLog(" Applovin Native show null");
        }
        // The placeholder is hidden on every path, even when no ad view was available, so empty
        // slots do not show loading text.
        tv_placeholder.setVisibility(View.GONE);

    }

    public static void showApplovinReward(Activity activity, Boolean isIntent, Boolean isFinish, int requestCode, Intent intent, String loaded_ad) {
        showLog("********** show AppLovin Reward ********");
        if (alReward != null) {
            if (alReward.isReady()) {
                showLog("Reward Applovin : Show ");
                alReward.showAd();
                // The listener is replaced on every show, so onAdHidden acts on the Activity,
                // intent and flags of the most recent call only.
                alReward.setListener(new MaxRewardedAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        showLog("Reward Applovin : onAdLoaded");
                    }
                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        showLog("Reward Applovin : onAdDisplayed");
                    }
                    @Override
                    public void onAdHidden(MaxAd ad) {
                        showLog("Reward Applovin : Show onAdHidden");
                        // reward_earn is set by onUserRewarded and cleared by
                        // onRewardedVideoStarted, so only a reward granted during this playback
                        // lets the user continue. Closing early leaves the user on the current
                        // screen.
                        if (reward_earn) {
                            if (isIntent) {
                                // A requestCode of -1 means no result is wanted, so startActivity
                                // is used instead of startActivityForResult.
                                if (requestCode != -1) {
                                    activity.startActivityForResult(intent, requestCode);
                                } else {
                                    activity.startActivity(intent);
                                }

                                if (isFinish) {
                                    activity.finish();
                                }
                            } else {
                                activity.finish();
                            }
                            // Reset only after a rewarded close, so the shared flag starts false
                            // for the next rewarded ad.
                            reward_earn = false;
                        }
                    }
                    @Override
                    public void onAdClicked(MaxAd ad) {
                        showLog("Reward Applovin : onAdClicked");
                    }
                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        showLog("Reward Applovin : onAdLoadFailed");
                        // On a load failure, a Unity rewarded ad is preloaded with the
                        // "unity_reward_social" unit so a later request has a fallback.
                        preLoadUnityReward(activity, App.getPref("unity_reward_social"), loaded_ad);
                    }
                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        showLog("Reward Applovin : onAdDisplayFailed");
                        // A failed display still runs the continuation, so a broken ad never
                        // blocks navigation.
                        if (isIntent) {
                            if (requestCode != -1) {
                                activity.startActivityForResult(intent, requestCode);
                            } else {
                                activity.startActivity(intent);
                            }

                            if (isFinish) {
                                activity.finish();
                            }
                        } else {
                            activity.finish();
                        }

                    }
                    @Override
                    public void onUserRewarded(MaxAd ad, MaxReward maxReward) {
                        showLog("Rewarded show onUserRewarded user: " + maxReward.getAmount() + "----" + maxReward.getLabel());
                        reward_earn = true;
                    }
                    @Override
                    public void onRewardedVideoStarted(MaxAd ad) {
                        showLog("Reward Applovin : onRewardedVideoStarted");
                        reward_earn = false;
                    }
                    @Override
                    public void onRewardedVideoCompleted(MaxAd ad) {
                        showLog("Reward Applovin : onRewardedVideoCompleted");

                    }
                });


            } else {
                Toast.makeText(activity, "Video Ads are not available", Toast.LENGTH_SHORT).show();
            }
        } else {
            showLog("Reward Applovin Null Else: Show onAdHidden");
            if (isIntent) {
                if (requestCode != -1) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivity(intent);
                }

                if (isFinish) {
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        }

    }

    public static void showApplovinRewardWithCallback(Activity activity, RewardCallback iCallback, String loaded_ad) {
        showLog("********** show AppLovin Reward WithCallback ********");
        if (alReward != null) {
            if (alReward.isReady()) {
                showLog("Reward Applovin : Show ");
                alReward.showAd();
                alReward.setListener(new MaxRewardedAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        showLog("Reward Applovin : onAdLoaded");
                    }
                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        showLog("Reward Applovin : onAdDisplayed");
                    }
                    @Override
                    public void onAdHidden(MaxAd ad) {
                        showLog("Reward Applovin : Show onAdHidden");
                        // The caller chooses what each outcome means. goToNext runs only when
                        // onUserRewarded fired during this playback, and noThanks runs otherwise.
                        if (reward_earn)
                            iCallback.goToNext();
                        else
                            iCallback.noThanks();

                        // Reset whether or not the reward was earned, because both reward methods
                        // share this static flag.
                        reward_earn = false;
                    }
                    @Override
                    public void onAdClicked(MaxAd ad) {
                        showLog("Reward Applovin : onAdClicked");
                    }
                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        showLog("Reward Applovin : onAdLoadFailed");
                        preLoadUnityReward(activity, App.getPref("unity_reward_social"), loaded_ad);
                    }
                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        showLog("Reward Applovin : onAdDisplayFailed");

                    }
                    @Override
                    public void onUserRewarded(MaxAd ad, MaxReward maxReward) {
                        showLog("Rewarded show onUserRewarded user: " + maxReward.getAmount() + "----" + maxReward.getLabel());
                        reward_earn = true;
                    }
                    @Override
                    public void onRewardedVideoStarted(MaxAd ad) {
                        showLog("Reward Applovin : onRewardedVideoStarted");
                        reward_earn = false;
                    }
                    @Override
                    public void onRewardedVideoCompleted(MaxAd ad) {
                        showLog("Reward Applovin : onRewardedVideoCompleted");

                    }
                });
            } else {
                Toast.makeText(activity, "Video Ads are not available", Toast.LENGTH_SHORT).show();
            }
        } else {
            showLog("Reward Applovin Null Else: Show onAdHidden");
            Toast.makeText(activity, "Video Ads are not available", Toast.LENGTH_SHORT).show();
        }

    }

    public static void showApplovinSquareBanner(Activity activity, FrameLayout layout, TextView tv_placeholder) {
        showLog("********** show AppLovin Square_Banner ********");

        tv_placeholder.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);

        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }
        if (alsBanner != null) {
            showLog(" Banner Square show not null Applovin");
            // The banner is a single shared view. It is detached from any earlier container before
            // being added here, for the same one-parent rule as native views.
            if (alsBanner.getParent() != null) {
                ((ViewGroup) alsBanner.getParent()).removeView(alsBanner);
            }
            layout.addView(alsBanner);

            // This replaces any revenue listener set by an earlier show, so only one is ever
            // attached.
            alsBanner.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    double revenue = ad.getRevenue();
                    showLog("onAdRevenuePaid---- Applovin ---- " + revenue);
                }
            });


        } else {
            showLog("AdView Square show null Applovin");
        }
        tv_placeholder.setVisibility(View.GONE);
    }

    // ---------------------------------------------------------------------------------------------------------------
    //  Show Start Common Banner
    // ---------------------------------------------------------------------------------------------------------------
    public static void showBannerAd(AdModel model) {
        View adsView = model.getLayout();
        TextView tv_placeholder = model.getTv_placeholder();


        // When offline, the placeholder is hidden and nothing is preloaded, so the next online
        // call still uses whatever the selector fields hold.
        if (isConnected(model.getActivity())) {
            // "ADMOB_BANNER" and any unrecognised value take the same banner path. Only
            // "ADMOB_NATIVE" shows a native ad in the banner slot.
            if (Const.abBnr.equals("ADMOB_BANNER")) {
                adsView.setVisibility(View.VISIBLE);
                if (ad_banner_common.equals("ADMOB")) {
                    // model.getLayout() must be a FrameLayout, or this cast throws
                    // ClassCastException.
                    showAdmobBanner(model.getActivity(), (FrameLayout) adsView, tv_placeholder, "abCommon");

                } else if (ad_banner_common.equals("APPLOVIN")) {
                    showApplovinBanner(model.getActivity(), (FrameLayout) adsView, tv_placeholder);
                  } else if (ad_banner_common.equals("UNITY")) {
                    showUnityBanner(model.getActivity(), (FrameLayout) adsView, tv_placeholder);
                } else if (ad_banner_common.equals("ADCOLONY")) {
                    showadColonyBanner(model.getActivity(), (FrameLayout) adsView, tv_placeholder);
                }else if (ad_banner_common.equals("INMOBI")) {
                    showInMobiBannerAds(model.getActivity(), (FrameLayout) adsView, tv_placeholder);
                 } else {
                    tv_placeholder.setVisibility(View.GONE);
                }
                // The selector is reset, and then an AdMob banner is preloaded right away, so the
                // next call on this slot has a default ad ready.
                ad_banner_common = "ADMOB";
                preLoadAdmobBanner(model.getActivity(), App.getPref("banner"), "abCommon");

            } else if (Const.abBnr.equals("ADMOB_NATIVE")) {
                // The container's visibility is not set here. showApplovinNative makes the layout
                // visible itself.
                if (ad_native_banner.equals("ADMOB")) {
                    showAdmobNative(model.getActivity(), (FrameLayout) adsView, tv_placeholder, "anBanner");

                }else if (ad_native_banner.equals("APPLOVIN")) {
                    showApplovinNative(model.getActivity(), (FrameLayout) adsView, tv_placeholder, "anBanner");

                }else if (ad_native_banner.equals("INMOBI")) {
                    showInMobiNative(model.getActivity(), (FrameLayout) adsView, tv_placeholder, "anBanner");

                } else {
                    tv_placeholder.setVisibility(View.GONE);
                }
                // The same reset-then-preload cycle as the banner path, using the "native_banner"
                // unit and the "anBanner" cache key.
                ad_native_banner = "ADMOB";
                preLoadAdmobNative(model.getActivity(), App.getPref("native_banner"), "anBanner");

            } else {
                adsView.setVisibility(View.VISIBLE);

                if (ad_banner_common.equals("ADMOB")) {
                    showAdmobBanner(model.getActivity(), (FrameLayout) adsView, tv_placeholder, "abCommon");

                } else if (ad_banner_common.equals("APPLOVIN")) {
                    showApplovinBanner(model.getActivity(), (FrameLayout) adsView, tv_placeholder);
                } else if (ad_banner_common.equals("UNITY")) {
                    showUnityBanner(model.getActivity(), (FrameLayout) adsView, tv_placeholder);
                } else if (ad_banner_common.equals("ADCOLONY")) {
                    showadColonyBanner(model.getActivity(), (FrameLayout) adsView, tv_placeholder);
                }else if (ad_banner_common.equals("INMOBI")) {
                    showInMobiBannerAds(model.getActivity(), (FrameLayout) adsView, tv_placeholder);
                } else {
                    tv_placeholder.setVisibility(View.GONE);
                }
                ad_banner_common = "ADMOB";
                preLoadAdmobBanner(model.getActivity(), App.getPref("banner"), "abCommon");

            }
        } else {
            tv_placeholder.setVisibility(View.GONE);
        }
    }

    // ---------------------------------------------------------------------------------------------------------------
    //  Show Start Home Banner
    // ---------------------------------------------------------------------------------------------------------------
    public static void showBannerHomeAd(AdModel model) {
        View adsView = model.getLayout();
        TextView tv_placeholder = model.getTv_placeholder();

        if (isConnected(model.getActivity())) {
            // Same flow as showBannerAd, but it uses the home-screen selector fields, preference
            // keys and cache keys, so the two slots rotate independently.
            if (Const.abBnrHome.equals("ADMOB_BANNER")) {
                adsView.setVisibility(View.VISIBLE);
                if (ad_banner_home.equals("ADMOB")) {
                    showAdmobBanner(model.getActivity(), (FrameLayout) adsView, tv_placeholder, "abHome");

                } else if (ad_banner_home.equals("APPLOVIN")) {
                    showApplovinBanner(model.getActivity(), (FrameLayout) adsView, tv_placeholder);
                } else if (ad_banner_home.equals("UNITY")) {
                    showUnityBanner(model.getActivity(), (FrameLayout) adsView, tv_placeholder);
                } else if (ad_banner_home.equals("ADCOLONY")) {
                    showadColonyBanner(model.getActivity(), (FrameLayout) adsView, tv_placeholder);
                }else if (ad_banner_home.equals("INMOBI")) {
                    showInMobiBannerAds(model.getActivity(), (FrameLayout) adsView, tv_placeholder);
                }
                // The home banner selector is reset and the "banner_home" unit is preloaded, so
                // the home slot defaults to AdMob again on its next show.
                ad_banner_home = "ADMOB";
                preLoadAdmobBanner(model.getActivity(), App.getPref("banner_home"), "abHome");
            } else if (Const.abBnrHome.equals("ADMOB_NATIVE")) {
                if (ad_native_banner_home.equals("ADMOB")) {
                    showAdmobNative(model.getActivity(), (FrameLayout) adsView, tv_placeholder, "anBannerHome");

                }else if (ad_native_banner_home.equals("APPLOVIN")) {
                    showApplovinNative(model.getActivity(), (FrameLayout) adsView, tv_placeholder, "anBannerHome");

                }else if (ad_native_banner_home.equals("INMOBI")) {
                    showInMobiNative(model.getActivity(), (FrameLayout) adsView, tv_placeholder, "anBannerHome");

                } else {
                    tv_placeholder.setVisibility(View.GONE);
                }
                ad_native_banner_home = "ADMOB";
                preLoadAdmobNative(model.getActivity(), App.getPref("native_banner_home"), "anBannerHome");

            } else {
                adsView.setVisibility(View.VISIBLE);

                if (ad_banner_home.equals("ADMOB")) {
                    showAdmobBanner(model.getActivity(), (FrameLayout) adsView, tv_placeholder, "abHome");

                } else if (ad_banner_home.equals("APPLOVIN")) {
                    showApplovinBanner(model.getActivity(), (FrameLayout) adsView, tv_placeholder);
                } else if (ad_banner_home.equals("UNITY")) {
                    showUnityBanner(model.getActivity(), (FrameLayout) adsView, tv_placeholder);
                } else if (ad_banner_home.equals("ADCOLONY")) {
                    showadColonyBanner(model.getActivity(), (FrameLayout) adsView, tv_placeholder);
                }else if (ad_banner_home.equals("INMOBI")) {
                    showInMobiBannerAds(model.getActivity(), (FrameLayout) adsView, tv_placeholder);
                }
                ad_banner_home = "ADMOB";
                preLoadAdmobBanner(model.getActivity(), App.getPref("banner_home"), "abHome");
            }
        } else {
            tv_placeholder.setVisibility(View.GONE);
        }
    }

    public static void showInMobiBannerAds(final Activity context, final FrameLayout adContainerView, final TextView tvadvprogress)
    {
        showLog("********** show InMobi Bannenr ********");
        tvadvprogress.setVisibility(View.VISIBLE);
        adContainerView.setVisibility(View.VISIBLE);
        // Old ad views are cleared so the container holds at most one ad after this call.
        if ((adContainerView.getChildCount() > 0))
        {
            adContainerView.removeAllViews();
        }

        if (imbBannerCommon != null)
        {
            // A View can have only one parent, and addView throws IllegalStateException for a
            // child still attached elsewhere. The shared banner is detached from any earlier
            // container first.
            if (imbBannerCommon.getParent() != null) {
                ((ViewGroup) imbBannerCommon.getParent()).removeView(imbBannerCommon);
            }
            showLog("showInMobiBannerAds---imbBannerCommon != null");
            // The listener is set before addView here, while the square banner sets it after.
            // Either way it is replaced on each call and refers to this call's container and
            // label.
            imbBannerCommon.setListener(new BannerAdEventListener() {
                @Override
                public void onAdDismissed(InMobiBanner inMobiBanner) {
                    super.onAdDismissed(inMobiBanner);
                    showLog("---inMobi-banner-show-onAdDismissed");
                }

                @Override
                public void onAdDisplayed(InMobiBanner inMobiBanner) {
                    super.onAdDisplayed(inMobiBanner);
                    showLog("---inMobi-banner-show-onAdDisplayed");
                }

                @Override
                public void onAdFetchFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                    super.onAdFetchFailed(inMobiBanner, inMobiAdRequestStatus);
                    showLog("---inMobi-banner-show-failed");
                    // A fetch failure only removes the label. The container's visibility stays as
                    // set above.
                    tvadvprogress.setVisibility(View.GONE);
                }

                @Override
                public void onUserLeftApplication(InMobiBanner inMobiBanner) {
                    super.onUserLeftApplication(inMobiBanner);
                    showLog("---inMobi-banner-show-onUserLeftApplication");
                }

                @Override
                public void onAdFetchSuccessful(InMobiBanner inMobiBanner, AdMetaInfo adMetaInfo) {
                    super.onAdFetchSuccessful(inMobiBanner, adMetaInfo);
                    showLog("---inMobi-banner-show-onAdFetchSuccessful");
                }

                @Override
                public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                    super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus);
                    showLog("---inMobi-banner-show-onAdLoadFailed");
                    // A load failure makes both views INVISIBLE, so they keep their layout space.
                    tvadvprogress.setVisibility(View.INVISIBLE);
                    adContainerView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAdLoadSucceeded(InMobiBanner inMobiBanner) {
                    super.onAdLoadSucceeded(inMobiBanner);
                    showLog("---inMobi-banner-show-onAdLoadSucceeded--");
                }

                @Override
                public void onAdLoadSucceeded(InMobiBanner inMobiBanner, AdMetaInfo adMetaInfo) {
                    super.onAdLoadSucceeded(inMobiBanner, adMetaInfo);
                    showLog("---inMobi-banner-show-onAdLoadSucceeded");
                    // The label is hidden again here, although the end of the method has already
                    // hidden it.
                    tvadvprogress.setVisibility(View.INVISIBLE);
                }

            });


            adContainerView.addView(imbBannerCommon);
        }

        // The label is hidden right after the banner is attached, without waiting for the
        // listener. If the ad has not loaded yet, the container may be visible but empty.
        tvadvprogress.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the shared interstitial and moves on only after it is dismissed; with no ready ad it
     * moves on at once. isIntent and isFinish are unboxed, so passing null throws
     * NullPointerException.
     */
    public static void showInMobiInterstitial(final Activity context, Boolean isIntent, Boolean isFinish,final int requestCode,final Intent intent)
    {
        showLog("********** show InMobi Interstitial ********");
        if (imInterstitial != null) {
            showLog("showInMobiInterstitial---iInterstitial Not NULL");
            // A new listener is set on every call, so the dismissal action uses this call's
            // activity and intent.
            imInterstitial.setListener(new InterstitialAdEventListener() {
                @Override
                public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                    super.onAdDismissed(inMobiInterstitial);
                    showLog("InMobiInterstitial--onAdDismissed");
                    if (isIntent) {
                        // -1 marks "no result wanted". Any other value, including 0, goes through
                        // startActivityForResult.
                        if (requestCode != -1) {
                            context.startActivityForResult(intent, requestCode);
                        } else {
                            context.startActivity(intent);
                        }
                        if (isFinish)
                            context.finish();
                    } else {
                        // When isIntent is false the screen just finishes; intent and
                        // requestCode are ignored.
                        context.finish();
                    }
                }

                @Override
                public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                    super.onAdDisplayFailed(inMobiInterstitial);
                    showLog("InMobiInterstitial--onAdDisplayFailed");
                }

                @Override
                public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
                    super.onAdDisplayed(inMobiInterstitial);
                    showLog("InMobiInterstitial--onAdDisplayed------");
                }

                @Override
                public void onAdFetchFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                    super.onAdFetchFailed(inMobiInterstitial, inMobiAdRequestStatus);
                    showLog("InMobiInterstitial--onAdFetchFailed");
                }

                @Override
                public void onAdDisplayed(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                    super.onAdDisplayed(inMobiInterstitial, adMetaInfo);
                    showLog("InMobiInterstitial--onAdDisplayed");
                }
            });


            // With no ready ad, navigation happens immediately so the user is not held on this
            // screen.
            if (imInterstitial.isReady())
            {
                imInterstitial.show();
            }
            else
            {
                if (isIntent) {
                    if (requestCode != -1) {
                        context.startActivityForResult(intent, requestCode);
                    } else {
                        context.startActivity(intent);
                    }
                    if (isFinish)
                        context.finish();
                } else {
                    context.finish();
                }
            }
        } else {
            showLog("showInMobiInterstitial---iInterstitial ----- NULL");
            if (isIntent) {
                if (requestCode != -1) {
                    context.startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
                if (isFinish)
                    context.finish();
            } else {
                context.finish();
            }
        }
    }

    /**
     * Same flow as showInMobiInterstitial, but uses imInterstitialExtra so a second interstitial
     * can be held apart from the first.
     */
    public static void showInMobiInterstitialExtra(final Activity context, Boolean isIntent, Boolean isFinish,final int requestCode,final Intent intent)
    {
        showLog("********** show InMobi Interstitial Extra ********");
        if (imInterstitialExtra != null) {
            showLog("showInMobiInterstitial---iInterstitial Not NULL");
            imInterstitialExtra.setListener(new InterstitialAdEventListener() {
                @Override
                public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                    super.onAdDismissed(inMobiInterstitial);
                    showLog("InMobiInterstitial--onAdDismissed");
                    if (isIntent) {
                        if (requestCode != -1) {
                            context.startActivityForResult(intent, requestCode);
                        } else {
                            context.startActivity(intent);
                        }
                        if (isFinish)
                            context.finish();
                    } else {
                        context.finish();
                    }
                }

                @Override
                public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                    super.onAdDisplayFailed(inMobiInterstitial);
                    showLog("InMobiInterstitial--onAdDisplayFailed");
                }

                @Override
                public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
                    super.onAdDisplayed(inMobiInterstitial);
                    showLog("InMobiInterstitial--onAdDisplayed------");
                }

                @Override
                public void onAdFetchFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                    super.onAdFetchFailed(inMobiInterstitial, inMobiAdRequestStatus);
                    showLog("InMobiInterstitial--onAdFetchFailed");
                }

                @Override
                public void onAdDisplayed(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                    super.onAdDisplayed(inMobiInterstitial, adMetaInfo);
                    showLog("InMobiInterstitial--onAdDisplayed");
                }
            });


            if (imInterstitialExtra.isReady())
            {
                imInterstitialExtra.show();
            }
            else
            {
                if (isIntent) {
                    if (requestCode != -1) {
                        context.startActivityForResult(intent, requestCode);
                    } else {
                        context.startActivity(intent);
                    }
                    if (isFinish)
                        context.finish();
                } else {
                    context.finish();
                }
            }
        } else {
            showLog("showInMobiInterstitial---iInterstitial ----- NULL");
            if (isIntent) {
                if (requestCode != -1) {
                    context.startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
                if (isFinish)
                    context.finish();
            } else {
                context.finish();
            }
        }
    }

    /**
     * Callback form of showInMobiInterstitial. goToNext runs after dismissal when an ad was shown,
     * or at once when imInterstitial is null or not ready.
     */
    public static void showInMobiInterstitialWithCallback(final Activity context, final FullScreenCallback fullScreenCallback)
    {
        showLog("********** show InMobi Interstitial ********");
        if (imInterstitial != null) {
            showLog("showInMobiInterstitial---iInterstitial Not NULL");
            imInterstitial.setListener(new InterstitialAdEventListener() {
                @Override
                public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                    super.onAdDismissed(inMobiInterstitial);
                    showLog("InMobiInterstitial--onAdDismissed");
                    fullScreenCallback.goToNext();


                }

                @Override
                public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                    super.onAdDisplayFailed(inMobiInterstitial);
                    showLog("InMobiInterstitial--onAdDisplayFailed");
                }

                @Override
                public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
                    super.onAdDisplayed(inMobiInterstitial);
                    showLog("InMobiInterstitial--onAdDisplayed------");
                }

                @Override
                public void onAdFetchFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                    super.onAdFetchFailed(inMobiInterstitial, inMobiAdRequestStatus);
                    showLog("InMobiInterstitial--onAdFetchFailed");
                }

                @Override
                public void onAdDisplayed(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                    super.onAdDisplayed(inMobiInterstitial, adMetaInfo);
                    showLog("InMobiInterstitial--onAdDisplayed");
                }
            });


            if (imInterstitial.isReady())
            {
                imInterstitial.show();
            }
            else
            {

                fullScreenCallback.goToNext();
            }
        } else {
            showLog("showInMobiInterstitial---iInterstitial ----- NULL");

            fullScreenCallback.goToNext();


        }
    }

    /**
     * place picks the layout: anBanner and anBannerHome use the banner layout, the other listed
     * keys use the small layout, and any other value uses the full layout. place must not be null,
     * since equals is called on it.
     */
    public static void showInMobiNative(final Activity context, FrameLayout nativeAdContainer, TextView tvadvprogress,String place)
    {
        showLog("********** show InMobiNative ********");
        tvadvprogress.setVisibility(View.VISIBLE);
        nativeAdContainer.setVisibility(View.VISIBLE);
        if ((nativeAdContainer.getChildCount() > 0))
        {
            nativeAdContainer.removeAllViews();
        }
        if (imNativeCommon != null)
        {
            if (imNativeCommon.isReady())
            {

                // anMenu, anMedium and the other small keys all inflate the same small layout;
                // they differ only in the log text.
                if (place.equals("anMenu")){
                    // Inflating with a null root gives a view without parent layout params; the
                    // populate method receives it along with the container.
                    populateInMobiNativeAdViewSmall(context,
                            context.getLayoutInflater().inflate(R.layout.inmobi_native_ads_layout_small, null), nativeAdContainer, imNativeCommon);
                    AdsManager.showLog("Native menu Layout Assign ");
                }else if (place.equals("anSmall")){
                    populateInMobiNativeAdViewSmall(context,
                            context.getLayoutInflater().inflate(R.layout.inmobi_native_ads_layout_small, null), nativeAdContainer, imNativeCommon);
                    AdsManager.showLog("Native small Layout Assign ");
                }else if (place.equals("anSmallHome")){
                    populateInMobiNativeAdViewSmall(context,
                            context.getLayoutInflater().inflate(R.layout.inmobi_native_ads_layout_small, null), nativeAdContainer, imNativeCommon);
                    AdsManager.showLog("Native small Layout Assign ");
                }else if (place.equals("anSmallScroll")){
                    populateInMobiNativeAdViewSmall(context,
                            context.getLayoutInflater().inflate(R.layout.inmobi_native_ads_layout_small, null), nativeAdContainer, imNativeCommon);
                    AdsManager.showLog("Native small Layout Assign ");
                }else if (place.equals("anScroll")){
                    populateInMobiNativeAdViewSmall(context, context.getLayoutInflater()
                            .inflate(R.layout.inmobi_native_ads_layout_small, null), nativeAdContainer, imNativeCommon);
                    AdsManager.showLog("Native small Layout Assign ");
                }else if (place.equals("anMedium")){
                    populateInMobiNativeAdViewSmall(context,
                            context.getLayoutInflater().inflate(R.layout.inmobi_native_ads_layout_small, null), nativeAdContainer, imNativeCommon);
                    AdsManager.showLog("Native Medium Layout Assign ");
                }else if (place.equals("anBanner")){
                    populateInMobiNativeAdViewNativeBanner(context,
                            context.getLayoutInflater().inflate(R.layout.inmobi_native_ads_layout_banner, null), nativeAdContainer, imNativeCommon);
                    AdsManager.showLog("Native Medium Layout Assign ");
                }
                else if (place.equals("anBannerHome")){
                    populateInMobiNativeAdViewNativeBanner(context,
                            context.getLayoutInflater().inflate(R.layout.inmobi_native_ads_layout_banner, null), nativeAdContainer, imNativeCommon);
                    AdsManager.showLog("Native Medium Layout Assign ");
                }
                else{
                    populateInMobiNativeAdView(context,
                            context.getLayoutInflater().inflate(R.layout.inmobi_native_ads_layout, null), nativeAdContainer, imNativeCommon);
                    AdsManager.showLog("Native Layout Assign ");
                }

            }
            else
            {
                // When the native ad is not ready, the container stays visible and empty, and only
                // the progress label is hidden below.
                showLog("===imNative==isReady-FALSE");
            }

        } else
        {
            showLog("===imNative=NULL");
        }

        // Hidden on every path, including the null and not-ready cases.
        tvadvprogress.setVisibility(View.GONE);
    }

    public static void showInMobiReward(final Activity context, Boolean isIntent, Boolean isFinish,final int requestCode,final Intent intent,String place)
    {
        showLog("showInMobiInterstitial");
        if (imReward != null) {
            // If imReward is null or not ready, nothing is shown and intent is never started.
            // isIntent, isFinish and place are not read here.
            imReward.setListener(new InterstitialAdEventListener() {
                @Override
                public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                    showLog("onAdDismissed: Reward");
                    super.onAdDismissed(inMobiInterstitial);

                    // The destination opens only if a reward was unlocked before the ad was
                    // dismissed. Closing early leaves the user on the current screen.
                    if (reward_earn) {
                        if (requestCode != -1) {
                            context.startActivityForResult(intent, requestCode);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                    // Cleared after every dismissal, so the next reward ad starts from false
                    // whether or not this one paid out.
                    reward_earn= false;
                }

                @Override
                public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                    showLog("onAdDisplayFailed: Reward");
                    super.onAdDisplayFailed(inMobiInterstitial);
                }

                @Override
                public void onAdDisplayed(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                    showLog("onAdDisplayed: Reward");
                    super.onAdDisplayed(inMobiInterstitial, adMetaInfo);
                }

                @Override
                public void onAdFetchFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                    showLog("onAdFetchFailed: Reward");
                    super.onAdFetchFailed(inMobiInterstitial, inMobiAdRequestStatus);
                }

                @Override
                public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                    showLog("onRewardsUnlocked: Reward");
                    super.onRewardsUnlocked(inMobiInterstitial, map);
                    // Each unlocked entry is only logged. Flow depends only on the fact that this
                    // callback fired, not on what the map contains.
                    Set<Object> keyset = map.keySet();
                    for (Object key : keyset) {
                        showLog("Unlocked " + map.get(key) + " " +
                                key);

                    }
                    reward_earn = true;
                }


            });
            /** Start Show Reward */
            if (imReward.isReady()) {
                imReward.show();
            }
        }
    }

    /**
     * Callback form of showInMobiReward. No callback fires when imReward is null or not ready, so
     * the caller gets no answer in that case.
     */
    public static void showInMobiRewardWithCallback(final Activity context,final RewardCallback rewardCallback, String place)
    {
        showLog("showInMobiInterstitial");
        // When imReward is null, neither goToNext nor noThanks is called.
        if (imReward != null)
        {


            imReward.setListener(new InterstitialAdEventListener() {
                @Override
                public void onAdDismissed(InMobiInterstitial inMobiInterstitial)
                {
                    showLog("onAdDismissed: Reward");
                    super.onAdDismissed(inMobiInterstitial);

                    // Exactly one of goToNext or noThanks runs per dismissal, chosen by whether
                    // onRewardsUnlocked fired first.
                    if (reward_earn) {
                       rewardCallback.goToNext();
                    }else {
                        rewardCallback.noThanks();
                    }
                    reward_earn= false;

                }

                @Override
                public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                    showLog("onAdDisplayFailed: Reward");
                    super.onAdDisplayFailed(inMobiInterstitial);
                }

                @Override
                public void onAdDisplayed(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                    showLog("onAdDisplayed: Reward");
                    super.onAdDisplayed(inMobiInterstitial, adMetaInfo);
                }

                @Override
                public void onAdFetchFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                    showLog("onAdFetchFailed: Reward");
                    super.onAdFetchFailed(inMobiInterstitial, inMobiAdRequestStatus);
                }

                @Override
                public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                    showLog("onRewardsUnlocked: Reward");
                    super.onRewardsUnlocked(inMobiInterstitial, map);
                    Set<Object> keyset = map.keySet();
                    for (Object key : keyset) {
                        showLog("Unlocked " + map.get(key) + " " +
                                key);

                    }
                    reward_earn = true;
                }


            });
            /** Start Show Reward */
            if (imReward.isReady()) {
                imReward.show();
            }
        }
    }

    /**
     * Same attach flow as showInMobiBannerAds, using imsBannerCommon. Here a load failure uses
     * GONE, which collapses the container's space.
     */
    public static void showInMobiSquareBannerAds(final Activity context, final FrameLayout listContainer, final TextView advProgress)
    {

        showLog("********** preLoad InMobi Squre_Banner ********");

        advProgress.setVisibility(View.VISIBLE);


        listContainer.setVisibility(View.VISIBLE);

        if ((listContainer.getChildCount() > 0))
        {
            listContainer.removeAllViews();
        }


        if (imsBannerCommon != null) {

            if (imsBannerCommon.getParent() != null) {
                ((ViewGroup) imsBannerCommon.getParent()).removeView(imsBannerCommon);
            }
            listContainer.addView(imsBannerCommon);


            imsBannerCommon.setListener(new BannerAdEventListener() {
                @Override
                public void onAdDisplayed(InMobiBanner inMobiBanner) {
                    showLog("---showInMobiSquareBannerAds--onAdDisplayed-");
                    super.onAdDisplayed(inMobiBanner);
                }

                @Override
                public void onAdFetchFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                    showLog("---showInMobiSquareBannerAds--onAdFetchFailed-");
                    super.onAdFetchFailed(inMobiBanner, inMobiAdRequestStatus);

                }

                @Override
                public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                    showLog("---showInMobiSquareBannerAds--onAdLoadFailed-" + inMobiAdRequestStatus.getMessage() + " : " + inMobiAdRequestStatus.getStatusCode());
                    super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus);
                    advProgress.setVisibility(View.GONE);
                    // GONE removes the container from layout, unlike the INVISIBLE used for the
                    // common InMobi banner.
                    listContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAdFetchSuccessful(InMobiBanner inMobiBanner, AdMetaInfo adMetaInfo) {
                    showLog("---showInMobiSquareBannerAds--onAdFetchSuccessful-");
                    super.onAdFetchSuccessful(inMobiBanner, adMetaInfo);
                }

                @Override
                public void onAdLoadSucceeded(InMobiBanner inMobiBanner, AdMetaInfo adMetaInfo) {
                    showLog("---showInMobiSquareBannerAds--onAdLoadSucceeded-");
                    super.onAdLoadSucceeded(inMobiBanner, adMetaInfo);
                }
            });

        }

        // The label is hidden right after attaching, without waiting for the listener.
        advProgress.setVisibility(View.GONE);
    }

    /**
     * Chooses the AdMob banner for place, attaches it and watches its load result. Keys outside
     * the three listed fall back to whatever gaiaBannerShow already holds.
     */
    public static void showInlineAdaptiveBanner(final Activity context, final FrameLayout listContainer, final TextView advProgress, final String place)
    {
        /** inline code **/
        showLog("********** show Admob InLine_Banner  ********");
        advProgress.setVisibility(View.VISIBLE);

        listContainer.setVisibility(View.VISIBLE);
        if ((listContainer.getChildCount() > 0)) {
            listContainer.removeAllViews();
        }

        // gaiaBannerShow keeps its previous value when place matches none of the keys or the
        // matching slot is null. A banner attached by an earlier call can then be moved into this
        // container.
        if (place.equals("aiaBannerHome")) {
            if (gaiaBannerHome != null) {
                gaiaBannerShow = gaiaBannerHome;
            }
        }
        else if (place.equals("aiaBannerScroll")) {
            if (gaiaBannerScroll != null) {
                gaiaBannerShow = gaiaBannerScroll;
            }
        }else if (place.equals("aiaBanner")) {
            if (gaiaBannerCommon != null) {
                gaiaBannerShow = gaiaBannerCommon;
            }
        }


        if (gaiaBannerShow != null) {

            // Same detach step as for the InMobi banners, because one AdView instance can be moved
            // between several containers.
            if (gaiaBannerShow.getParent() != null) {
                ((ViewGroup) gaiaBannerShow.getParent()).removeView(gaiaBannerShow);
            }

            listContainer.addView(gaiaBannerShow);

            gaiaBannerShow.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // A failed load collapses the container so no empty slot remains.
                    advProgress.setVisibility(View.GONE);
                    listContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The container stays visible once the banner has loaded; only the label is
                    // removed.
                    advProgress.setVisibility(View.GONE);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

            });


        } else {
            showLog("======== gaiaBanner == null==========");
        }

        advProgress.setVisibility(View.GONE);
    }

    public static void showInterstitialWelcomeAd(Activity activity, Boolean isIntent, Boolean finish, int requestCode, Intent intent) {
        DebugLog.logAppended(new StringBuilder("====showInterstitialWelcomeAd====ad_inter_welcome-->"), ad_inter_welcome);
        if (isConnected(activity)) {
            if (ad_inter_welcome.equals("ADMOB")) {
                showAdmobInterstitial(activity, isIntent, finish, requestCode, intent, "aiWelcome");
            } else if (ad_inter_welcome.equals("APPLOVIN")) {
                showApplovinInterstitial(activity, isIntent, finish, requestCode, intent);
            } else if (ad_inter_welcome.equals("UNITY")) {
                showUnityInterstitial(activity, App.getPref("unity_interstitial"), isIntent, finish, requestCode, intent);
            } else if (ad_inter_welcome.equals("ADCOLONY")) {
                showAdColonyInterstitial(activity, isIntent, finish, requestCode, intent);
            } else if (ad_inter_welcome.equals("INMOBI")) {
                showInMobiInterstitial(activity, isIntent, finish, requestCode, intent);
            }
            // Reset after dispatch, so any non-ADMOB choice lasts for this call only. A value
            // outside the five handled names matches no branch above, and only this reset and the
            // preload run.
            ad_inter_welcome = "ADMOB";
            // Preloads under the same "aiWelcome" tag used to show it, so the next welcome call
            // can find an AdMob ad ready. It runs whichever provider was used.
            preLoadAdmobInterstitial(activity, App.getPref("interstitial_welcome"), "aiWelcome");
        } else {
            // Offline path does the navigation itself, because no ad callback will. isIntent is
            // unboxed here, so a null Boolean throws NullPointerException.
            if (isIntent) {
                // -1 means no result is wanted. Any other value is passed on as the request code,
                // for example 5 gives startActivityForResult(intent, 5).
                if (requestCode != -1) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivity(intent);
                }
                if (finish) {
                    activity.finish();
                }
            } else {
                // With isIntent false the intent is ignored and the caller is only finished.
                activity.finish();
            }
        }
        // Runs on both the online and offline paths, so any progress dialog is closed however the
        // method exits.
        AppUtils.hideProgressDialog(activity);
    }

    /**
     * Same flow as the welcome placement, using the "aiLogin" tag and the "interstitial_login"
     * preload key.
     */
    public static void showInterstitialLoginAd(Activity activity, Boolean isIntent, Boolean finish, int requestCode, Intent intent) {
        DebugLog.logAppended(new StringBuilder("====showInterstitialLoginAd==== ====ad_inter_login-->"), ad_inter_login);
        if (isConnected(activity)) {
            if (ad_inter_login.equals("ADMOB")) {
                showAdmobInterstitial(activity, isIntent, finish, requestCode, intent, "aiLogin");
            } else if (ad_inter_login.equals("APPLOVIN")) {
                showApplovinInterstitial(activity, isIntent, finish, requestCode, intent);
            } else if (ad_inter_login.equals("UNITY")) {
                showUnityInterstitial(activity, App.getPref("unity_interstitial"), isIntent, finish, requestCode, intent);
            } else if (ad_inter_login.equals("ADCOLONY")) {
                showAdColonyInterstitial(activity, isIntent, finish, requestCode, intent);
            } else if (ad_inter_login.equals("INMOBI")) {
                showInMobiInterstitial(activity, isIntent, finish, requestCode, intent);
            }
            ad_inter_login = "ADMOB";
            preLoadAdmobInterstitial(activity, App.getPref("interstitial_login"), "aiLogin");
        } else {
            if (isIntent) {
                if (requestCode != -1) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivity(intent);
                }
                if (finish) {
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        }
        AppUtils.hideProgressDialog(activity);
    }

    public static void showInterstitialCommonAd(Activity activity, Boolean isIntent, Boolean finish, int requestCode, Intent intent) {
        DebugLog.logAppended(new StringBuilder("====showInterstitialCommonAd==== ad_inter_common -->"), ad_inter_common);
        if (isConnected(activity)) {
            // With this preference on, the ad is skipped and the method navigates as if offline.
            // The selector is not reset and nothing is preloaded, so ad_inter_common keeps its
            // value for the next call.
            if (PreferenceHelper.isSbsAdsEnabled(activity)) {
                if (isIntent) {
                    if (requestCode != -1) {
                        activity.startActivityForResult(intent, requestCode);
                    } else {
                        activity.startActivity(intent);
                    }
                    if (finish) {
                        activity.finish();
                    }
                } else {
                    activity.finish();
                }
            } else {
                if (ad_inter_common.equals("ADMOB")) {
                    showAdmobInterstitial(activity, isIntent, finish, requestCode, intent, "aiCommon");
                } else if (ad_inter_common.equals("APPLOVIN")) {
                    showApplovinInterstitial(activity, isIntent, finish, requestCode, intent);
                } else if (ad_inter_common.equals("UNITY")) {
                    showUnityInterstitial(activity, App.getPref("unity_interstitial"), isIntent, finish, requestCode, intent);
                } else if (ad_inter_common.equals("ADCOLONY")) {
                    showAdColonyInterstitial(activity, isIntent, finish, requestCode, intent);
                } else if (ad_inter_common.equals("INMOBI")) {
                    showInMobiInterstitial(activity, isIntent, finish, requestCode, intent);
                }
                ad_inter_common = "ADMOB";
                // Common placement preloads from the "interstitial" key, not one named after the
                // placement.
                preLoadAdmobInterstitial(activity, App.getPref("interstitial"), "aiCommon");
            }
        } else {
            if (isIntent) {
                if (requestCode != -1) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivity(intent);
                }
                if (finish) {
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        }
        AppUtils.hideProgressDialog(activity);
    }

    /**
     * Same flow as the welcome placement, using the "aiExit" tag and the "interstitial_exit"
     * preload key.
     */
    public static void showInterstitialExitAd(Activity activity, Boolean isIntent, Boolean finish, int requestCode, Intent intent) {
        DebugLog.logAppended(new StringBuilder("====showInterstitialLoginAd==== ====ad_inter_exit-->"), ad_inter_exit);
        if (isConnected(activity)) {
            if (ad_inter_exit.equals("ADMOB")) {
                showAdmobInterstitial(activity, isIntent, finish, requestCode, intent, "aiExit");
            } else if (ad_inter_exit.equals("APPLOVIN")) {
                showApplovinInterstitial(activity, isIntent, finish, requestCode, intent);
            } else if (ad_inter_exit.equals("UNITY")) {
                showUnityInterstitial(activity, App.getPref("unity_interstitial"), isIntent, finish, requestCode, intent);
            } else if (ad_inter_exit.equals("ADCOLONY")) {
                showAdColonyInterstitial(activity, isIntent, finish, requestCode, intent);
            } else if (ad_inter_exit.equals("INMOBI")) {
                showInMobiInterstitial(activity, isIntent, finish, requestCode, intent);
            }
            ad_inter_exit = "ADMOB";
            preLoadAdmobInterstitial(activity, App.getPref("interstitial_exit"), "aiExit");
        } else {
            if (isIntent) {
                if (requestCode != -1) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivity(intent);
                }
                if (finish) {
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        }
        AppUtils.hideProgressDialog(activity);
    }

    public static void showInterstitialPlusAd(Activity activity, Boolean isIntent, Boolean finish, int requestCode, Intent intent) {
        DebugLog.logAppended(new StringBuilder("====showInterstitialCommonAd==== ad_inter_plus -->"), ad_inter_common);
        if (isConnected(activity)) {
            // Plus placement always uses AdMob and has no selector to reset.
            showAdmobInterstitial(activity, isIntent, finish, requestCode, intent, "aiPlus");
            preLoadAdmobInterstitial(activity, App.getPref("interstitial_plus"), "aiPlus");
        } else {
            if (isIntent) {
                if (requestCode != -1) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivity(intent);
                }
                if (finish) {
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        }
        AppUtils.hideProgressDialog(activity);
    }

    public static void showInterstitialExtra(Activity activity, Boolean isIntent, Boolean finish, int requestCode, Intent intent) {
        DebugLog.logAppended(new StringBuilder("====showInterstitialLoginAd==== ====ad_inter_exit-->"), ad_inter_exit);
        if (isConnected(activity)) {
            // Extra placement has no ADMOB or APPLOVIN branch. Its default and reset value is
            // "UNITY".
            if (ad_inter_extra.equals("UNITY")) {
                showUnityInterstitial(activity, App.getPref("unity_interstitial"), isIntent, finish, requestCode, intent);
            } else if (ad_inter_extra.equals("ADCOLONY")) {
                showAdColonyInterstitialExtra(activity, isIntent, finish, requestCode, intent);
            } else if (ad_inter_extra.equals("INMOBI")) {
                showInMobiInterstitialExtra(activity, isIntent, finish, requestCode, intent);
            }
            // Resets to "UNITY", and the preload is always Unity, whichever provider was shown.
            ad_inter_extra = "UNITY";
            preLoadUnityInterstitialExtra(activity, App.getPref("unity_interstitial"));
        } else {
            if (isIntent) {
                if (requestCode != -1) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivity(intent);
                }
                if (finish) {
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        }
        AppUtils.hideProgressDialog(activity);
    }

    /*------------------------ Callback------------------- */

    public static void showInterstitialCommonAdWithCallback(Activity activity, FullScreenCallback callback) {
        // Callback form of the common interstitial. Unlike showInterstitialCommonAd, it does not
        // check the preference for skipping ads.
        DebugLog.logAppended(new StringBuilder("====showInterstitialCommonAdWCallback==== ad_inter_common -->"), ad_inter_common);

        if (isConnected(activity)) {
            if (ad_inter_common.equals("ADMOB")) {
                showAdmobInterstitialWithCallback(activity, callback, "aiCommon");
            } else if (ad_inter_common.equals("APPLOVIN")) {
                showApplovinInterstitialWithCallback(activity, callback);
            } else if (ad_inter_common.equals("UNITY")) {
                showUnityInterstitialWithCallback(activity, App.getPref("unity_interstitial"), callback);
            } else if (ad_inter_common.equals("ADCOLONY")) {
                showAdColonyInterstitialWithCallback(activity, callback);
            } else if (ad_inter_common.equals("INMOBI")) {
                showInMobiInterstitialWithCallback(activity, callback);
            }
            ad_inter_common = "ADMOB";
            preLoadAdmobInterstitial(activity, App.getPref("interstitial"), "aiCommon");
        } else {
            // Offline, the callback continues the flow at once. It is also what the provider
            // methods above are given to do after the ad.
            callback.goToNext();
        }
        AppUtils.hideProgressDialog(activity);
    }

    public static void showInterstitialExitAdWithCallback(Activity activity, FullScreenCallback callback) {
        DebugLog.logAppended(new StringBuilder("====showInterstitialExitAdWCallback==== ad_inter_exit -->"), ad_inter_exit);

        if (isConnected(activity)) {
            if (ad_inter_exit.equals("ADMOB")) {
                showAdmobInterstitialWithCallback(activity, callback, "aiExit");
            } else if (ad_inter_exit.equals("APPLOVIN")) {
                showApplovinInterstitialWithCallback(activity, callback);
            } else if (ad_inter_exit.equals("UNITY")) {
                showUnityInterstitialWithCallback(activity, App.getPref("unity_interstitial"), callback);
            } else if (ad_inter_exit.equals("ADCOLONY")) {
                showAdColonyInterstitialWithCallback(activity, callback);
            } else if (ad_inter_exit.equals("INMOBI")) {
                showInMobiInterstitialWithCallback(activity, callback);
            }
            ad_inter_exit = "ADMOB";
            preLoadAdmobInterstitial(activity, App.getPref("interstitial_exit"), "aiExit");
        } else {
            callback.goToNext();
        }
        AppUtils.hideProgressDialog(activity);
    }

    /**
     * Always AdMob, with the callback run directly when offline.
     */
    public static void showInterstitialPlusAdWithCallback(Activity activity, FullScreenCallback callback) {
        showLog("====showInterstitialPlusAdWCallback====  -->Interstitial_plus");

        if (isConnected(activity)) {
            showAdmobInterstitialWithCallback(activity, callback, "aiPlus");
            preLoadAdmobInterstitial(activity, App.getPref("interstitial_plus"), "aiPlus");
        } else {
            callback.goToNext();
        }
        AppUtils.hideProgressDialog(activity);
    }

    /*--------------------Native Ads Manager----------------------*/

    public static void showNativeWelcomeAd(AdModel adModel) {
        View layout = adModel.getLayout();
        TextView tv_placeholder = adModel.getTv_placeholder();
        if (isConnected(adModel.getActivity())) {
            // Layout is shown before the provider is chosen. The unknown-provider and offline
            // branches only hide the placeholder and leave the layout visibility as it was.
            layout.setVisibility(View.VISIBLE);
            if (ad_native_welcome.equals("ADMOB")) {
                // Layout is cast to FrameLayout, so an AdModel holding any other View type throws
                // ClassCastException, but only when connected.
                showAdmobNative(adModel.getActivity(), (FrameLayout) layout, tv_placeholder, "anWelcome");
            } else if (ad_native_welcome.equals("APPLOVIN")) {
                showApplovinNative(adModel.getActivity(), (FrameLayout) layout, tv_placeholder, "anWelcome");
                // APPLOVIN also preloads its own native ad. The AdMob preload below still runs
                // after it.
                preLoadApplovinNative(adModel.getActivity(), App.getPref("applovin_native"), "anWelcome");
            } else if (ad_native_welcome.equals("INMOBI")) {
                showInMobiNative(adModel.getActivity(), (FrameLayout) layout, tv_placeholder, "anWelcome");
            } else {
                tv_placeholder.setVisibility(View.GONE);
            }
            ad_native_welcome = "ADMOB";
            // Welcome placement preloads from the "native_welcome_scroll" key under the
            // "anWelcome" tag.
            preLoadAdmobNative(adModel.getActivity(), App.getPref("native_welcome_scroll"), "anWelcome");
        } else {
            // Offline, only the placeholder text is hidden and no ad is requested or preloaded.
            tv_placeholder.setVisibility(View.GONE);
        }
    }

    public static void showNativeScrollAd(AdModel adModel) {
        View layout = adModel.getLayout();
        TextView tv_placeholder = adModel.getTv_placeholder();
        if (isConnected(adModel.getActivity())) {
            layout.setVisibility(View.VISIBLE);
            if (ad_native_scroll.equals("ADMOB")) {
                showAdmobNative(adModel.getActivity(), (FrameLayout) layout, tv_placeholder, "anScroll");
            } else if (ad_native_scroll.equals("APPLOVIN")) {
                showApplovinNative(adModel.getActivity(), (FrameLayout) layout, tv_placeholder, "anScroll");
                preLoadApplovinNative(adModel.getActivity(), App.getPref("applovin_native"), "anScroll");
            } else if (ad_native_scroll.equals("INMOBI")) {
                showInMobiNative(adModel.getActivity(), (FrameLayout) layout, tv_placeholder, "anScroll");
            } else {
                tv_placeholder.setVisibility(View.GONE);
            }
            // Reset and AdMob preload run for every provider, the same as the other native
            // placements.
            ad_native_scroll = "ADMOB";
            preLoadAdmobNative(adModel.getActivity(), App.getPref("native_scroll"), "anScroll");
        } else {
            tv_placeholder.setVisibility(View.GONE);
        }
    }

    public static void showNativePopupAd(AdModel adModel) {
        View layout = adModel.getLayout();
        TextView tv_placeholder = adModel.getTv_placeholder();
        if (isConnected(adModel.getActivity())) {
            layout.setVisibility(View.VISIBLE);
            if (ad_native_popup.equals("ADMOB")) {
                showAdmobNative(adModel.getActivity(), (FrameLayout) layout, tv_placeholder, "anPopup");
            } else if (ad_native_popup.equals("APPLOVIN")) {
                showApplovinNative(adModel.getActivity(), (FrameLayout) layout, tv_placeholder, "anPopup");
                preLoadApplovinNative(adModel.getActivity(), App.getPref("applovin_native"), "anPopup");
            } else if (ad_native_popup.equals("INMOBI")) {
                showInMobiNative(adModel.getActivity(), (FrameLayout) layout, tv_placeholder, "anPopup");
            } else {
                tv_placeholder.setVisibility(View.GONE);
            }
            ad_native_popup = "ADMOB";
            preLoadAdmobNative(adModel.getActivity(), App.getPref("native_popup"), "anPopup");
        } else {
            tv_placeholder.setVisibility(View.GONE);
        }
    }

    public static void showNativeMenuAd(AdModel adModel) {
        View layout = adModel.getLayout();
        TextView tv_placeholder = adModel.getTv_placeholder();
        if (isConnected(adModel.getActivity())) {
            layout.setVisibility(View.VISIBLE);
            if (ad_native_menu.equals("ADMOB")) {
                showAdmobNative(adModel.getActivity(), (FrameLayout) layout, tv_placeholder, "anMenu");
            } else if (ad_native_menu.equals("APPLOVIN")) {
                showApplovinNative(adModel.getActivity(), (FrameLayout) layout, tv_placeholder, "anMenu");
                preLoadApplovinNative(adModel.getActivity(), App.getPref("applovin_native"), "anMenu");
            } else if (ad_native_menu.equals("INMOBI")) {
                showInMobiNative(adModel.getActivity(), (FrameLayout) layout, tv_placeholder, "anMenu");
            } else {
                tv_placeholder.setVisibility(View.GONE);
            }
            ad_native_menu = "ADMOB";
            preLoadAdmobNative(adModel.getActivity(), App.getPref("native_menu"), "anMenu");
        } else {
            tv_placeholder.setVisibility(View.GONE);
        }
    }

    public static void showNativeExitAd(AdModel adModel) {
        View layout = adModel.getLayout();
        TextView tv_placeholder = adModel.getTv_placeholder();
        if (isConnected(adModel.getActivity())) {
            layout.setVisibility(View.VISIBLE);
            if (ad_native_exit.equals("ADMOB")) {
                showAdmobNative(adModel.getActivity(), (FrameLayout) layout, tv_placeholder, "anExit");
            } else if (ad_native_exit.equals("APPLOVIN")) {
                showApplovinNative(adModel.getActivity(), (FrameLayout) layout, tv_placeholder, "anExit");
                preLoadApplovinNative(adModel.getActivity(), App.getPref("applovin_native"), "anExit");
            } else if (ad_native_exit.equals("INMOBI")) {
                showInMobiNative(adModel.getActivity(), (FrameLayout) layout, tv_placeholder, "anExit");
            } else {
                tv_placeholder.setVisibility(View.GONE);
            }
            ad_native_exit = "ADMOB";
            preLoadAdmobNative(adModel.getActivity(), App.getPref("native_exit"), "anExit");
        } else {
            tv_placeholder.setVisibility(View.GONE);
        }
    }

    /*------------------ Rewarded ad types---------------------------*/

    public static void showRewardAdCommon(Activity activity, FragmentManager supportFragmentManager, String message, Boolean isIntent,
                                          Boolean isFinish, int requestCode, Intent intent, String type) {
        // Mode comes from Const.abRewardCommon. "REWARD" uses the "arvCommon" tag and
        // "REWARD_INTERSTITIAL" uses the "ariCommon" tag with its own preference key.
        if (Const.abRewardCommon.equals("REWARD")) {
            premiumClick(activity, isIntent, isFinish, requestCode, intent, message, "arvCommon");
        } else if (Const.abRewardCommon.equals("REWARD_INTERSTITIAL")) {
            // REWARD_INTERSTITIAL goes through a dialog that needs the fragment manager. The other
            // modes do not use supportFragmentManager.
            offerRewardedInterstitial(activity, supportFragmentManager, isIntent, isFinish, requestCode,
                    intent, message, "ariCommon", App.getPref("reward_interstitial_common"));
        } else if (Const.abRewardCommon.equals("QUREKA_REWARD")) {
            // Qureka Reward
            qurekaClick(activity, requestCode, intent, message, type);
        } else {
            // Any other mode value falls back to the plain rewarded flow, the same as "REWARD".
            premiumClick(activity, isIntent, isFinish, requestCode, intent, message, "arvCommon");
        }
    }

    /**
     * Callback form of showRewardAdCommon. It has no QUREKA_REWARD branch, so that mode falls
     * through to the rewarded flow here.
     */
    public static void showRewardAdCommonWithCallback(Activity activity, FragmentManager supportFragmentManager, String message, RewardCallback rewardCallback) {
        if (Const.abRewardCommon.equals("REWARD")) {
            premiumClickWithCallback(activity, rewardCallback, message, "arvCommon");
        } else if (Const.abRewardCommon.equals("REWARD_INTERSTITIAL")) {
            offerRewardedInterstitialWithCallback(activity, supportFragmentManager, rewardCallback, message, "ariCommon",
                    App.getPref("reward_interstitial_common"));
        } else {
            // Fallback matches the "REWARD" branch, so an unknown mode never leaves the callback
            // uncalled by this dispatch.
            premiumClickWithCallback(activity, rewardCallback, message, "arvCommon");
        }
    }

    public static void showRewardAdRemoveTagWithCallback(Activity activity, FragmentManager supportFragmentManager, String message, RewardCallback rewardCallback) {
        // Remove-tag placement has its own mode in Const.abRewardRemoveTag, and its own
        // "arvRemoveTag" and "ariRemoveTag" tags.
        if (Const.abRewardRemoveTag.equals("REWARD")) {
            premiumClickWithCallback(activity, rewardCallback, message, "arvRemoveTag");
        } else if (Const.abRewardRemoveTag.equals("REWARD_INTERSTITIAL")) {
            offerRewardedInterstitialWithCallback(activity, supportFragmentManager, rewardCallback, message, "ariRemoveTag",
                    App.getPref("reward_interstitial_remove_tag"));
        } else {
            premiumClickWithCallback(activity, rewardCallback, message, "arvRemoveTag");
        }
    }

    public static void showRewardAdTemplateWithCallback(Activity activity, FragmentManager supportFragmentManager, String message,
                                                        RewardCallback rewardCallback) {
        // Templates placement follows the same three-way pattern, keyed on
        // Const.abRewardTemplates.
        if (Const.abRewardTemplates.equals("REWARD")) {
            premiumClickWithCallback(activity, rewardCallback, message, "arvTemplates");
        } else if (Const.abRewardTemplates.equals("REWARD_INTERSTITIAL")) {
            offerRewardedInterstitialWithCallback(activity, supportFragmentManager, rewardCallback, message, "ariTemplates",
                    App.getPref("reward_interstitial_templates"));
        } else {
            premiumClickWithCallback(activity, rewardCallback, message, "arvTemplates");
        }
    }

    /**
     * Fills the common slot. The layout passed in must be a FrameLayout, or the casts below throw.
     * Const.abSqrCommon and the slot fields must not be null, since equals is called on them.
     */
    public static void showSqureCommonAd(AdModel adModel) {
        View layout = adModel.getLayout();
        TextView tvPlaceholder = adModel.getTv_placeholder();

        // When offline, only the placeholder is hidden. No slot field is reset and nothing is
        // preloaded, so a non-AdMob choice carries over to the next call.
        if (isConnected(adModel.getActivity())) {
            if (Const.abSqrCommon.equals("ADMOB_BANNER_300X250")) {
                layout.setVisibility(View.VISIBLE);
                // This chain has no final else, so an unknown network value shows nothing and
                // leaves the placeholder visible.
                if (ad_s_banner_common.equals("ADMOB")) {
                    // The tag "asbCommon" must match the one passed to the preload below, so the
                    // show picks up the ad loaded under it.
                    showAdmobSquareBanner(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder, "asbCommon");
                } else if (ad_s_banner_common.equals("APPLOVIN")) {
                    showApplovinSquareBanner(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder);
                } else if (ad_s_banner_common.equals("ADCOLONY")) {
                    showadColonySquareBanner(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder);
                } else if (ad_s_banner_common.equals("INMOBI")) {
                    showInMobiSquareBannerAds(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder);
                }
                // The reset comes before the preload, so the next call asks for AdMob unless the
                // field is set again in between.
                ad_s_banner_common = "ADMOB";
                preLoadAdmobSquareBanner(adModel.getActivity(), App.getPref("banner_300x250"), "asbCommon");
            } else if (Const.abSqrCommon.equals("ADMOB_NATIVE")) {
                layout.setVisibility(View.VISIBLE);
                if (ad_s_native_common.equals("ADMOB")) {
                    showAdmobNative(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder, "asnCommon");
                } else if (ad_s_native_common.equals("APPLOVIN")) {
                    showApplovinNative(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder, "asnCommon");
                } else if (ad_s_native_common.equals("INMOBI")) {
                    showInMobiNative(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder, "asnCommon");
                } else {
                    tvPlaceholder.setVisibility(View.GONE);
                }
                ad_s_native_common = "ADMOB";
                preLoadAdmobNative(adModel.getActivity(), App.getPref("native_ads"), "asnCommon");
            } else if (Const.abSqrCommon.equals("ADMOB_NATIVE_SMALL")) {
                // Unlike the other branches, this one leaves the layout's visibility as it is.
                if (ad_native_small.equals("ADMOB")) {
                    showAdmobNative(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder, "anSmall");
                } else if (ad_native_small.equals("APPLOVIN")) {
                    showApplovinNative(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder, "anSmall");
                } else if (ad_native_small.equals("INMOBI")) {
                    showInMobiNative(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder, "anSmall");
                } else {
                    tvPlaceholder.setVisibility(View.GONE);
                }
                ad_native_small = "ADMOB";
                preLoadAdmobNative(adModel.getActivity(), App.getPref("native_small"), "anSmall");
            } else if (Const.abSqrCommon.equals("ADMOB_BANNER_INLINE_ADAPTIVE")) {
                layout.setVisibility(View.VISIBLE);
                if (ad_s_banner_ia_common.equals("ADMOB")) {
                    showInlineAdaptiveBanner(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder, "aiaBanner");

                } else if (ad_s_banner_ia_common.equals("APPLOVIN")) {
                    showApplovinSquareBanner(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder);
                } else if (ad_s_banner_ia_common.equals("ADCOLONY")) {
                    showadColonySquareBanner(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder);
                } else if (ad_s_banner_ia_common.equals("INMOBI")) {
                    showInMobiSquareBannerAds(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder);
                } else {
                    tvPlaceholder.setVisibility(View.GONE);
                }
                ad_s_banner_ia_common = "ADMOB";
                preLoadInlineAdaptiveBanner(adModel.getActivity(), App.getPref("banner_inline_adaptive"), "aiaBanner");
            } else {
                // Any format string not matched above falls back to the 300x250 banner. It shares
                // the slot field, tag and pref key with the first branch.
                layout.setVisibility(View.VISIBLE);
                if (ad_s_banner_common.equals("ADMOB")) {
                    showAdmobSquareBanner(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder, "asbCommon");
                } else if (ad_s_banner_common.equals("APPLOVIN")) {
                    showApplovinSquareBanner(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder);
                } else if (ad_s_banner_common.equals("ADCOLONY")) {
                    showadColonySquareBanner(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder);
                } else if (ad_s_banner_common.equals("INMOBI")) {
                    showInMobiSquareBannerAds(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder);
                }
                ad_s_banner_common = "ADMOB";
                preLoadAdmobSquareBanner(adModel.getActivity(), App.getPref("banner_300x250"), "asbCommon");
            }
        } else {
            tvPlaceholder.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the exit slot, with the same preconditions as the common slot. It reads its own pref
     * keys ("banner_300x250_exit", "native_exit") and tags ("asbExit", "asnExit"), so its ads are
     * loaded separately from the common and home slots.
     */
    public static void showSqureExitAd(AdModel adModel) {
        View layout = adModel.getLayout();
        TextView tvPlaceholder = adModel.getTv_placeholder();

        if (isConnected(adModel.getActivity())) {
            if (Const.abSqrExit.equals("ADMOB_BANNER_300X250")) {
                layout.setVisibility(View.VISIBLE);
                if (ad_s_banner_exit.equals("ADMOB")) {
                    showAdmobSquareBanner(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder, "asbExit");
                } else if (ad_s_banner_exit.equals("APPLOVIN")) {
                    showApplovinSquareBanner(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder);
                } else if (ad_s_banner_exit.equals("ADCOLONY")) {
                    showadColonySquareBanner(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder);
                } else if (ad_s_banner_exit.equals("INMOBI")) {
                    showInMobiSquareBannerAds(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder);
                }
                ad_s_banner_exit = "ADMOB";
                preLoadAdmobSquareBanner(adModel.getActivity(), App.getPref("banner_300x250_exit"), "asbExit");
            } else if (Const.abSqrExit.equals("ADMOB_NATIVE")) {
                layout.setVisibility(View.VISIBLE);
                if (ad_s_native_exit.equals("ADMOB")) {
                    showAdmobNative(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder, "asnExit");
                } else if (ad_s_native_exit.equals("APPLOVIN")) {
                    showApplovinNative(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder, "asnExit");
                    // Only in this branch, an AppLovin native is also preloaded under "asnExit".
                    // The AdMob native preload after the reset still runs too.
                    preLoadApplovinNative(adModel.getActivity(), App.getPref("applovin_native"), "asnExit");
                } else if (ad_s_native_exit.equals("INMOBI")) {
                    showInMobiNative(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder, "asnExit");
                } else {
                    tvPlaceholder.setVisibility(View.GONE);
                }
                ad_s_native_exit = "ADMOB";
                preLoadAdmobNative(adModel.getActivity(), App.getPref("native_exit"), "asnExit");
            } else {
                // An unmatched format falls back to the 300x250 exit banner. Native small and
                // inline adaptive are not offered for this slot.
                layout.setVisibility(View.VISIBLE);
                if (ad_s_banner_exit.equals("ADMOB")) {
                    showAdmobSquareBanner(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder, "asbExit");
                } else if (ad_s_banner_exit.equals("APPLOVIN")) {
                    showApplovinSquareBanner(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder);
                } else if (ad_s_banner_exit.equals("ADCOLONY")) {
                    showadColonySquareBanner(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder);
                } else if (ad_s_banner_exit.equals("INMOBI")) {
                    showInMobiSquareBannerAds(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder);
                }
                ad_s_banner_exit = "ADMOB";
                preLoadAdmobSquareBanner(adModel.getActivity(), App.getPref("banner_300x250_exit"), "asbExit");
            }
        } else {
            tvPlaceholder.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the home slot, with the same preconditions as the common slot and its own pref keys
     * and tags.
     */
    public static void showSqureHomeAd(AdModel adModel) {
        View layout = adModel.getLayout();
        TextView tvPlaceholder = adModel.getTv_placeholder();

        if (isConnected(adModel.getActivity())) {
            if (Const.abSqrHome.equals("ADMOB_BANNER_300X250")) {
                layout.setVisibility(View.VISIBLE);
                if (ad_s_banner_home.equals("ADMOB")) {
                    showAdmobSquareBanner(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder, "asbHome");
                } else if (ad_s_banner_home.equals("APPLOVIN")) {
                    showApplovinSquareBanner(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder);
                } else if (ad_s_banner_home.equals("ADCOLONY")) {
                    showadColonySquareBanner(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder);
                } else if (ad_s_banner_home.equals("INMOBI")) {
                    showInMobiSquareBannerAds(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder);
                }
                ad_s_banner_home = "ADMOB";
                preLoadAdmobSquareBanner(adModel.getActivity(), App.getPref("banner_300x250_home"), "asbHome");
            } else if (Const.abSqrHome.equals("ADMOB_NATIVE")) {
                layout.setVisibility(View.VISIBLE);
                // Logs the network chosen for the home native before dispatch, while the field
                // still holds it, since it is reset to "ADMOB" right after.
                DebugLog.log(new StringBuilder().append("--------------ad_s_native_home---"), ad_s_native_home);
                if (ad_s_native_home.equals("ADMOB")) {
                    showAdmobNative(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder, "asnHome");
                } else if (ad_s_native_home.equals("APPLOVIN")) {
                    showApplovinNative(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder, "asnHome");
                    // Same pattern as the exit native: this branch adds an AppLovin native preload
                    // for "asnHome" ahead of the AdMob one.
                    preLoadApplovinNative(adModel.getActivity(), App.getPref("applovin_native"), "asnHome");
                } else if (ad_s_native_home.equals("INMOBI")) {
                    showInMobiNative(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder, "asnHome");
                } else {
                    tvPlaceholder.setVisibility(View.GONE);
                }
                ad_s_native_home = "ADMOB";
                preLoadAdmobNative(adModel.getActivity(), App.getPref("native_home"), "asnHome");
            } else if (Const.abSqrHome.equals("ADMOB_NATIVE_SMALL")) {
                // Like the common native small branch, this one leaves the layout's visibility as
                // it is.
                if (ad_native_small_home.equals("ADMOB")) {
                    showAdmobNative(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder, "anSmallHome");
                } else if (ad_native_small_home.equals("APPLOVIN")) {
                    showApplovinNative(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder, "anSmallHome");
                } else if (ad_native_small_home.equals("INMOBI")) {
                    showInMobiNative(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder, "anSmallHome");
                } else {
                    tvPlaceholder.setVisibility(View.GONE);
                }
                ad_native_small_home = "ADMOB";
                preLoadAdmobNative(adModel.getActivity(), App.getPref("native_small_home"), "anSmallHome");
            } else if (Const.abSqrHome.equals("ADMOB_BANNER_INLINE_ADAPTIVE")) {
                layout.setVisibility(View.VISIBLE);
                if (ad_s_banner_ia_home.equals("ADMOB")) {
                    showInlineAdaptiveBanner(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder, "aiaBannerHome");
                } else if (ad_s_banner_ia_home.equals("APPLOVIN")) {
                    showLog("ad_s_banner_ia_home.equals(KEY_APPLOVIN)");
                    showApplovinSquareBanner(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder);
                } else if (ad_s_banner_ia_home.equals("ADCOLONY")) {
                    showadColonySquareBanner(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder);
                } else if (ad_s_banner_ia_home.equals("INMOBI")) {
                    showInMobiSquareBannerAds(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder);
                } else {
                    tvPlaceholder.setVisibility(View.GONE);
                }
                ad_s_banner_ia_home = "ADMOB";
                preLoadInlineAdaptiveBanner(adModel.getActivity(), App.getPref("banner_inline_adaptive_home"), "aiaBannerHome");
            } else {
                layout.setVisibility(View.VISIBLE);
                if (ad_s_banner_home.equals("ADMOB")) {
                    showAdmobSquareBanner(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder, "asbHome");
                } else if (ad_s_banner_home.equals("APPLOVIN")) {
                    showApplovinSquareBanner(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder);
                } else if (ad_s_banner_home.equals("ADCOLONY")) {
                    showadColonySquareBanner(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder);
                } else if (ad_s_banner_home.equals("INMOBI")) {
                    showInMobiSquareBannerAds(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder);
                }
                ad_s_banner_home = "ADMOB";
                preLoadAdmobSquareBanner(adModel.getActivity(), App.getPref("banner_300x250_home"), "asbHome");
            }
        } else {
            tvPlaceholder.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the medium slot, with the same preconditions as the common slot. Here the banner is
     * the 90-high kind, shown through the non-square banner methods.
     */
    public static void showSqureMediumAd(AdModel adModel) {
        View layout = adModel.getLayout();
        TextView tvPlaceholder = adModel.getTv_placeholder();

        if (isConnected(adModel.getActivity())) {
            // This branch and the fallback both use ad_banner_90, the "ab90" tag and the
            // "banner_90_medium" key, so either path consumes and refills the same preload.
            if (Const.abSqrMedium.equals("ADMOB_BANNER_90")) {
                layout.setVisibility(View.VISIBLE);
                if (ad_banner_90.equals("ADMOB")) {
                    showAdmobBanner(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder, "ab90");
                } else if (ad_banner_90.equals("APPLOVIN")) {
                    showApplovinBanner(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder);
                } else if (ad_banner_90.equals("UNITY")) {
                    // "UNITY" is accepted only for this banner; the other slots' chains do not
                    // check for it.
                    showUnityBanner(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder);
                } else if (ad_banner_90.equals("ADCOLONY")) {
                    showadColonyBanner(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder);
                } else if (ad_banner_90.equals("INMOBI")) {
                    showInMobiBannerAds(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder);
                } else {
                    tvPlaceholder.setVisibility(View.GONE);
                }
                ad_banner_90 = "ADMOB";
                preLoadAdmobBanner(adModel.getActivity(), App.getPref("banner_90_medium"), "ab90");
            } else if (Const.abSqrMedium.equals("ADMOB_NATIVE_MEDIUM")) {
                // Like the other native small branches, this one leaves the layout's visibility as
                // it is.
                if (ad_native_medium.equals("ADMOB")) {
                    showAdmobNative(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder, "anMedium");
                } else if (ad_native_medium.equals("APPLOVIN")) {
                    showApplovinNative(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder, "anMedium");
                } else if (ad_native_medium.equals("INMOBI")) {
                    showInMobiNative(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder, "anMedium");
                } else {
                    tvPlaceholder.setVisibility(View.GONE);
                }
                ad_native_medium = "ADMOB";
                preLoadAdmobNative(adModel.getActivity(), App.getPref("native_medium"), "anMedium");
            } else {
                layout.setVisibility(View.VISIBLE);
                if (ad_banner_90.equals("ADMOB")) {
                    showAdmobBanner(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder, "ab90");
                } else if (ad_banner_90.equals("APPLOVIN")) {
                    showApplovinBanner(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder);
                } else if (ad_banner_90.equals("UNITY")) {
                    showUnityBanner(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder);
                } else if (ad_banner_90.equals("ADCOLONY")) {
                    showadColonyBanner(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder);
                } else if (ad_banner_90.equals("INMOBI")) {
                    showInMobiBannerAds(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder);
                } else {
                    tvPlaceholder.setVisibility(View.GONE);
                }
                ad_banner_90 = "ADMOB";
                preLoadAdmobBanner(adModel.getActivity(), App.getPref("banner_90_medium"), "ab90");
            }
        } else {
            tvPlaceholder.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the ad format from Const.abSqrScroll and then the network from the matching selector
     * field, shows it, and preloads the next AdMob ad for the slot. ad.getLayout() must be a
     * FrameLayout or the casts below throw ClassCastException.
     */
    public static void showSqureScrollAd(AdModel ad) {
        showLog("******------showSqureScrollAd-----******" + Const.abSqrScroll);
        View adsLayout = ad.getLayout();
        TextView tvPlaceholder = ad.getTv_placeholder();
        if (isConnected(ad.getActivity())) {
            // Const.abSqrScroll must be non-null, since equals is called on it; any value not
            // matched below falls through to the inline adaptive banner.
            if (Const.abSqrScroll.equals("ADMOB_BANNER_300X250")) {
                adsLayout.setVisibility(View.VISIBLE);

                if (ad_s_banner_scroll.equals("ADMOB")) {
                    showAdmobSquareBanner(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder, "asbScroll");

                } else if (ad_s_banner_scroll.equals("APPLOVIN")) {
                    showApplovinSquareBanner(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder);

                } else if (ad_s_banner_scroll.equals("ADCOLONY")) {
                    showadColonySquareBanner(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder);
                } else if (ad_s_banner_scroll.equals("INMOBI")) {
                    showInMobiSquareBannerAds(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder);
                }
                // Resetting the selector means a non-"ADMOB" value set elsewhere applies to one
                // display only; the next call falls back to "ADMOB" unless it is set again.
                ad_s_banner_scroll = "ADMOB";

                // Preloads the next AdMob square banner for this slot right after showing, so a
                // later call has one ready; the pref key supplies the unit id and the tag
                // "asbScroll" must match the one passed to the show call above.
                preLoadAdmobSquareBanner(ad.getActivity(), App.getPref("banner_300x250_scroll"), "asbScroll");

            } else if (Const.abSqrScroll.equals("ADMOB_NATIVE")) {
                adsLayout.setVisibility(View.VISIBLE);
                if (ad_s_native_scroll.equals("ADMOB")) {
                    showAdmobNative(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder, "asnScroll");
                } else if (ad_s_native_scroll.equals("APPLOVIN")) {
                    showApplovinNative(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder, "asnScroll");
                    // The AppLovin native preload runs only when AppLovin was just shown; the
                    // AdMob preload at the end of this branch runs regardless of the network.
                    preLoadApplovinNative(ad.getActivity(), App.getPref("applovin_native"), "asnScroll");
                } else if (ad_s_native_scroll.equals("INMOBI")) {
                    showInMobiNative(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder, "asnScroll");
                } else {
                    tvPlaceholder.setVisibility(View.GONE);
                }
                ad_s_native_scroll = "ADMOB";
                preLoadAdmobNative(ad.getActivity(), App.getPref("native_scroll"), "asnScroll");

            } else if (Const.abSqrScroll.equals("ADMOB_NATIVE_SMALL")) {
                if (ad_native_small_scroll.equals("ADMOB")) {
                    showAdmobNative(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder, "anSmallScroll");
                } else if (ad_native_small_scroll.equals("APPLOVIN")) {
                    showApplovinNative(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder, "anSmallScroll");

                } else if (ad_native_small_scroll.equals("INMOBI")) {
                    showInMobiNative(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder, "anSmallScroll");
                } else {
                    tvPlaceholder.setVisibility(View.GONE);
                }
                ad_native_small_scroll = "ADMOB";
                preLoadAdmobNative(ad.getActivity(), App.getPref("native_small_scroll"), "anSmallScroll");
            } else if (Const.abSqrScroll.equals("ADMOB_BANNER_INLINE_ADAPTIVE")) {
                adsLayout.setVisibility(View.VISIBLE);
                if (ad_s_banner_ia_scroll.equals("ADMOB")) {
                    showInlineAdaptiveBanner(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder, "aiaBannerScroll");
                } else if (ad_s_banner_ia_scroll.equals("APPLOVIN")) {
                    showApplovinSquareBanner(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder);
                } else if (ad_s_banner_ia_scroll.equals("ADCOLONY")) {
                    showadColonySquareBanner(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder);
                } else if (ad_s_banner_ia_scroll.equals("INMOBI")) {
                    showInMobiSquareBannerAds(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder);
                } else {
                    tvPlaceholder.setVisibility(View.GONE);
                }
                ad_s_banner_ia_scroll = "ADMOB";

                preLoadInlineAdaptiveBanner(ad.getActivity(), App.getPref("banner_inline_adaptive_scroll"), "aiaBannerScroll");

            } else {
                adsLayout.setVisibility(View.VISIBLE);
                if (ad_s_banner_ia_scroll.equals("ADMOB")) {
                    showInlineAdaptiveBanner(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder, "aiaBannerScroll");
                } else if (ad_s_banner_ia_scroll.equals("APPLOVIN")) {
                    showApplovinSquareBanner(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder);
                } else if (ad_s_banner_ia_scroll.equals("ADCOLONY")) {
                    showadColonySquareBanner(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder);
                } else if (ad_s_banner_ia_scroll.equals("INMOBI")) {
                    showInMobiSquareBannerAds(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder);
                } else {
                    tvPlaceholder.setVisibility(View.GONE);
                }
                ad_s_banner_ia_scroll = "ADMOB";
                preLoadInlineAdaptiveBanner(ad.getActivity(), App.getPref("banner_inline_adaptive_scroll"), "aiaBannerScroll");
            }
        } else {
            tvPlaceholder.setVisibility(View.GONE);
        }
    }

    public static void showSqureWelcomeAd(AdModel ad) {
        View adsLayout = ad.getLayout();
        TextView tvPlaceholder = ad.getTv_placeholder();

        if (isConnected(ad.getActivity())) {

            // Any format other than the two named here is shown as a 300x250 banner. In the banner
            // branches an unrecognised network value shows nothing and leaves the placeholder as
            // it was.
            if (Const.abSqrWelcome.equals("ADMOB_BANNER_300X250")) {
                adsLayout.setVisibility(View.VISIBLE);
                if (ad_s_banner_welcome.equals("ADMOB")) {
                    showAdmobSquareBanner(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder, "asbWelcome");
                } else if (ad_s_banner_welcome.equals("APPLOVIN")) {
                    showApplovinSquareBanner(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder);
                } else if (ad_s_banner_welcome.equals("ADCOLONY")) {
                    showadColonySquareBanner(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder);
                } else if (ad_s_banner_welcome.equals("INMOBI")) {
                    showInMobiSquareBannerAds(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder);
                }
                ad_s_banner_welcome = "ADMOB";

                preLoadAdmobSquareBanner(ad.getActivity(), App.getPref("banner_300x250_welcome"), "asbWelcome");

            } else if (Const.abSqrWelcome.equals("ADMOB_NATIVE")) {
                adsLayout.setVisibility(View.VISIBLE);
                if (ad_s_native_welcome.equals("ADMOB")) {
                    showAdmobNative(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder, "asnWelcome");
                } else if (ad_s_native_welcome.equals("APPLOVIN")) {
                    showApplovinNative(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder, "asnWelcome");
                    preLoadApplovinNative(ad.getActivity(), App.getPref("applovin_native"), "asnWelcome");

                } else if (ad_s_native_welcome.equals("INMOBI")) {
                    showInMobiNative(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder, "asnWelcome");
                } else {
                    tvPlaceholder.setVisibility(View.GONE);
                }
                ad_s_native_welcome = "ADMOB";
                preLoadAdmobNative(ad.getActivity(), App.getPref("native_welcome"), "asnWelcome");


            } else {
                adsLayout.setVisibility(View.VISIBLE);
                if (ad_s_banner_welcome.equals("ADMOB")) {
                    showAdmobSquareBanner(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder, "asbWelcome");
                } else if (ad_s_banner_welcome.equals("APPLOVIN")) {
                    showApplovinSquareBanner(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder);
                } else if (ad_s_banner_welcome.equals("ADCOLONY")) {
                    showadColonySquareBanner(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder);
                } else if (ad_s_banner_welcome.equals("INMOBI")) {
                    showInMobiSquareBannerAds(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder);
                }
                ad_s_banner_welcome = "ADMOB";

                preLoadAdmobSquareBanner(ad.getActivity(), App.getPref("banner_300x250_welcome"), "asbWelcome");
            }
        } else {
            tvPlaceholder.setVisibility(View.GONE);
        }
    }

    public static void showUnityBanner(Activity activity, FrameLayout adsLayout, TextView tvPlaceholder) {
        showLog("********** show Unity Banner ********");


            showLog("showUnityBanner");


            tvPlaceholder.setVisibility(View.VISIBLE);
            adsLayout.setVisibility(View.VISIBLE);
            if (adsLayout.getChildCount() > 0) {
                adsLayout.removeAllViews();
            }
            // A View can have only one parent, so the shared banner is detached from the screen
            // that last held it before being added here; addView would throw otherwise. The
            // listener is replaced each time so callbacks update this screen's views.
            if(bottomBanner!=null){
               if(bottomBanner.getParent()!=null){
                   ((ViewGroup)  bottomBanner.getParent()).removeView(bottomBanner);
               }
                // set the banner on the screen
                adsLayout.addView(bottomBanner);
                bottomBanner.setListener(new BannerView.IListener(){
                    @Override
                    public void onBannerLoaded(BannerView bannerView) {
                        showLog("Unity onBannerLoaded");
                        tvPlaceholder.setVisibility(View.INVISIBLE);

                    }

                    @Override
                    public void onBannerClick(BannerView bannerView) {
                        showLog("onBannerClick");

                    }

                    @Override
                    public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
                        tvPlaceholder.setVisibility(View.INVISIBLE);
                        // INVISIBLE keeps the frame's space in the layout, so the screen does not
                        // shift when loading fails.
                        adsLayout.setVisibility(View.INVISIBLE);
                        showLog("onBannerFailedToLoad");

                    }

                    @Override
                    public void onBannerLeftApplication(BannerView bannerView) {
                        showLog("onBannerLeftApplication");

                    }

                });

            }

            // The placeholder is hidden even when no banner was attached, leaving the frame
            // visible but empty.
            tvPlaceholder.setVisibility(View.INVISIBLE);
        }

    public static void showUnityInterstitial(final Activity context, String unitId, final boolean isIntent, final boolean isFinish, final int requestCode, final Intent intent) {

        showLog("********** show Unity Interstitial ********");


        if (unitId != null && !unitId.equals("")) {

            UnityAds.show(context, unitId, new UnityAdsShowOptions(), new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowStart(String placementId) {
                        showLog("onUnityAdsShowStart: " + placementId);
                    }
                    @Override
                    public void onUnityAdsShowClick(String placementId) {
                        showLog("onUnityAdsShowClick: " + placementId);
                    }

                    @Override
                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                        showLog("onUnityAdsShowFailure: " + error + " - " + message);
                        AppUtils.hideProgressDialog(context);

                        // requestCode -1 selects a plain startActivity; any other value starts for
                        // result with that request code. With isIntent false the current activity
                        // is finished instead, and the same navigation runs on failure, on
                        // completion and when no unit id is given.
                        if (isIntent) {
                            if (requestCode != -1) {
                                context.startActivityForResult(intent, requestCode);
                            } else {
                                context.startActivity(intent);
                            }
                            if (isFinish) {
                                context.finish();
                            }
                        } else {
                            context.finish();
                        }
                    }

                    @Override
                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                        showLog("onUnityAdsShowComplete: " + placementId+" "+state);
                        AppUtils.hideProgressDialog(context);

                        if (isIntent) {
                            if (requestCode != -1) {
                                context.startActivityForResult(intent, requestCode);
                            } else {
                                context.startActivity(intent);
                            }
                            if (isFinish) {
                                context.finish();
                            }
                        } else {
                            context.finish();
                        }
                    }

                }
            );
        } else {
            if (isIntent) {
                if (requestCode != -1) {
                    context.startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
                if (isFinish) {
                    context.finish();
                }
            } else {
                context.finish();
            }

        }


    }

    /**
     * goToNext is reached exactly once on every path: show failure, show completion, or a null or
     * empty unit id.
     */
    public static void showUnityInterstitialWithCallback(final Activity context, final String unitId,final FullScreenCallback callback) {
        showLog("********** show Unity Interstitial ********");

        if (unitId != null && !unitId.equals("")) {

            UnityAds.show(context, unitId, new UnityAdsShowOptions(), new IUnityAdsShowListener() {
                @Override
                public void onUnityAdsShowStart(String placementId) {
                    showLog("onUnityAdsShowStart: " + placementId);
                }
                @Override
                public void onUnityAdsShowClick(String placementId) {
                    showLog("onUnityAdsShowClick: " + placementId);
                }

                @Override
                public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                    showLog("onUnityAdsShowFailure: " + error + " - " + message);
                    AppUtils.hideProgressDialog(context);
                    callback.goToNext();
                }

                @Override
                public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                    showLog("onUnityAdsShowComplete: " + placementId+" "+state);
                    AppUtils.hideProgressDialog(context);
                    callback.goToNext() ;

                }

            }
            );
        } else {
            callback.goToNext();

        }


    }

    /**
     * The unit id always comes from the "unity_reward_social" pref; when that pref is null or
     * empty nothing is shown and nothing happens. isIntent and isFinish are boxed, so a null value
     * throws when unboxed in the listener.
     */
    public static void showUnityReward(final Activity context, Boolean isIntent, Boolean isFinish, int requestCode, Intent intent, String placementId) {

        showLog("********** show Unity Reward ********");

        String unityId = App.getPref("unity_reward_social");

        if (unityId != null && !unityId.equals("")) {
            UnityAds.show(context, unityId, new UnityAdsShowOptions(), new IUnityAdsShowListener() {
                @Override
                public void onUnityAdsShowStart(String placementId) {
                    showLog("onUnityAdsShowStart: " + placementId);
                }

                @Override
                public void onUnityAdsShowClick(String placementId) {
                    showLog("onUnityAdsShowClick: " + placementId);
                }

                @Override
                public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                    showLog("onUnityAdsShowComplete: " + placementId+state);

                    // Navigation runs only on COMPLETED; a skipped ad or a show failure leaves the
                    // user on the current screen with no further action.
                    if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                        showLog("onUnityAdsShowComplete: " + state);

                        if (isIntent) {
                            if (requestCode != -1) {
                                context.startActivityForResult(intent, requestCode);
                            } else {
                                context.startActivity(intent);
                            }
                            if (isFinish) {
                                context.finish();
                            }
                        } else {
                            context.finish();
                        }

                    }
                }

                @Override
                public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                    showLog("onUnityAdsShowFailure: " + error + " - " + message);

                }

            });
        }
    }

    public static void showUnityRewardWithCallback(final Activity context, final RewardCallback callback, String placementId) {
        showLog("********** show Unity Reward WithCallback ********");
        String unityId = App.getPref("unity_reward_social");

        if (unityId != null && !unityId.equals("")) {
            UnityAds.show(context, unityId, new UnityAdsShowOptions(), new IUnityAdsShowListener() {
                @Override
                public void onUnityAdsShowStart(String placementId) {
                    showLog("onUnityAdsShowStart: " + placementId);
                }

                @Override
                public void onUnityAdsShowClick(String placementId) {
                    showLog("onUnityAdsShowClick: " + placementId);
                }

                @Override
                public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                    showLog("onUnityAdsShowComplete: " + placementId+state);

                    // The callback fires only on a completed view, so a skipped or failed ad never
                    // calls goToNext.
                    if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                        showLog("onUnityAdsShowComplete: " + state);
                        callback.goToNext();
                    }
                }

                @Override
                public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                    showLog("onUnityAdsShowFailure: " + error + " - " + message);

                }

            });
        }
    }

    public static void showadColonyBanner(final Activity activity, FrameLayout adsLayout, TextView tvPlaceholder) {
        showLog("********** show Adcolony Banner ********");
        tvPlaceholder.setVisibility(View.VISIBLE);
        adsLayout.setVisibility(View.VISIBLE);
        if (adsLayout.getChildCount() > 0) {
            adsLayout.removeAllViews();
        }
        // Unlike the square banner, this reference is kept after attaching, so the same banner
        // moves to each screen that calls this method.
        if(acBanner!=null){
            if(acBanner.getParent()!=null){
                ((ViewGroup) acBanner.getParent()).removeView(acBanner);
            }
            acBanner.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                    , Gravity.CENTER));
            adsLayout.addView(acBanner);
            tvPlaceholder.setVisibility(View.INVISIBLE);
        }

    }

    public static void showadColonySquareBanner(final Activity activity, FrameLayout adsLayout, TextView tvPlaceholder) {
        showLog("********** show Adcolony Square_Banner ********");
        tvPlaceholder.setVisibility(View.VISIBLE);

        adsLayout.setVisibility(View.VISIBLE);
        if (adsLayout.getChildCount() > 0) {
            adsLayout.removeAllViews();
        }
        if(acSBanner!=null){
             if(acSBanner.getParent()!=null){
                ((ViewGroup) acSBanner.getParent()).removeView(acSBanner);
            }
            acSBanner.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                    , Gravity.CENTER));
            adsLayout.addView(acSBanner);
            // Clearing the reference after attaching means each loaded square banner is shown
            // once; later calls find null, leave the frame empty and the placeholder visible until
            // something assigns a new banner.
            acSBanner = null;
            tvPlaceholder.setVisibility(View.GONE);
        }
    }

    /**
     * Converts dp to pixels at the screen density, e.g. 250 dp at density 2.625 is 656.25, rounded
     * to 656 px.
     */
    private static int toPixelUnits(int dipUnit, Activity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        return Math.round(dipUnit * density);
    }

    /**
     * Entry point once an AdMob native ad has loaded; rendering into the given frame is delegated
     * unchanged.
     */
    public static void onNativeAdmobLoaded(FrameLayout adsLayout, String adName, Activity activity, TextView tvPlaceholder, NativeAd nativeAd) {
        onNativeAdmobResult(adsLayout, adName, activity, tvPlaceholder, nativeAd);
    }

    /**
     * The body is empty, so every log call here produces no output, though the string
     * concatenation in its arguments still runs.
     */
    public static void showLog(String msg) {
    }
}
