package com.dranoza.evnemex.ads;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.ads.listeners.VideoEventListener;
import com.dranoza.evnemex.MyApp;
import java.util.Map;

import l9.DebugLog;

/**
 * Holds, for each ad slot, the name of the network chosen to serve it, plus the single live ad
 * object each preload method builds. Everything is static, so this state is shared by all
 * activities for the life of the process.
 */
public class AdsManager {

    /**
     * Every slot starts as "ADMOB". A preload method overwrites only the slots whose key it
     * recognises.
     */
    public static String ad_inter_welcome = "ADMOB";
    public static String ad_inter_login = "ADMOB";
    public static String ad_inter_exit = "ADMOB";
    public static String ad_inter_common = "ADMOB";

    /**
     * Shared by every interstitial slot type. Each call to preLoadInMobiInterstitial replaces it,
     * so the most recent preload wins.
     */
    public static InMobiInterstitial imInterstitial;

    public static String ad_banner_common = "ADMOB";
    public static String ad_banner_home = "ADMOB";

    /**
     * imbBanner is the view being loaded. imbBannerCommon changes only when a load succeeds, so a
     * failed reload leaves the previous successful banner in place.
     */
    public static InMobiBanner imbBanner, imbBannerCommon;

    public static String ad_banner_90 = "ADMOB";

    public static String ad_s_banner_common = "ADMOB";
    public static String ad_s_banner_welcome = "ADMOB";
    public static String ad_s_banner_home = "ADMOB";
    public static String ad_s_banner_exit = "ADMOB";
    public static String ad_s_banner_scroll = "ADMOB";

    public static String ad_s_banner_ia_common = "ADMOB";
    public static String ad_s_banner_ia_scroll = "ADMOB";
    public static String ad_s_banner_ia_home = "ADMOB";

    public static String ad_native_welcome = "ADMOB";
    public static String ad_native_scroll = "ADMOB";
    public static String ad_native_popup = "ADMOB";
    public static String ad_native_menu = "ADMOB";
    public static String ad_native_small = "ADMOB";
    public static String ad_native_small_home = "ADMOB";
    public static String ad_native_small_scroll = "ADMOB";
    public static String ad_native_exit = "ADMOB";
    public static String ad_native_medium = "ADMOB";
    public static String ad_native_banner = "ADMOB";
    public static String ad_native_banner_home = "ADMOB";

    public static String ad_s_native_home = "ADMOB";
    public static String ad_s_native_common = "ADMOB";
    public static String ad_s_native_exit = "ADMOB";
    public static String ad_s_native_scroll = "ADMOB";
    public static String ad_s_native_welcome = "ADMOB";

    /**
     * Same pattern as the banners: imNativeCommon changes only on a successful load.
     */
    public static InMobiNative imNative, imNativeCommon;

    public static String ad_rv_remove_tag = "ADMOB";
    public static String ad_rv_template = "ADMOB";
    public static String ad_rv_common = "ADMOB";
    public static InMobiInterstitial imReward;

    /**
     * Unlike every other slot, this one starts as "UNITY".
     */
    public static String ad_inter_extra = "UNITY";
    public static InMobiInterstitial imInterstitialExtra;

    /**
     * One MREC view shared by all square-banner keys. Each preload replaces it.
     */
    public static MaxAdView alsBanner;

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
                    preloadAdcolonySquareBanner(context, MyApp.getPref("adcolony_banner_300x250"), key);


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
            preloadAdcolonySquareBanner(context, MyApp.getPref("adcolony_banner_300x250"), key);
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

            int widthCompwensation = toPixelUnits(320, activity);
            int heightCompensation = toPixelUnits(50, activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthCompwensation, heightCompensation, Gravity.CENTER_HORIZONTAL);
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
                public void onAudioStateChanged(InMobiNative inMobiNative, boolean b) {
                    super.onAudioStateChanged(inMobiNative, b);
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




}
