package com.dranoza.evnemex.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.firebase.inappmessaging.internal.q_2;
import com.inmobi.ads.InMobiNative;
import com.dranoza.evnemex.MyApp;
import com.dranoza.evnemex.R;
import com.squareup.picasso.Picasso;

import logging.DebugLog;

/**
 * Static holder of preloaded ads, keyed by placement strings such as aiWelcome, arvCommon or
 * abHome. Each preLoad method tries one network and, on a missing ID or a failed load, hands the
 * same placement to the next loader: AdColony goes to InMobi and AdMob goes to AppLovin.
 */
public class AdsManager {
    private static RewardedAd mRewardedVideoAd;

    private static RewardedInterstitialAd mRewardedInterstitialAd;

    public static AdColonyInterstitial acInter;
    public static AdColonyInterstitial acInterExtra;
    public static AdColonyInterstitial acInterReward;
    /**
     * Provider tags per placement. They start as ADMOB and are switched to ADCOLONY only by the
     * AdColony preload methods; nothing here switches them back.
     */
    public static String ad_inter_welcome = "ADMOB", ad_inter_login = "ADMOB", ad_inter_exit = "ADMOB", ad_inter_common = "ADMOB";
    public static String ad_rv_remove_tag = "ADMOB", ad_rv_template = "ADMOB", ad_rv_common = "ADMOB";
    /**
     * The extra slot starts as UNITY rather than ADMOB.
     */
    public static String ad_inter_extra = "UNITY";
    public static InterstitialAd gaiWelcome, gaiLogin, gaiExit, gaiCommon, gaiPlus, gaiSplash;
    public static AdView gabHome, gabCommon, gab90, gabBanner;
    private static RewardedInterstitialAd gariCommon, gariRemoveTag, gariTemplates;
    private static RewardedAd garvCommon, garvRemoveTag, garvTemplates;

    /**
     * Fills the full native layout. The primary view gets the full screen width in pixels, and the
     * icon, CTA button, title and description all report a click and open the landing page.
     */
    public static void populateInMobiNativeAdView(Activity activity, View nativeAdLayout, final FrameLayout adView, final InMobiNative nativeAd) {
        showLog("********** populate InMobiNative ********");
        ImageView icon = (ImageView) nativeAdLayout.findViewById(R.id.adIcon);
        TextView title = (TextView) nativeAdLayout.findViewById(R.id.adTitle);
        TextView subTitle = (TextView) nativeAdLayout.findViewById(R.id.adDescription);
        Button actionButton = (Button) nativeAdLayout.findViewById(R.id.adAction);
        FrameLayout adContent = (FrameLayout) nativeAdLayout.findViewById(R.id.adContent);
        RatingBar rating = (RatingBar) nativeAdLayout.findViewById(R.id.adRating);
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
        ImageView icon = (ImageView) nativeAdLayout.findViewById(R.id.adIcon);
        TextView title = (TextView) nativeAdLayout.findViewById(R.id.adTitle);
        TextView subTitle = (TextView) nativeAdLayout.findViewById(R.id.adDescription);
        Button actionButton = (Button) nativeAdLayout.findViewById(R.id.adAction);
        FrameLayout adContent = (FrameLayout) nativeAdLayout.findViewById(R.id.adContent);
        RatingBar rating = (RatingBar) nativeAdLayout.findViewById(R.id.adRating);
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
        ImageView icon = (ImageView) nativeAdLayout.findViewById(R.id.adIcon);
        TextView title = (TextView) nativeAdLayout.findViewById(R.id.adTitle);
        TextView subTitle = (TextView) nativeAdLayout.findViewById(R.id.adDescription);
        Button actionButton = (Button) nativeAdLayout.findViewById(R.id.adAction);
        FrameLayout adContent = (FrameLayout) nativeAdLayout.findViewById(R.id.adContent);
        RatingBar rating = (RatingBar) nativeAdLayout.findViewById(R.id.adRating);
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
                    preLoadInMobiInterstitial(activity, MyApp.getPref("inmobi_interstitial"), placement);
                }
            }, new AdColonyAdOptions());
        } else {
            preLoadInMobiInterstitial(activity, MyApp.getPref("inmobi_interstitial"), placement);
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
                    preLoadInMobiInterstitialExtra(activity, MyApp.getPref("inmobi_interstitial"));
                }
            }, new AdColonyAdOptions());
        } else {
            preLoadInMobiInterstitialExtra(activity, MyApp.getPref("inmobi_interstitial"));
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
                    preLoadInMobiReward(activity, MyApp.getPref("inmobi_reward"), placement);
                }
            }, new AdColonyAdOptions());
        } else {
            preLoadInMobiReward(activity, MyApp.getPref("inmobi_reward"), placement);
        }
    }

    /**
     * Builds a new AdView on every call and stores it in the placement slot at once, before the
     * load finishes. gabBanner always points at the most recent one, whatever its placement.
     */
    public static void preLoadAdmobBanner(Activity activity, String id, String placement) {
        q_2.a("********** preLoad Admob Banner  ********", placement);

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
                        preLoadApplovinBanner(activity, MyApp.getPref("applovin_banner"), placement);
                    }
                });

            }
        } else {
            preLoadApplovinBanner(activity, MyApp.getPref("applovin_banner"), placement);
        }

    }

    /**
     * Loads an AdMob interstitial into the slot named by placement; unknown placements load but
     * are stored nowhere. On failure the slot is cleared, so callers see null rather than an older
     * ad.
     */
    public static void preLoadAdmobInterstitial(Activity activity, String admobID, String placement) {
        q_2.a("********** preLoad Admob Interstitial  ********", placement);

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
                        preLoadApplovinInterstitial(activity, MyApp.getPref("applovin_interstitial"), placement);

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
                preLoadApplovinInterstitial(activity, MyApp.getPref("applovin_interstitial"), placement);

        }
    }

    /**
     * Requests one AdMob native ad with video starting muted and AdChoices in the top-left corner.
     * A loaded ad goes to onAdmobNativeLoaded along with its placement, and a failure or an empty
     * ID goes to AppLovin native.
     */
    public static void preLoadAdmobNative(Activity activity, String adPlaceId, String placement) {
        q_2.a("********** preLoad Admob Native  ********", placement);
        if (adPlaceId != null && !adPlaceId.equals("")) {
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();
            com.google.android.gms.ads.nativead.NativeAdOptions adOptions = new com.google.android.gms.ads.nativead.NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                    .build();
            AdLoader adLoader = new AdLoader.Builder(activity, adPlaceId)
                    .forNativeAd(nativeAd -> onAdmobNativeLoaded(placement, nativeAd))
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            showLog("Native Admob onAdFailedToLoad: " + adError.getMessage() + " : " + adError.getCode());
                            preLoadApplovinNative(activity, MyApp.getPref("applovin_native"), placement);
                        }
                    })
                    .withNativeAdOptions(adOptions)
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());

        } else {
            preLoadApplovinNative(activity, MyApp.getPref("applovin_native"), placement);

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
                    preLoadApplovinReward(activity, MyApp.getPref("applovin_reward"),placement);
                }
            });
        } else {
            preLoadApplovinReward(activity, MyApp.getPref("applovin_reward"),placement);
        }
    }

    /**
     * Unlike the other loaders, this one has no fallback. A null or empty ID, or a failed load,
     * leaves every gari slot as it was.
     */
    public static void preLoadAdmobRewardedInterstitial(Activity activity, String id,String placement) {
        q_2.a("********** preLoad Admob Reward_Interstitial ********", placement);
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


}
