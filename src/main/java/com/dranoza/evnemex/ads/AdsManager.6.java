package com.dranoza.evnemex.ads;

import android.app.Activity;
import android.support.v4.media.c_2;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.result.d_2;
import androidx.annotation.NonNull;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyZone;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.dranoza.evnemex.MyApp;
import com.dranoza.evnemex.SplashActivity;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import java.util.Map;

import logging.DebugLog;

/**
 * Static holder for preloaded ad views and, per ad slot, the name of the network that slot was
 * last handed to. Every method mutates shared static state, so a later preload for any type
 * replaces the view stored by an earlier one.
 */
public class AdsManager {

    /**
     * Holds the most recent inline adaptive banner regardless of type. The three fields below keep
     * per-type references.
     */
    public static AdView gaiaBannerTemp = null;
    public static AdView gaiaBannerCommon = null, gaiaBannerHome = null, gaiaBannerScroll = null;
    public static InMobiBanner imsBanner = null;
    public static InMobiBanner imsBannerCommon = null;
    /**
     * ADMOB is the default for every slot until a fallback step overwrites it; only the extra
     * interstitial starts as UNITY.
     */
    public static String ad_inter_welcome = "ADMOB";
    public static String ad_inter_login = "ADMOB";
    public static String ad_inter_exit = "ADMOB";
    public static String ad_inter_common = "ADMOB";
    public static String ad_banner_common = "ADMOB";
    public static String ad_banner_home = "ADMOB";
    public static String ad_banner_90 = "ADMOB";
    public static String ad_s_banner_common = "ADMOB";
    public static String ad_s_banner_welcome = "ADMOB";
    public static String ad_s_banner_home = "ADMOB";
    public static String ad_s_banner_exit = "ADMOB";
    public static String ad_s_banner_scroll = "ADMOB";
    public static String ad_s_banner_ia_common = "ADMOB";
    public static String ad_s_banner_ia_scroll = "ADMOB";
    public static String ad_s_banner_ia_home = "ADMOB";
    public static String ad_rv_remove_tag = "ADMOB";
    public static String ad_rv_template = "ADMOB";
    public static String ad_rv_common = "ADMOB";
    public static String ad_inter_extra = "UNITY";

