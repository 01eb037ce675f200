package com.dranoza.evnemex.ads;

import android.app.Activity;
import android.support.v4.media.c_2;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.inappmessaging.internal.q_2;
import com.dranoza.evnemex.MyApp;
import com.dranoza.evnemex.R;
import logging.DebugLog;

// Static ad state and the preload methods for Admob and AppLovin ads. Each preload
// falls back to the next ad network when its ad unit id is empty or loading fails.
public class AdsManager {

    public static AdView gasBanner = null;
    /**
     * Per-placement network flags. They start as "ADMOB", and the AppLovin preloads below
     * overwrite them with "APPLOVIN". This class never writes them back to "ADMOB".
     */
    public static String ad_inter_welcome = "ADMOB";
    public static String ad_inter_login = "ADMOB";
    public static String ad_inter_exit = "ADMOB";
    public static String ad_inter_common = "ADMOB";
    public static String ad_banner_common = "ADMOB";
    public static String ad_banner_home = "ADMOB";
    public static String ad_banner_90 = "ADMOB";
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
     * Rewarded-ad network flags, set to "APPLOVIN" by preLoadApplovinReward for the keys
     * "arvCommon", "arvRemoveTag" and "arvTemplates".
     */
    public static String ad_rv_remove_tag = "ADMOB";
    public static String ad_rv_template = "ADMOB";
    public static String ad_rv_common = "ADMOB";

    /**
     * Per-placement Admob 300x250 banners. Each is filled from gasBanner by
     * preLoadAdmobSquareBanner according to its which key.
     */
    public static AdView gasbHome = null;
    public static AdView gasbCommon = null;
    public static AdView gasbExit = null;
    public static AdView gasbWelcome = null;
    public static AdView gasbScroll = null;
    /**
     * These AppLovin objects are single static slots. Each preload call replaces the previous
     * object, so only the most recent interstitial, banner, rewarded ad or native loader is held
     * here.
     */
    public static MaxInterstitialAd alInterstitial;
    public static MaxAdView alView;
    public static MaxRewardedAd alReward;
    public static MaxNativeAdLoader nativeAdLoader;
    public static MaxNativeAdView nativeAdView;

    /**
     * Loaded AppLovin native views, one per which key, filled only from onNativeAdLoaded. A slot
     * stays at its previous value (initially null) until a load for that key succeeds.
     */
    public static MaxNativeAdView maxNativeViewWelcome;
    public static MaxNativeAdView maxNativeViewHome;
    public static MaxNativeAdView maxNativeViewCommon;
    public static MaxNativeAdView maxNativeViewMedium;
    public static MaxNativeAdView maxNativeViewBanner;
    public static MaxNativeAdView maxNativeViewBannerHome;
    public static MaxNativeAdView maxNativeViewSqNtvScroll;
    public static MaxNativeAdView maxNativeViewScroll;
    public static MaxNativeAdView maxNativeViewExit;
    public static MaxNativeAdView maxNativeViewNativeWelcome;
    public static MaxNativeAdView maxNativeViewNativeExit;
    public static MaxNativeAdView maxNativeViewPopup;
    public static MaxNativeAdView maxNativeViewSmall;
    public static MaxNativeAdView maxNativeViewSmallHome;
    public static MaxNativeAdView maxNativeViewSmallScroll;
    public static MaxNativeAdView maxNativeViewMenu;

    /**
     * Newest AppLovin banner view, assigned as soon as preLoadApplovinBanner creates it. alView
     * receives it only after a successful load.
     */
    public static MaxAdView alCommon;

    /*AdMob*/


