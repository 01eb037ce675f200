package com.dranoza.evnemex.ads;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.media.c_2;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.x_2;
import com.dranoza.evnemex.MyApp;

import app.security.AppUtils;
import app.security.PreferenceHelper;

import logging.DebugLog;

public class AdsManager {

    /**
     * Provider selectors read by the show methods below. Each show method sets its selector back
     * to "ADMOB" after one use, so another value applies to a single showing unless it is set
     * again.
     */
    public static String ad_inter_welcome = "ADMOB", ad_inter_login = "ADMOB", ad_inter_exit = "ADMOB", ad_inter_common = "ADMOB", ad_inter_extra = "UNITY";
    public static String ad_native_welcome = "ADMOB", ad_native_scroll = "ADMOB", ad_native_popup = "ADMOB", ad_native_menu = "ADMOB", ad_native_exit = "ADMOB";

    public static void showInterstitialWelcomeAd(Activity activity, Boolean requestCode, Boolean finish, int intentCode, Intent intent) {
        DebugLog.logAppended(c_2.b("====showInterstitialWelcomeAd====ad_inter_welcome-->"), ad_inter_welcome);
        if (isConnected(activity)) {
            if (ad_inter_welcome.equals("ADMOB")) {
                showAdmobInterstitial(activity, requestCode, finish, intentCode, intent, "aiWelcome");
            } else if (ad_inter_welcome.equals("APPLOVIN")) {
                showApplovinInterstitial(activity, requestCode, finish, intentCode, intent);
            } else if (ad_inter_welcome.equals("UNITY")) {
                showUnityInterstitial(activity, MyApp.getPref("unity_interstitial"), requestCode, finish, intentCode, intent);
            } else if (ad_inter_welcome.equals("ADCOLONY")) {
                showAdColonyInterstitial(activity, requestCode, finish, intentCode, intent);
            } else if (ad_inter_welcome.equals("INMOBI")) {
                showInMobiInterstitial(activity, requestCode, finish, intentCode, intent);
            }
            // Reset after dispatch, so any non-ADMOB choice lasts for this call only. A value
            // outside the five handled names matches no branch above, and only this reset and the
            // preload run.
            ad_inter_welcome = "ADMOB";
            // Preloads under the same "aiWelcome" tag used to show it, so the next welcome call
            // can find an AdMob ad ready. It runs whichever provider was used.
            preLoadAdmobInterstitial(activity, MyApp.getPref("interstitial_welcome"), "aiWelcome");
        } else {
            // Offline path does the navigation itself, because no ad callback will. requestCode is
            // unboxed here, so a null Boolean throws NullPointerException.
            if (requestCode) {
                // -1 means no result is wanted. Any other value is passed on as the request code,
                // for example 5 gives startActivityForResult(intent, 5).
                if (intentCode != -1) {
                    activity.startActivityForResult(intent, intentCode);
                } else {
                    activity.startActivity(intent);
                }
                if (finish) {
                    activity.finish();
                }
            } else {
                // With requestCode false the intent is ignored and the caller is only finished.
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
    public static void showInterstitialLoginAd(Activity activity, Boolean requestCode, Boolean finish, int intentCode, Intent intent) {
        DebugLog.logAppended(c_2.b("====showInterstitialLoginAd==== ====ad_inter_login-->"), ad_inter_login);
        if (isConnected(activity)) {
            if (ad_inter_login.equals("ADMOB")) {
                showAdmobInterstitial(activity, requestCode, finish, intentCode, intent, "aiLogin");
            } else if (ad_inter_login.equals("APPLOVIN")) {
                showApplovinInterstitial(activity, requestCode, finish, intentCode, intent);
            } else if (ad_inter_login.equals("UNITY")) {
                showUnityInterstitial(activity, MyApp.getPref("unity_interstitial"), requestCode, finish, intentCode, intent);
            } else if (ad_inter_login.equals("ADCOLONY")) {
                showAdColonyInterstitial(activity, requestCode, finish, intentCode, intent);
            } else if (ad_inter_login.equals("INMOBI")) {
                showInMobiInterstitial(activity, requestCode, finish, intentCode, intent);
            }
            ad_inter_login = "ADMOB";
            preLoadAdmobInterstitial(activity, MyApp.getPref("interstitial_login"), "aiLogin");
        } else {
            if (requestCode) {
                if (intentCode != -1) {
                    activity.startActivityForResult(intent, intentCode);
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

    public static void showInterstitialCommonAd(Activity activity, Boolean requestCode, Boolean finish, int intentCode, Intent intent) {
        DebugLog.logAppended(c_2.b("====showInterstitialCommonAd==== ad_inter_common -->"), ad_inter_common);
        if (isConnected(activity)) {
            // With this preference on, the ad is skipped and the method navigates as if offline.
            // The selector is not reset and nothing is preloaded, so ad_inter_common keeps its
            // value for the next call.
            if (PreferenceHelper.isSbsAdsEnabled(activity)) {
                if (requestCode) {
                    if (intentCode != -1) {
                        activity.startActivityForResult(intent, intentCode);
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
                    showAdmobInterstitial(activity, requestCode, finish, intentCode, intent, "aiCommon");
                } else if (ad_inter_common.equals("APPLOVIN")) {
                    showApplovinInterstitial(activity, requestCode, finish, intentCode, intent);
                } else if (ad_inter_common.equals("UNITY")) {
                    showUnityInterstitial(activity, MyApp.getPref("unity_interstitial"), requestCode, finish, intentCode, intent);
                } else if (ad_inter_common.equals("ADCOLONY")) {
                    showAdColonyInterstitial(activity, requestCode, finish, intentCode, intent);
                } else if (ad_inter_common.equals("INMOBI")) {
                    showInMobiInterstitial(activity, requestCode, finish, intentCode, intent);
                }
                ad_inter_common = "ADMOB";
                // Common placement preloads from the "interstitial" key, not one named after the
                // placement.
                preLoadAdmobInterstitial(activity, MyApp.getPref("interstitial"), "aiCommon");
            }
        } else {
            if (requestCode) {
                if (intentCode != -1) {
                    activity.startActivityForResult(intent, intentCode);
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
    public static void showInterstitialExitAd(Activity activity, Boolean requestCode, Boolean finish, int intentCode, Intent intent) {
        DebugLog.logAppended(c_2.b("====showInterstitialLoginAd==== ====ad_inter_exit-->"), ad_inter_exit);
        if (isConnected(activity)) {
            if (ad_inter_exit.equals("ADMOB")) {
                showAdmobInterstitial(activity, requestCode, finish, intentCode, intent, "aiExit");
            } else if (ad_inter_exit.equals("APPLOVIN")) {
                showApplovinInterstitial(activity, requestCode, finish, intentCode, intent);
            } else if (ad_inter_exit.equals("UNITY")) {
                showUnityInterstitial(activity, MyApp.getPref("unity_interstitial"), requestCode, finish, intentCode, intent);
            } else if (ad_inter_exit.equals("ADCOLONY")) {
                showAdColonyInterstitial(activity, requestCode, finish, intentCode, intent);
            } else if (ad_inter_exit.equals("INMOBI")) {
                showInMobiInterstitial(activity, requestCode, finish, intentCode, intent);
            }
            ad_inter_exit = "ADMOB";
            preLoadAdmobInterstitial(activity, MyApp.getPref("interstitial_exit"), "aiExit");
        } else {
            if (requestCode) {
                if (intentCode != -1) {
                    activity.startActivityForResult(intent, intentCode);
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

    public static void showInterstitialPlusAd(Activity activity, Boolean requestCode, Boolean finish, int intentCode, Intent intent) {
        DebugLog.logAppended(c_2.b("====showInterstitialCommonAd==== ad_inter_plus -->"), ad_inter_common);
        if (isConnected(activity)) {
            // Plus placement always uses AdMob and has no selector to reset.
            showAdmobInterstitial(activity, requestCode, finish, intentCode, intent, "aiPlus");
            preLoadAdmobInterstitial(activity, MyApp.getPref("interstitial_plus"), "aiPlus");
        } else {
            if (requestCode) {
                if (intentCode != -1) {
                    activity.startActivityForResult(intent, intentCode);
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

    public static void showInterstitialExtra(Activity activity, Boolean requestCode, Boolean finish, int intentCode, Intent intent) {
        DebugLog.logAppended(c_2.b("====showInterstitialLoginAd==== ====ad_inter_exit-->"), ad_inter_exit);
        if (isConnected(activity)) {
            // Extra placement has no ADMOB or APPLOVIN branch. Its default and reset value is
            // "UNITY".
            if (ad_inter_extra.equals("UNITY")) {
                showUnityInterstitial(activity, MyApp.getPref("unity_interstitial"), requestCode, finish, intentCode, intent);
            } else if (ad_inter_extra.equals("ADCOLONY")) {
                showAdColonyInterstitialExtra(activity, requestCode, finish, intentCode, intent);
            } else if (ad_inter_extra.equals("INMOBI")) {
                showInMobiInterstitialExtra(activity, requestCode, finish, intentCode, intent);
            }
            // Resets to "UNITY", and the preload is always Unity, whichever provider was shown.
            ad_inter_extra = "UNITY";
            preLoadUnityInterstitialExtra(activity, MyApp.getPref("unity_interstitial"));
        } else {
            if (requestCode) {
                if (intentCode != -1) {
                    activity.startActivityForResult(intent, intentCode);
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
        DebugLog.logAppended(c_2.b("====showInterstitialCommonAdWCallback==== ad_inter_common -->"), ad_inter_common);

        if (isConnected(activity)) {
            if (ad_inter_common.equals("ADMOB")) {
                showAdmobInterstitialWithCallback(activity, callback, "aiCommon");
            } else if (ad_inter_common.equals("APPLOVIN")) {
                showApplovinInterstitialWithCallback(activity, callback);
            } else if (ad_inter_common.equals("UNITY")) {
                showUnityInterstitialWithCallback(activity, MyApp.getPref("unity_interstitial"), callback);
            } else if (ad_inter_common.equals("ADCOLONY")) {
                showAdColonyInterstitialWithCallback(activity, callback);
            } else if (ad_inter_common.equals("INMOBI")) {
                showInMobiInterstitialWithCallback(activity, callback);
            }
            ad_inter_common = "ADMOB";
            preLoadAdmobInterstitial(activity, MyApp.getPref("interstitial"), "aiCommon");
        } else {
            // Offline, the callback continues the flow at once. It is also what the provider
            // methods above are given to do after the ad.
            callback.goToNext();
        }
        AppUtils.hideProgressDialog(activity);
    }

    public static void showInterstitialExitAdWithCallback(Activity activity, FullScreenCallback callback) {
        DebugLog.logAppended(c_2.b("====showInterstitialExitAdWCallback==== ad_inter_exit -->"), ad_inter_exit);

        if (isConnected(activity)) {
            if (ad_inter_exit.equals("ADMOB")) {
                showAdmobInterstitialWithCallback(activity, callback, "aiExit");
            } else if (ad_inter_exit.equals("APPLOVIN")) {
                showApplovinInterstitialWithCallback(activity, callback);
            } else if (ad_inter_exit.equals("UNITY")) {
                showUnityInterstitialWithCallback(activity, MyApp.getPref("unity_interstitial"), callback);
            } else if (ad_inter_exit.equals("ADCOLONY")) {
                showAdColonyInterstitialWithCallback(activity, callback);
            } else if (ad_inter_exit.equals("INMOBI")) {
                showInMobiInterstitialWithCallback(activity, callback);
            }
            ad_inter_exit = "ADMOB";
            preLoadAdmobInterstitial(activity, MyApp.getPref("interstitial_exit"), "aiExit");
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
            preLoadAdmobInterstitial(activity, MyApp.getPref("interstitial_plus"), "aiPlus");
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
                preLoadApplovinNative(adModel.getActivity(), MyApp.getPref("applovin_native"), "anWelcome");
            } else if (ad_native_welcome.equals("INMOBI")) {
                showInMobiNative(adModel.getActivity(), (FrameLayout) layout, tv_placeholder, "anWelcome");
            } else {
                tv_placeholder.setVisibility(View.GONE);
            }
            ad_native_welcome = "ADMOB";
            // Welcome placement preloads from the "native_welcome_scroll" key under the
            // "anWelcome" tag.
            preLoadAdmobNative(adModel.getActivity(), MyApp.getPref("native_welcome_scroll"), "anWelcome");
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
                preLoadApplovinNative(adModel.getActivity(), MyApp.getPref("applovin_native"), "anScroll");
            } else if (ad_native_scroll.equals("INMOBI")) {
                showInMobiNative(adModel.getActivity(), (FrameLayout) layout, tv_placeholder, "anScroll");
            } else {
                tv_placeholder.setVisibility(View.GONE);
            }
            // Reset and AdMob preload run for every provider, the same as the other native
            // placements.
            ad_native_scroll = "ADMOB";
            preLoadAdmobNative(adModel.getActivity(), MyApp.getPref("native_scroll"), "anScroll");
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
                preLoadApplovinNative(adModel.getActivity(), MyApp.getPref("applovin_native"), "anPopup");
            } else if (ad_native_popup.equals("INMOBI")) {
                showInMobiNative(adModel.getActivity(), (FrameLayout) layout, tv_placeholder, "anPopup");
            } else {
                tv_placeholder.setVisibility(View.GONE);
            }
            ad_native_popup = "ADMOB";
            preLoadAdmobNative(adModel.getActivity(), MyApp.getPref("native_popup"), "anPopup");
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
                preLoadApplovinNative(adModel.getActivity(), MyApp.getPref("applovin_native"), "anMenu");
            } else if (ad_native_menu.equals("INMOBI")) {
                showInMobiNative(adModel.getActivity(), (FrameLayout) layout, tv_placeholder, "anMenu");
            } else {
                tv_placeholder.setVisibility(View.GONE);
            }
            ad_native_menu = "ADMOB";
            preLoadAdmobNative(adModel.getActivity(), MyApp.getPref("native_menu"), "anMenu");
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
                preLoadApplovinNative(adModel.getActivity(), MyApp.getPref("applovin_native"), "anExit");
            } else if (ad_native_exit.equals("INMOBI")) {
                showInMobiNative(adModel.getActivity(), (FrameLayout) layout, tv_placeholder, "anExit");
            } else {
                tv_placeholder.setVisibility(View.GONE);
            }
            ad_native_exit = "ADMOB";
            preLoadAdmobNative(adModel.getActivity(), MyApp.getPref("native_exit"), "anExit");
        } else {
            tv_placeholder.setVisibility(View.GONE);
        }
    }

    /*------------------ Rewarded ad types---------------------------*/

    public static void showRewardAdCommon(Activity activity, x_2 supportFragmentManager, String rewardLimit, Boolean requestCode,
                                          Boolean isFinish, int intentCode, Intent intent, String rewardCount) {
        // Mode comes from Const.abRewardCommon. "REWARD" uses the "arvCommon" tag and
        // "REWARD_INTERSTITIAL" uses the "ariCommon" tag with its own preference key.
        if (Const.abRewardCommon.equals("REWARD")) {
            premiumClick(activity, requestCode, isFinish, intentCode, intent, rewardLimit, "arvCommon");
        } else if (Const.abRewardCommon.equals("REWARD_INTERSTITIAL")) {
            // REWARD_INTERSTITIAL goes through a timer that needs the fragment manager. The other
            // modes do not use supportFragmentManager.
            createTimer(activity, supportFragmentManager, requestCode, isFinish, intentCode,
                    intent, rewardLimit, "ariCommon", MyApp.getPref("reward_interstitial_common"));
        } else if (Const.abRewardCommon.equals("QUREKA_REWARD")) {
            // Qureka Reward
            qurekaClick(activity, intentCode, intent, rewardLimit, rewardCount);
        } else {
            // Any other mode value falls back to the plain rewarded flow, the same as "REWARD".
            premiumClick(activity, requestCode, isFinish, intentCode, intent, rewardLimit, "arvCommon");
        }
    }


    /**
     * Callback form of showRewardAdCommon. It has no QUREKA_REWARD branch, so that mode falls
     * through to the rewarded flow here.
     */
    public static void showRewardAdCommonWithCallback(Activity activity, x_2 supportFragmentManager, String rewardLimit, RewardCallback rewardCallback) {
        if (Const.abRewardCommon.equals("REWARD")) {
            premiumClickWithCallback(activity, rewardCallback, rewardLimit, "arvCommon");
        } else if (Const.abRewardCommon.equals("REWARD_INTERSTITIAL")) {
            createTimerWithCallback(activity, supportFragmentManager, rewardCallback, rewardLimit, "ariCommon",
                    MyApp.getPref("reward_interstitial_common"));
        } else {
            // Fallback matches the "REWARD" branch, so an unknown mode never leaves the callback
            // uncalled by this dispatch.
            premiumClickWithCallback(activity, rewardCallback, rewardLimit, "arvCommon");
        }
    }

    public static void showRewardAdRemoveTagWithCallback(Activity activity, x_2 supportFragmentManager, String rewardLimit, RewardCallback rewardCallback) {
        // Remove-tag placement has its own mode in Const.abRewardRemoveTag, and its own
        // "arvRemoveTag" and "ariRemoveTag" tags.
        if (Const.abRewardRemoveTag.equals("REWARD")) {
            premiumClickWithCallback(activity, rewardCallback, rewardLimit, "arvRemoveTag");
        } else if (Const.abRewardRemoveTag.equals("REWARD_INTERSTITIAL")) {
            createTimerWithCallback(activity, supportFragmentManager, rewardCallback, rewardLimit, "ariRemoveTag",
                    MyApp.getPref("reward_interstitial_remove_tag"));
        } else {
            premiumClickWithCallback(activity, rewardCallback, rewardLimit, "arvRemoveTag");
        }
    }

    public static void showRewardAdTemplateWithCallback(Activity activity, x_2 supportFragmentManager, String rewardLimit,
                                                        RewardCallback rewardCallback) {
        // Templates placement follows the same three-way pattern, keyed on
        // Const.abRewardTemplates.
        if (Const.abRewardTemplates.equals("REWARD")) {
            premiumClickWithCallback(activity, rewardCallback, rewardLimit, "arvTemplates");
        } else if (Const.abRewardTemplates.equals("REWARD_INTERSTITIAL")) {
            createTimerWithCallback(activity, supportFragmentManager, rewardCallback, rewardLimit, "ariTemplates",
                    MyApp.getPref("reward_interstitial_templates"));
        } else {
            premiumClickWithCallback(activity, rewardCallback, rewardLimit, "arvTemplates");
        }
    }
}
