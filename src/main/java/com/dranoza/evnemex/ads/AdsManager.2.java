package com.dranoza.evnemex.ads;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.inappmessaging.internal.q_2;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.dranoza.evnemex.MyApp;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.SplashActivity;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.util.Random;

import compat.AppResources;

import logging.DebugLog;

import q.f_2;

/**
 * Static helpers that load and show ads. Native ads fall back in order AdMob, AppLovin, InMobi,
 * each reading the next key from MyApp.getPref. The Unity interstitial falls back to
 * loadAndShowInterstitialAdColony.
 */
public class AdsManager {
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
                        q_2.a("onUnityAdsShowClick: ", placementId);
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
                        loadAndShowInterstitialAdColony(context, MyApp.getPref("adcolony_interstitial"), isActivity, isFinish, requestCode, intent);

                    }

                    @Override
                    public void onUnityAdsShowStart(String placementId) {
                        q_2.a("onUnityAdsShowStart: ", placementId);
                    }
                });
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                DebugLog.appendAndLog(new StringBuilder().append("Ad for ").append(placementId).append(" failed to load: [").append(error).append("] "), message);
                loadAndShowInterstitialAdColony(context, MyApp.getPref("adcolony_interstitial"), isActivity, isFinish, requestCode, intent);
            }
        });
    }

    /**
     * An empty or null key skips AdMob and goes straight to AppLovin. Video ads start muted, and
     * the AdChoices icon is placed top left.
     */
    public static void loadAndShowNativeAdmob(Activity context, FrameLayout frame, TextView tv, String key, String types) {
        q_2.a("********** Load & Show Admob Native  ********", types);
        if (key == null || key.equals("")) {
            loadAndShowNativeAppLovin(context, frame, tv, MyApp.getPref("applovin_native"), types);
            return;
        }
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        // A successful load hands the ad to showAdmobNativeAd; only a load failure moves on to
        // AppLovin.
        AdLoader adLoader = new AdLoader.Builder(context, key)
                .forNativeAd(nativeAd -> showAdmobNativeAd(frame, types, context, tv, nativeAd))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        showLog("Native Admob onAdFailedToLoad: " + loadAdError.getMessage() + " : " + loadAdError.getCode());
                        loadAndShowNativeAppLovin(context, frame, tv, MyApp.getPref("applovin_native"), types);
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
    public static void loadAndShowNativeAll(Activity context, FrameLayout frame, TextView tv, String key, String types) {
        boolean isInternet = isConnected(context);
        if (isInternet) {
            loadAndShowNativeAdmob(context, frame, tv, key, types);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * types must be non-null because it is compared with equals. "anMenu" and "anSmall" both use
     * the small layout; any other value uses the full layout. All three binders bind the same view
     * ids, so every layout must contain them.
     */
    public static void loadAndShowNativeAppLovin(Activity context, FrameLayout frame, TextView tv, String key, String types) {
        q_2.a("********** Load & Show AppLovin Native  ********", types);

        // An empty or null key moves on to InMobi, the last step of the chain.
        if (key == null || key.equals("")) {
            loadAndShowNativeInMobi(context, frame, tv, MyApp.getPref("inmobi_native"), types);
            return;
        }
        MaxNativeAdViewBinder binder;
        if (types.equals("anMenu")) {
            binder = new MaxNativeAdViewBinder.Builder(R.layout.include_applovin_native_layout_small)
                    .setTitleTextViewId(R.id.title_text_view)
                    .setBodyTextViewId(R.id.body_text_view)
                    .setAdvertiserTextViewId(R.id.advertiser_textView)
                    .setIconImageViewId(R.id.icon_image_view)
                    .setMediaContentViewGroupId(R.id.media_view_container)
                    .setOptionsContentViewGroupId(R.id.ad_options_view).setCallToActionButtonId(R.id.cta_button).build();
        } else if (types.equals("anSmall")) {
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

                DebugLog.appendAndLog(new StringBuilder("Native Applovin : onNativeAdLoaded-"), types);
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
                loadAndShowNativeInMobi(context, frame, tv, MyApp.getPref("inmobi_native"), types);
            }
        });

        nativeAdLoader.loadAd(maxNativeAdView);
    }

    /**
     * This is the end of the native chain: an empty key returns without hiding tv, and a failed
     * load only hides tv and logs. The key must parse as a long, otherwise NumberFormatException
     * is thrown.
     */
    public static void loadAndShowNativeInMobi(Activity context, FrameLayout frame, TextView tv, String key, String types) {
        q_2.a("********** Load & Show InMobi Native  ********", types);
        if (key == null || key.equals("")) {
            return;
        }
        long placementId = Long.parseLong(key);
        InMobiNative imNative = new InMobiNative(context, placementId, new NativeAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiNative inMobiNative, AdMetaInfo info) {
                super.onAdLoadSucceeded(inMobiNative, info);

                DebugLog.appendAndLog(new StringBuilder("=InMobiNative===onAdLoadSucceeded"), types);
                // Old content is removed even when the new ad turns out not to be ready, so the
                // frame can end up empty.
                if (frame != null && frame.getChildCount() > 0) {
                    frame.removeAllViews();

                }

                if (inMobiNative == null) {
                    DebugLog.appendAndLog(new StringBuilder("===imNative=NULL"), types);

                } else {
                    if (inMobiNative.isReady()) {
                        View adView;
                        // "anMenu" and "anSmall" share the small layout, matching the AppLovin
                        // branch above.
                        if (types.equals("anMenu")) {
                            adView = (View) context.getLayoutInflater().inflate(R.layout.inmobi_native_ads_layout_small, null);
                            populateInMobiNativeAdViewSmall(context, adView, frame, inMobiNative);
                        } else if (types.equals("anSmall")) {
                            adView = (View) context.getLayoutInflater().inflate(R.layout.inmobi_native_ads_layout_small, null);
                            populateInMobiNativeAdViewSmall(context, adView, frame, inMobiNative);
                        } else {
                            adView = (View) context.getLayoutInflater().inflate(R.layout.inmobi_native_ads_layout, null);
                            populateInMobiNativeAdView(context, adView, frame, inMobiNative);                        }

                        DebugLog.appendAndLog(new StringBuilder("Native Layout Assign "), types);

                    } else {
                        DebugLog.appendAndLog(new StringBuilder("===imNative==isReady-FALSE"), types);

                    }
                }
                // tv is hidden on every success path, including the null and not-ready cases.
                tv.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus requestStatus) {
                super.onAdLoadFailed(inMobiNative, requestStatus);
                tv.setVisibility(View.GONE);
                showLog("=load&show InMobiNative===onAdLoadFailed " + types + "--status : " + requestStatus.getMessage() + requestStatus.getStatusCode());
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
            final String GAME_URL=MyApp.getPref("game_url");
            if (GAME_URL!=null && !GAME_URL.equals("")){
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        f_2.a_2 builder = new f_2.a_2();
                        // The color's alpha byte is overwritten below, e.g. 0x803F51B5 becomes
                        // 0xFF3F51B5.
                        int toolbarColor = AppResources.getColor(activity, R.color.colorPrimary);
                        // Toolbar color, forced fully opaque
                        builder.b.a = toolbarColor | 0xff000000;
                        String url = GAME_URL;
                        f_2 customTabsIntent = builder.a();
                        customTabsIntent.a.setPackage("com.android.chrome");
                        customTabsIntent.a(activity, Uri.parse(url));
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
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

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
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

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

}
