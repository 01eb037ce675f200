package com.dranoza.evnemex.ads;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.dranoza.evnemex.MyApp;

import util.DebugLog;

/**
 * Picks which ad network fills each screen slot. Every show method first checks the config string
 * in Const for that slot's format, then uses the matching slot field to pick the network. Whatever
 * network served, it then preloads an AdMob ad under the same tag, so the next call on the default
 * "ADMOB" value has one ready.
 */
public class AdsManager {
    // Network that serves the next ad in each slot; reset to "ADMOB" after every show.
    public static String ad_banner_90 = "ADMOB", ad_s_banner_common = "ADMOB", ad_s_banner_home = "ADMOB", ad_s_banner_exit = "ADMOB", ad_s_banner_ia_common = "ADMOB", ad_s_banner_ia_home = "ADMOB", ad_native_small = "ADMOB", ad_native_small_home = "ADMOB", ad_native_medium = "ADMOB", ad_s_native_home = "ADMOB", ad_s_native_common = "ADMOB", ad_s_native_exit = "ADMOB";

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
                preLoadAdmobSquareBanner(adModel.getActivity(), MyApp.getPref("banner_300x250"), "asbCommon");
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
                preLoadAdmobNative(adModel.getActivity(), MyApp.getPref("native_ads"), "asnCommon");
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
                preLoadAdmobNative(adModel.getActivity(), MyApp.getPref("native_small"), "anSmall");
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
                preLoadInlineAdaptiveBanner(adModel.getActivity(), MyApp.getPref("banner_inline_adaptive"), "aiaBanner");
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
                preLoadAdmobSquareBanner(adModel.getActivity(), MyApp.getPref("banner_300x250"), "asbCommon");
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
                preLoadAdmobSquareBanner(adModel.getActivity(), MyApp.getPref("banner_300x250_exit"), "asbExit");
            } else if (Const.abSqrExit.equals("ADMOB_NATIVE")) {
                layout.setVisibility(View.VISIBLE);
                if (ad_s_native_exit.equals("ADMOB")) {
                    showAdmobNative(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder, "asnExit");
                } else if (ad_s_native_exit.equals("APPLOVIN")) {
                    showApplovinNative(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder, "asnExit");
                    // Only in this branch, an AppLovin native is also preloaded under "asnExit".
                    // The AdMob native preload after the reset still runs too.
                    preLoadApplovinNative(adModel.getActivity(), MyApp.getPref("applovin_native"), "asnExit");
                } else if (ad_s_native_exit.equals("INMOBI")) {
                    showInMobiNative(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder, "asnExit");
                } else {
                    tvPlaceholder.setVisibility(View.GONE);
                }
                ad_s_native_exit = "ADMOB";
                preLoadAdmobNative(adModel.getActivity(), MyApp.getPref("native_exit"), "asnExit");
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
                preLoadAdmobSquareBanner(adModel.getActivity(), MyApp.getPref("banner_300x250_exit"), "asbExit");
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
                preLoadAdmobSquareBanner(adModel.getActivity(), MyApp.getPref("banner_300x250_home"), "asbHome");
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
                    preLoadApplovinNative(adModel.getActivity(), MyApp.getPref("applovin_native"), "asnHome");
                } else if (ad_s_native_home.equals("INMOBI")) {
                    showInMobiNative(adModel.getActivity(), (FrameLayout) layout, tvPlaceholder, "asnHome");
                } else {
                    tvPlaceholder.setVisibility(View.GONE);
                }
                ad_s_native_home = "ADMOB";
                preLoadAdmobNative(adModel.getActivity(), MyApp.getPref("native_home"), "asnHome");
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
                preLoadAdmobNative(adModel.getActivity(), MyApp.getPref("native_small_home"), "anSmallHome");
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
                preLoadInlineAdaptiveBanner(adModel.getActivity(), MyApp.getPref("banner_inline_adaptive_home"), "aiaBannerHome");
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
                preLoadAdmobSquareBanner(adModel.getActivity(), MyApp.getPref("banner_300x250_home"), "asbHome");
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
                preLoadAdmobBanner(adModel.getActivity(), MyApp.getPref("banner_90_medium"), "ab90");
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
                preLoadAdmobNative(adModel.getActivity(), MyApp.getPref("native_medium"), "anMedium");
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
                preLoadAdmobBanner(adModel.getActivity(), MyApp.getPref("banner_90_medium"), "ab90");
            }
        } else {
            tvPlaceholder.setVisibility(View.GONE);
        }
    }

}