    public static BannerView bottomBanner;
    public static AdColonyAdView acBanner, acSBanner;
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
                                          DebugLog.log(c_2.b("---inMobi-square-banner-failed "), type);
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
                        preLoadApplovinSquareBanner(activity, MyApp.getPref("applovin_banner_300x250"), type);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        DebugLog.log(c_2.b("---preLoadInlineAdaptiveBanner--onAdLoaded - type = "), type);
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
            preLoadApplovinSquareBanner(activity, MyApp.getPref("applovin_banner_300x250"), type);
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
                    DebugLog.log(c_2.b("Unity Ads failed to load banner for ").append(bannerAdView.getPlacementId()).append(" with error: [").append(bannerErrorInfo.errorCode).append("] "), bannerErrorInfo.errorMessage);
                    preloadAdcolonyBanner(activity, MyApp.getPref("adcolony_banner"), adType);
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
            preloadAdcolonyBanner(activity, MyApp.getPref("adcolony_banner"), adType);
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
                    preLoadAdColonyInterstitial(activity, MyApp.getPref("adcolony_interstitial"),type);
                }
            });
        }else
            preLoadAdColonyInterstitial(activity, MyApp.getPref("adcolony_interstitial"),type);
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
                    preLoadAdColonyInterstitialExtra(activity, MyApp.getPref("adcolony_interstitial"));
                }
            });
        }else
            preLoadAdColonyInterstitialExtra(activity, MyApp.getPref("adcolony_interstitial"));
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
                    DebugLog.log(d_2.d("Unity onUnityAdsAdLoaded for ", placementId, " type - "), type);
                }

                public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                    DebugLog.log(new StringBuilder().append("onUnityAdsFailedToLoad Ad for ").append(placementId).append(" failed to load: [").append(error).append("] ").append(message).append("-- type - "), type);
                    preLoadAdColonyInterstitialReward(activity, MyApp.getPref("adcolony_reward"),type);
                }
            });
        }else
            preLoadAdColonyInterstitialReward(activity, MyApp.getPref("adcolony_reward"),type);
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
                    preLoadInMobiBanner(activity,MyApp.getPref("inmobi_banner"),type);
                }
            }, AdColonyAdSize.BANNER, new AdColonyAdOptions());
        }else
            preLoadInMobiBanner(activity,MyApp.getPref("inmobi_banner"),type);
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
                    DebugLog.log(c_2.b("onRequestFilled SquareBanner"), type);
                    // acSBanner is shared by every square and inline type in the same way acBanner
                    // is.
                    acSBanner = ad;
                }

                @Override
                public void onRequestNotFilled(AdColonyZone zone) {
                    super.onRequestNotFilled(zone);
                    DebugLog.log(c_2.b("onRequestNotFilled SquareBanner--").append(zone.getZoneType()).append(" type = "), type);
                    preLoadInMobiSquareBanner(activity, MyApp.getPref("inmobi_banner_300x250"), type);
                }
            }, AdColonyAdSize.MEDIUM_RECTANGLE, new AdColonyAdOptions());
        }else
            preLoadInMobiSquareBanner(activity, MyApp.getPref("inmobi_banner_300x250"), type);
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
        MyApp.remoteConfig.fetchAndActivate()
                .addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        Const.abBnr = MyApp.remoteConfig.getString("banner");
                        Const.abSqrExit = MyApp.remoteConfig.getString("square_ads_exit");
                        Const.abSqrCommon = MyApp.remoteConfig.getString("square_ads");
                        Const.abSqrScroll = MyApp.remoteConfig.getString("square_ads_scroll");

                        DebugLog.log(c_2.b("====RemotConfig == HOME == \n abBnr = ").append(Const.abBnr)
                                .append("\n abSqrExit = ").append(Const.abSqrExit)
                                .append("\n abSqrCommon = ").append(Const.abSqrCommon)
                                .append("\n abSqrScroll = ").append(Const.abSqrScroll)
                                .append("\n abRewardCommon = "), Const.abRewardCommon);

                        // Any value other than ADMOB_NATIVE, including an empty one, preloads the
                        // standard banner for abCommon.
                        if (Const.abBnr.equals("ADMOB_BANNER_300X250")) {
                            preLoadAdmobBanner(activity, MyApp.getPref("banner"), "abCommon");
                        } else if (Const.abBnr.equals("ADMOB_NATIVE")) {
                            preLoadAdmobNative(activity, MyApp.getPref("native_banner"),"anBanner");
                        }
                        else
                            preLoadAdmobBanner(activity, MyApp.getPref("banner"), "abCommon");
                        preLoadAdmobBanner(activity, MyApp.getPref("banner"), "abCommon");

                        if (Const.abSqrCommon.equals("ADMOB_BANNER_300X250")) {
                            preLoadAdmobSquareBanner(activity, MyApp.getPref("banner_300x250"),"asbCommon");
                        } else if (Const.abSqrCommon.equals("ADMOB_NATIVE")) {
                            preLoadAdmobNative(activity, MyApp.getPref("native_ads"), "asnCommon");
                        } else if (Const.abSqrCommon.equals("ADMOB_NATIVE_SMALL")) {
                            preLoadAdmobNative(activity, MyApp.getPref("native_small"), "anSmall");
                        }else if (Const.abSqrCommon.equals("ADMOB_BANNER_INLINE_ADAPTIVE")) {
                            preLoadInlineAdaptiveBanner(activity, MyApp.getPref("banner_inline_adaptive"), "aiaBanner");
                        }
                        else
                            preLoadAdmobSquareBanner(activity, MyApp.getPref("banner_300x250"), "asbCommon");
                        // The common and plus interstitials load regardless of the remote config
                        // values.
                        preLoadAdmobInterstitial(activity, MyApp.getPref("interstitial"), "aiCommon");

                        if (Const.abSqrScroll.equals("ADMOB_BANNER_300X250")) {
                            preLoadAdmobSquareBanner(activity, MyApp.getPref("banner_300x250_scroll"),"asbScroll");
                        } else if (Const.abSqrScroll.equals("ADMOB_NATIVE")) {
                            preLoadAdmobNative(activity, MyApp.getPref("native_scroll"), "asnScroll");
                        } else if (Const.abSqrScroll.equals("ADMOB_NATIVE_SMALL")) {
                            preLoadAdmobNative(activity, MyApp.getPref("native_small_scroll"), "anSmallScroll");
                        }else if (Const.abSqrScroll.equals("ADMOB_BANNER_INLINE_ADAPTIVE")) {
                            preLoadInlineAdaptiveBanner(activity, MyApp.getPref("banner_inline_adaptive_scroll"), "aiaBannerScroll");
                        }
                        else
                            preLoadInlineAdaptiveBanner(activity, MyApp.getPref("banner_inline_adaptive_scroll"), "aiaBannerScroll");
                        preLoadAdmobInterstitial(activity, MyApp.getPref("interstitial_plus"), "aiPlus");
                        if (Const.abSqrExit.equals("ADMOB_BANNER_300X250")) {
                            preLoadAdmobSquareBanner(activity, MyApp.getPref("banner_300x250_exit"),"asbExit");
                        } else if (Const.abSqrExit.equals("ADMOB_NATIVE")) {
                            preLoadAdmobNative(activity, MyApp.getPref("native_exit"), "asnExit");
                        }
                        else
                            preLoadAdmobSquareBanner(activity, MyApp.getPref("banner_300x250_exit"), "asbExit");

                        // The exit native is requested under the type anExit from the same
                        // native_exit key used by the asnExit branch above.
                        if (SplashActivity.showExitScreen) {
                            preLoadAdmobNative(activity, MyApp.getPref("native_exit"), "anExit");
                            preLoadAdmobInterstitial(activity, MyApp.getPref("interstitial_exit"), "aiExit");
                        }
                    }
                });
    }
}
