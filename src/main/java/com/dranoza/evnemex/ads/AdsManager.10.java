package com.dranoza.evnemex.ads;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.dranoza.evnemex.MyApp;

public class AdsManager {

    /**
     * Shared reward state for both rewarded-ad methods. Only one rewarded ad should be on screen
     * at a time, or the two listeners will overwrite each other's result.
     */
    public static Boolean reward_earn = false;

    public static MaxAdView alsBanner;
    public static MaxRewardedAd alReward;

    /**
     * Preloaded native ad views, one per placement. showApplovinNative moves the matching view
     * into the target layout.
     */
    public static MaxNativeAdView maxNativeViewNativeWelcome, maxNativeViewNativeExit, maxNativeViewPopup, maxNativeViewSqNtvScroll, maxNativeViewWelcome,
            maxNativeViewMenu,maxNativeViewHome, maxNativeViewExit, maxNativeViewCommon,maxNativeViewSmall, maxNativeViewSmallHome, maxNativeViewSmallScroll, maxNativeViewScroll;
    public static MaxNativeAdView maxNativeViewBanner, maxNativeViewBannerHome,maxNativeViewMedium;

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
                        preLoadUnityReward(activity, MyApp.getPref("unity_reward_social"), loaded_ad);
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
                        preLoadUnityReward(activity, MyApp.getPref("unity_reward_social"), loaded_ad);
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
            }
        } else {
            showLog("Reward Applovin Null Else: Show onAdHidden");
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

    /**
     * Network chosen for the next show of each slot. Every show resets it to "ADMOB", so any other
     * network serves only one impression until something sets it again.
     */
    public static String ad_banner_common = "ADMOB", ad_banner_home = "ADMOB", ad_native_banner = "ADMOB", ad_native_banner_home = "ADMOB";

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
                preLoadAdmobBanner(model.getActivity(), MyApp.getPref("banner"), "abCommon");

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
                preLoadAdmobNative(model.getActivity(), MyApp.getPref("native_banner"), "anBanner");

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
                preLoadAdmobBanner(model.getActivity(), MyApp.getPref("banner"), "abCommon");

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
                preLoadAdmobBanner(model.getActivity(), MyApp.getPref("banner_home"), "abHome");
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
                preLoadAdmobNative(model.getActivity(), MyApp.getPref("native_banner_home"), "anBannerHome");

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
                preLoadAdmobBanner(model.getActivity(), MyApp.getPref("banner_home"), "abHome");
            }
        } else {
            tv_placeholder.setVisibility(View.GONE);
        }
    }

}
