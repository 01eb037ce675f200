package com.dranoza.evnemex.ads;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.adcolony.sdk.AdColonyAdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.dranoza.evnemex.MyApp;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;

import app.security.AppUtils;

public class AdsManager {
    /**
     * Network selectors per slot, compared against "ADMOB", "APPLOVIN", "ADCOLONY" and "INMOBI".
     * Each show method resets its field to "ADMOB" after one use.
     */
    public static String ad_s_banner_welcome = "ADMOB";
    public static String ad_s_banner_scroll = "ADMOB";
    public static String ad_s_banner_ia_scroll = "ADMOB";


    public static String ad_native_small_scroll = "ADMOB";


    //native
    public static String ad_s_native_scroll = "ADMOB";
    public static String ad_s_native_welcome = "ADMOB";


    /**
     * Shared views reused across screens; each is detached from its old parent before being added
     * to a new frame.
     */
    public static AdColonyAdView acBanner;
    public static AdColonyAdView acSBanner;
    public static BannerView bottomBanner;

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
                preLoadAdmobSquareBanner(ad.getActivity(), MyApp.getPref("banner_300x250_scroll"), "asbScroll");

            } else if (Const.abSqrScroll.equals("ADMOB_NATIVE")) {
                adsLayout.setVisibility(View.VISIBLE);
                if (ad_s_native_scroll.equals("ADMOB")) {
                    showAdmobNative(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder, "asnScroll");
                } else if (ad_s_native_scroll.equals("APPLOVIN")) {
                    showApplovinNative(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder, "asnScroll");
                    // The AppLovin native preload runs only when AppLovin was just shown; the
                    // AdMob preload at the end of this branch runs regardless of the network.
                    preLoadApplovinNative(ad.getActivity(), MyApp.getPref("applovin_native"), "asnScroll");
                } else if (ad_s_native_scroll.equals("INMOBI")) {
                    showInMobiNative(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder, "asnScroll");
                } else {
                    tvPlaceholder.setVisibility(View.GONE);
                }
                ad_s_native_scroll = "ADMOB";
                preLoadAdmobNative(ad.getActivity(), MyApp.getPref("native_scroll"), "asnScroll");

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
                preLoadAdmobNative(ad.getActivity(), MyApp.getPref("native_small_scroll"), "anSmallScroll");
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

                preLoadInlineAdaptiveBanner(ad.getActivity(), MyApp.getPref("banner_inline_adaptive_scroll"), "aiaBannerScroll");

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
                preLoadInlineAdaptiveBanner(ad.getActivity(), MyApp.getPref("banner_inline_adaptive_scroll"), "aiaBannerScroll");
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

                preLoadAdmobSquareBanner(ad.getActivity(), MyApp.getPref("banner_300x250_welcome"), "asbWelcome");

            } else if (Const.abSqrWelcome.equals("ADMOB_NATIVE")) {
                adsLayout.setVisibility(View.VISIBLE);
                if (ad_s_native_welcome.equals("ADMOB")) {
                    showAdmobNative(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder, "asnWelcome");
                } else if (ad_s_native_welcome.equals("APPLOVIN")) {
                    showApplovinNative(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder, "asnWelcome");
                    preLoadApplovinNative(ad.getActivity(), MyApp.getPref("applovin_native"), "asnWelcome");

                } else if (ad_s_native_welcome.equals("INMOBI")) {
                    showInMobiNative(ad.getActivity(), (FrameLayout) adsLayout, tvPlaceholder, "asnWelcome");
                } else {
                    tvPlaceholder.setVisibility(View.GONE);
                }
                ad_s_native_welcome = "ADMOB";
                preLoadAdmobNative(ad.getActivity(), MyApp.getPref("native_welcome"), "asnWelcome");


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

                preLoadAdmobSquareBanner(ad.getActivity(), MyApp.getPref("banner_300x250_welcome"), "asbWelcome");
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


    public static void showUnityInterstitial(final Activity context, String unitId, final boolean isIntent, final boolean isFinish, final int resultCode, final Intent intent) {

        showLog("********** show Unity Interstitial ********");


        if (unitId != null && !unitId.equals("")) {

            UnityAdsImplementation.show(context, unitId, new UnityAdsShowOptions(), new IUnityAdsShowListener() {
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

                        // resultCode -1 selects a plain startActivity; any other value starts for
                        // result with that request code. With isIntent false the current activity
                        // is finished instead, and the same navigation runs on failure, on
                        // completion and when no unit id is given.
                        if (isIntent) {
                            if (resultCode != -1) {
                                context.startActivityForResult(intent, resultCode);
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
                            if (resultCode != -1) {
                                context.startActivityForResult(intent, resultCode);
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
                if (resultCode != -1) {
                    context.startActivityForResult(intent, resultCode);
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

            UnityAdsImplementation.show(context, unitId, new UnityAdsShowOptions(), new IUnityAdsShowListener() {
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
    public static void showUnityReward(final Activity context, Boolean isIntent, Boolean isFinish, int resultCode, Intent intent, String placementId) {

        showLog("********** show Unity Reward ********");

        String unityId = MyApp.getPref("unity_reward_social");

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
                            if (resultCode != -1) {
                                context.startActivityForResult(intent, resultCode);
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
        String unityId = MyApp.getPref("unity_reward_social");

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
        loadAndShowNativeAdmobInner(adsLayout, adName, activity, tvPlaceholder, nativeAd);
    }

    /**
     * The body is empty, so every log call here produces no output, though the string
     * concatenation in its arguments still runs.
     */
    public static void showLog(String msg) {
    }
}
