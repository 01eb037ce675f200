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
import com.dranoza.evnemex.MyApp;
import com.dranoza.evnemex.R;
import com.unity3d.services.banners.BannerView;

import app.ui.AdDialogFragment;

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
    public static void createTimer(Activity activity, FragmentManager fragmentManager, Boolean isIntent, Boolean isFinish, int resultCode, Intent intent, String message, String placement, String adUnitID) {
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
     * Same placement lookup as createTimer, but the outcome is reported through the callback
     * instead of an intent. The callback is not called when no ad is available; only the toast
     * appears.
     */
    public static void createTimerWithCallback(Activity activity, FragmentManager fragmentManager,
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
            loadAndShowNativeAppLovin(activity, frameLayout, textView, MyApp.getPref("applovin_native"), placement);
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
    public static void loadAndShowInterstitialAdColony(Activity activity, String adUnitId, Boolean isIntent, Boolean isFinish, int resultCode, Intent intent) {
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
                    loadAndShowInterstitialInMobi(activity, MyApp.getPref("inmobi_interstitial"), isIntent, isFinish, resultCode, intent);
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
                        // A resultCode of -1 means a plain startActivity. Any other value is used
                        // as the request code for startActivityForResult.
                        if (resultCode != -1)
                            activity.startActivityForResult(intent, resultCode);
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
            loadAndShowInterstitialInMobi(activity, MyApp.getPref("inmobi_interstitial"), isIntent, isFinish, resultCode, intent);
        }
    }

    /**
     * Loads an AdMob interstitial and shows it immediately. The pending navigation runs once the
     * ad is dismissed or fails to show. A load failure falls through to AppLovin.
     */
    public static void loadAndShowInterstitialAdmob(Activity activity, String adUnitId, Boolean isIntent, Boolean isFinish, int resultCode, Intent intent){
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
                                        if (resultCode != -1)
                                            activity.startActivityForResult(intent, resultCode);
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
                                        if (resultCode != -1)
                                            activity.startActivityForResult(intent, resultCode);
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
                                    MyApp.getPref("applovin_interstitial"),
                                    isIntent,
                                    isFinish,
                                    resultCode,
                                    intent);
                        }
                    });
        }
    }

    /**
     * The waterfall step is AppLovin, then Unity. A null or empty unit id goes straight to Unity,
     * using the unit stored under "unity_interstitial".
     */
    public static void loadAndShowInterstitialAppLovin(Activity activity, String adUnitId, Boolean isIntent, Boolean isFinish, int resultCode, Intent intent) {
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
                        loadAndShowInterstitialUnity(activity, MyApp.getPref("unity_interstitial"), isIntent, isFinish, resultCode, intent);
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
                    // when resultCode is not -1), and finish if asked. When there is no intent,
                    // just finish.
                    if(isIntent) {
                        if (resultCode != -1)
                            activity.startActivityForResult(intent, resultCode);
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
                    loadAndShowInterstitialUnity(activity, MyApp.getPref("unity_interstitial"), isIntent, isFinish, resultCode, intent);
                }

                @Override
                public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                    showLog("Interstitial Applovin : onAdDisplayFailed");

                    loadAndShowInterstitialUnity(activity, MyApp.getPref("unity_interstitial"), isIntent, isFinish, resultCode, intent);
                }
            });
        } else {
            loadAndShowInterstitialUnity(activity, MyApp.getPref("unity_interstitial"), isIntent, isFinish, resultCode, intent);
        }
    }


}