    public static void preLoadAdmobSquareBanner(final Activity activity, String adId, String which) {
        // which must not be null, because it is compared with equals further down. adId may be
        // null or "", and either one sends the request straight to AppLovin. A blank but non-empty
        // id is not treated as empty.
        q_2.a("********** preLoad Admob Squre_Banner  ********", which);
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
                        preLoadApplovinSquareBanner(activity, MyApp.getPref("applovin_banner_300x250"), which);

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
            preLoadApplovinSquareBanner(activity, MyApp.getPref("applovin_banner_300x250"), which);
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
                    preLoadUnityBanner(activity, MyApp.getPref("unity_banner"), which);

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
            preLoadUnityBanner(activity, MyApp.getPref("unity_banner"), which);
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
                    preLoadUnityInterstitial(activity, MyApp.getPref("unity_interstitial"), which);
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
            preLoadUnityInterstitial(activity, MyApp.getPref("unity_interstitial"), which);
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
                        .setTitleTextViewId(R.ResourceIds.title_text_view)
                        .setBodyTextViewId(R.ResourceIds.body_text_view)
                        .setAdvertiserTextViewId(R.ResourceIds.advertiser_textView)
                        .setIconImageViewId(R.ResourceIds.icon_image_view)
                        .setMediaContentViewGroupId(R.ResourceIds.media_view_container)
                        .setOptionsContentViewGroupId(R.ResourceIds.ad_options_view)
                        .setCallToActionButtonId(R.ResourceIds.cta_button)
                        .build();
            } else if(which.equals("anScroll")){
                binder = new MaxNativeAdViewBinder.Builder(R.layout.include_applovin_native_layout_small)
                        .setTitleTextViewId(R.ResourceIds.title_text_view)
                        .setBodyTextViewId(R.ResourceIds.body_text_view)
                        .setAdvertiserTextViewId(R.ResourceIds.advertiser_textView)
                        .setIconImageViewId(R.ResourceIds.icon_image_view)
                        .setMediaContentViewGroupId(R.ResourceIds.media_view_container)
                        .setOptionsContentViewGroupId(R.ResourceIds.ad_options_view)
                        .setCallToActionButtonId(R.ResourceIds.cta_button)
                        .build();
            } else if(which.equals("anSmall")){
                binder = new MaxNativeAdViewBinder.Builder(R.layout.include_applovin_native_layout_small)
                        .setTitleTextViewId(R.ResourceIds.title_text_view)
                        .setBodyTextViewId(R.ResourceIds.body_text_view)
                        .setAdvertiserTextViewId(R.ResourceIds.advertiser_textView)
                        .setIconImageViewId(R.ResourceIds.icon_image_view)
                        .setMediaContentViewGroupId(R.ResourceIds.media_view_container)
                        .setOptionsContentViewGroupId(R.ResourceIds.ad_options_view)
                        .setCallToActionButtonId(R.ResourceIds.cta_button)
                        .build();
            } else if(which.equals("anSmallHome")){
                binder = new MaxNativeAdViewBinder.Builder(R.layout.include_applovin_native_layout_small)
                        .setTitleTextViewId(R.ResourceIds.title_text_view)
                        .setBodyTextViewId(R.ResourceIds.body_text_view)
                        .setAdvertiserTextViewId(R.ResourceIds.advertiser_textView)
                        .setIconImageViewId(R.ResourceIds.icon_image_view)
                        .setMediaContentViewGroupId(R.ResourceIds.media_view_container)
                        .setOptionsContentViewGroupId(R.ResourceIds.ad_options_view)
                        .setCallToActionButtonId(R.ResourceIds.cta_button)
                        .build();
            } else if(which.equals("anSmallScroll")){
                binder = new MaxNativeAdViewBinder.Builder(R.layout.include_applovin_native_layout_small)
                        .setTitleTextViewId(R.ResourceIds.title_text_view)
                        .setBodyTextViewId(R.ResourceIds.body_text_view)
                        .setAdvertiserTextViewId(R.ResourceIds.advertiser_textView)
                        .setIconImageViewId(R.ResourceIds.icon_image_view)
                        .setMediaContentViewGroupId(R.ResourceIds.media_view_container)
                        .setOptionsContentViewGroupId(R.ResourceIds.ad_options_view)
                        .setCallToActionButtonId(R.ResourceIds.cta_button)
                        .build();
            } else if(which.equals("anMedium")){
                binder = new MaxNativeAdViewBinder.Builder(R.layout.include_applovin_native_layout_small)
                        .setTitleTextViewId(R.ResourceIds.title_text_view)
                        .setBodyTextViewId(R.ResourceIds.body_text_view)
                        .setAdvertiserTextViewId(R.ResourceIds.advertiser_textView)
                        .setIconImageViewId(R.ResourceIds.icon_image_view)
                        .setMediaContentViewGroupId(R.ResourceIds.media_view_container)
                        .setOptionsContentViewGroupId(R.ResourceIds.ad_options_view)
                        .setCallToActionButtonId(R.ResourceIds.cta_button)
                        .build();
            } else if(which.equals("anBanner")){
                binder = new MaxNativeAdViewBinder.Builder(R.layout.include_applovin_native_layout_banner)
                        .setTitleTextViewId(R.ResourceIds.title_text_view)
                        .setBodyTextViewId(R.ResourceIds.body_text_view)
                        .setAdvertiserTextViewId(R.ResourceIds.advertiser_textView)
                        .setIconImageViewId(R.ResourceIds.icon_image_view)
                        .setMediaContentViewGroupId(R.ResourceIds.media_view_container)
                        .setOptionsContentViewGroupId(R.ResourceIds.ad_options_view)
                        .setCallToActionButtonId(R.ResourceIds.cta_button)
                        .build();
            } else if(which.equals("anBannerHome")){
                binder = new MaxNativeAdViewBinder.Builder(R.layout.include_applovin_native_layout_banner)
                        .setTitleTextViewId(R.ResourceIds.title_text_view)
                        .setBodyTextViewId(R.ResourceIds.body_text_view)
                        .setAdvertiserTextViewId(R.ResourceIds.advertiser_textView)
                        .setIconImageViewId(R.ResourceIds.icon_image_view)
                        .setMediaContentViewGroupId(R.ResourceIds.media_view_container)
                        .setOptionsContentViewGroupId(R.ResourceIds.ad_options_view)
                        .setCallToActionButtonId(R.ResourceIds.cta_button)
                        .build();
            } else {
                binder = new MaxNativeAdViewBinder.Builder(R.layout.include_applovin_native_layout)
                        .setTitleTextViewId(R.ResourceIds.title_text_view)
                        .setBodyTextViewId(R.ResourceIds.body_text_view)
                        .setAdvertiserTextViewId(R.ResourceIds.advertiser_textView)
                        .setIconImageViewId(R.ResourceIds.icon_image_view)
                        .setMediaContentViewGroupId(R.ResourceIds.media_view_container)
                        .setOptionsContentViewGroupId(R.ResourceIds.ad_options_view)
                        .setCallToActionButtonId(R.ResourceIds.cta_button)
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

                    DebugLog.appendAndLog(c_2.b("Native Applovin : onNativeAdLoaded-"), which);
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
                    preLoadInMobiNative(activity, MyApp.getPref("inmobi_native"), which);
                }


            });
            nativeAdLoader.loadAd(nativeAdView);
        } else {
            preLoadInMobiNative(activity, MyApp.getPref("inmobi_native"), which);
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
                preLoadUnityReward(activity, MyApp.getPref("unity_reward_social"), which);
            }
        } else {
            preLoadUnityReward(activity, MyApp.getPref("unity_reward_social"), which);
        }
    }

}
