package com.dranoza.evnemex.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.media.c_2;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.browser.customtabs.CustomTabsIntent;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.dranoza.evnemex.MainActivity;
import com.dranoza.evnemex.MyApp;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.SplashActivity;
import com.dranoza.evnemex.premium.RemoveAdsActivity;

import logging.DebugLog;

/**
 * Static holder for ad state shared across activities. The two AdColony slots and the three
 * reward-network selectors live for the whole process.
 */
public class AdsManager {
    public static AdColonyInterstitial acInter, acInterExtra;
    /**
     * Each selector names the network that serves the next reward for its matching dialog name
     * ("arvRemoveTag", "arvTemplates", "arvCommon"). After every show attempt it is set back to
     * "ADMOB".
     */
    public static String ad_rv_remove_tag = "ADMOB";
    public static String ad_rv_template = "ADMOB";
    public static String ad_rv_common = "ADMOB";

    /**
     * Preloads the home-screen placements only once remote config has finished fetching and
     * activating. The listener is tied to mActivity, so it is dropped if that activity stops
     * before the task completes.
     */
    public static void preloadAllAdsLogin(Activity mActivity) {
        showLog("****** preloadAllAdsHome ******");

        MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(mActivity,
                new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        // The task result is never checked. On a failed fetch these reads return
                        // whatever values were last activated, or the defaults.
                        Const.abSqrHome = MyApp.remoteConfig.getString("square_ads_home");
                        Const.abBnrHome = MyApp.remoteConfig.getString("banner_home");

                        DebugLog.log(c_2.b("====RemotConfig = LOGIN ==\n abBnrHome = ").append(Const.abBnrHome)
                                .append("\n abSqrHome = "), Const.abSqrHome);

                        // Matching is exact and case-sensitive. Any value not listed falls through
                        // to the else branch, which loads the same square banner as the first
                        // case.
                        if (Const.abSqrHome.equals("ADMOB_BANNER_300X250")) {
                            preLoadAdmobSquareBanner(mActivity, MyApp.getPref("banner_300x250_home"), "asbHome");
                        } else if (Const.abSqrHome.equals("ADMOB_NATIVE")) {
                            preLoadAdmobNative(mActivity, MyApp.getPref("native_home"), "asnHome");
                        } else if (Const.abSqrHome.equals("ADMOB_BANNER_INLINE_ADAPTIVE")) {
                            preLoadInlineAdaptiveBanner(mActivity, MyApp.getPref("banner_inline_adaptive_home"), "aiaBannerHome");
                        } else if (Const.abSqrHome.equals("ADMOB_NATIVE_SMALL")) {
                            preLoadAdmobNative(mActivity, MyApp.getPref("native_small_home"), "anSmallHome");
                        } else {
                            preLoadAdmobSquareBanner(mActivity, MyApp.getPref("banner_300x250_home"), "asbHome");
                        }

                        if (Const.abBnrHome.equals("ADMOB_BANNER")) {
                            preLoadAdmobBanner(mActivity, MyApp.getPref("banner_home"), "abHome");
                        } else if (Const.abBnrHome.equals("ADMOB_NATIVE")) {
                            preLoadAdmobNative(mActivity, MyApp.getPref("native_banner_home"), "anBannerHome");
                        } else {
                            preLoadAdmobBanner(mActivity, MyApp.getPref("banner_home"), "abHome");
                        }

                        // This runs regardless of the abBnrHome branch above, together with the
                        // menu and popup natives.
                        preLoadAdmobBanner(mActivity, MyApp.getPref("banner_home"), "abHome");
                        preLoadAdmobNative(mActivity, MyApp.getPref("native_menu"), "anMenu");
                        preLoadAdmobNative(mActivity, MyApp.getPref("native_popup"), "anPopup");


                        // The reward format is chosen independently of the banner formats. Any
                        // value other than "REWARD_INTERSTITIAL" preloads a rewarded video under
                        // the "arvCommon" tag.
                        Const.abRewardCommon = MyApp.remoteConfig.getString("reward");
                        DebugLog.log(c_2.b("====RemotConfig == LOGIN == \n abRewardCommon = "), Const.abRewardCommon);
                        if (Const.abRewardCommon.equals("REWARD")) {
                            preLoadAdmobRewardVideo(mActivity, MyApp.getPref("reward_common"), "arvCommon");
                        } else if (Const.abRewardCommon.equals("REWARD_INTERSTITIAL")) {
                            preLoadAdmobRewardedInterstitial(mActivity, MyApp.getPref("reward_interstitial_common"), "ariCommon");
                        } else {
                            preLoadAdmobRewardVideo(mActivity, MyApp.getPref("reward_common"), "arvCommon");
                        }

                    }
                });

    }

    /**
     * Splash counterpart of preloadAllAdsLogin, also deferred until remote config completes and
     * scoped to mActivity.
     */
    public static void preloadAllAdsSplash(Activity mActivity) {
        MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(mActivity,
                new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        Const.abSqrWelcome = MyApp.remoteConfig.getString("square_ads_welcome");
                        Const.abSqrMedium = MyApp.remoteConfig.getString("square_ads_medium");

                        DebugLog.log(c_2.b("====RemotConfig == SPLASH === \n abSqrWelcome = ").append(Const.abSqrWelcome)
                                .append("\n abSqrMedium = "), Const.abSqrMedium);

                        if (Const.abSqrWelcome.equals("ADMOB_BANNER_300X250")) {
                            preLoadAdmobSquareBanner(mActivity, MyApp.getPref("banner_300x250_welcome"), "asbWelcome");
                        } else if (Const.abSqrWelcome.equals("ADMOB_NATIVE")) {
                            preLoadAdmobNative(mActivity, MyApp.getPref("native_welcome"), "asnWelcome");
                        } else {
                            preLoadAdmobSquareBanner(mActivity, MyApp.getPref("banner_300x250_welcome"), "asbWelcome");
                        }

                        // The flag is read when the config task completes, not when this method is
                        // called. If it is set afterwards, the welcome-scroll native and the
                        // welcome interstitial are not preloaded.
                        if (SplashActivity.showWelcome2) {
                            preLoadAdmobNative(mActivity, MyApp.getPref("native_welcome_scroll"), "anWelcome");
                            preLoadAdmobInterstitial(mActivity, MyApp.getPref("interstitial_welcome"), "aiWelcome");
                        }

                        // The login interstitial is preloaded on every splash, whatever the config
                        // values are.
                        preLoadAdmobInterstitial(mActivity, MyApp.getPref("interstitial_login"), "aiLogin");


                        // Unrecognised values fall back to the 90 banner, the same as the
                        // "ADMOB_BANNER_90" case.
                        if (Const.abSqrMedium.equals("ADMOB_BANNER_90")) {
                            preLoadAdmobBanner(mActivity, MyApp.getPref("banner_90_medium"), "ab90");
                        } else if (Const.abSqrMedium.equals("ADMOB_NATIVE_MEDIUM")) {
                            preLoadAdmobNative(mActivity, MyApp.getPref("native_medium"), "anMedium");
                        } else {
                            preLoadAdmobBanner(mActivity, MyApp.getPref("banner_90_medium"), "ab90");
                        }

                    }
                });
    }

    //REWARD
    public static void premiumClick(Activity mActivity, Boolean intentCheck, Boolean finishCheck, int result, Intent intent, String price, String name) {
        // Shows the reward offer dialog. intentCheck, finishCheck, result and intent are passed
        // unchanged to whichever show method the selector picks. Both Boolean flags are unboxed
        // further down, so a null flag throws NullPointerException.
        Dialog dialogLayout = new Dialog(mActivity, R.style.DialogFragment);
        dialogLayout.setCanceledOnTouchOutside(false);
        dialogLayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogLayout.setContentView(R.layout.premium_template_layout);

        // getWindow() is non-null here because the dialog was built with an Activity context and
        // setContentView has already run.
        dialogLayout.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        TextView txtAdView = dialogLayout.findViewById(R.id.text_premium);
        TextView headerView = dialogLayout.findViewById(R.id.header_premium);
        TextView noThanks = dialogLayout.findViewById(R.id.tv_no_thanks);

        headerView.setText(mActivity.getResources().getString(R.string.premium_templates));
        txtAdView.setText(price);


        ImageView clickClose = dialogLayout.findViewById(R.id.ic_close);
        RelativeLayout watchVideo = dialogLayout.findViewById(R.id.watchVideo);

        clickClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLayout.dismiss();
            }
        });

        noThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLayout.dismiss();
                // "No thanks" leads to the purchase screen and does not return to a reward.
                // FLAG_ACTIVITY_NO_USER_ACTION keeps the current activity from receiving
                // onUserLeaveHint for this switch.
                Intent goPurchasePlan = new Intent(mActivity, RemoveAdsActivity.class);
                goPurchasePlan.putExtra("Setting", "back_m");
                goPurchasePlan.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                mActivity.startActivity(goPurchasePlan);
            }
        });

        watchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DebugLog.log(c_2.b("========REWARD_SHOW=====type->").append(name).append("\nad_rv_common->"),
                        ad_rv_common);
                // Only the three known names dispatch an ad. Any other name just dismisses the
                // dialog.
                if (name.equals("arvCommon")) {
                    if (ad_rv_common.equals("ADMOB")) {
                        showAdmobRewardVideo(mActivity, intentCheck, finishCheck, result, intent, name);
                    } else if (ad_rv_common.equals("APPLOVIN")) {
                        showApplovinReward(mActivity, intentCheck, finishCheck, result, intent, name);
                    } else if (ad_rv_common.equals("UNITY")) {
                        showUnityReward(mActivity, intentCheck, finishCheck, result, intent, name);
                    } else if (ad_rv_common.equals("ADCOLONY")) {
                        showAdColonyInterstitialReward(mActivity, intentCheck, finishCheck, result, intent, name);
                    } else if (ad_rv_common.equals("INMOBI")) {
                        showInMobiReward(mActivity, intentCheck, finishCheck, result, intent, name);
                    }
                    // The selector is reset before the preload. The next reward for this name
                    // therefore goes to AdMob unless something sets the selector again. The
                    // preload reuses name as its tag.
                    ad_rv_common = "ADMOB";
                    preLoadAdmobRewardVideo(mActivity, MyApp.getPref("reward_common"), name);
                } else if (name.equals("arvRemoveTag")) {
                    if (ad_rv_remove_tag.equals("ADMOB")) {
                        showAdmobRewardVideo(mActivity, intentCheck, finishCheck, result, intent, name);
                    } else if (ad_rv_remove_tag.equals("APPLOVIN")) {
                        showApplovinReward(mActivity, intentCheck, finishCheck, result, intent, name);
                    } else if (ad_rv_remove_tag.equals("UNITY")) {
                        showUnityReward(mActivity, intentCheck, finishCheck, result, intent, name);
                    } else if (ad_rv_remove_tag.equals("ADCOLONY")) {
                        showAdColonyInterstitialReward(mActivity, intentCheck, finishCheck, result, intent, name);
                    } else if (ad_rv_remove_tag.equals("INMOBI")) {
                        showInMobiReward(mActivity, intentCheck, finishCheck, result, intent, name);
                    }
                    // Same reset-then-preload as above, using the remove-tag unit id.
                    ad_rv_remove_tag = "ADMOB";
                    preLoadAdmobRewardVideo(mActivity, MyApp.getPref("reward_remove_tag"), name);
                } else if (name.equals("arvTemplates")) {
                    if (ad_rv_template.equals("ADMOB")) {
                        showAdmobRewardVideo(mActivity, intentCheck, finishCheck, result, intent, name);
                    } else if (ad_rv_template.equals("APPLOVIN")) {
                        showApplovinReward(mActivity, intentCheck, finishCheck, result, intent, name);
                    } else if (ad_rv_template.equals("UNITY")) {
                        showUnityReward(mActivity, intentCheck, finishCheck, result, intent, name);
                    } else if (ad_rv_template.equals("ADCOLONY")) {
                        showAdColonyInterstitialReward(mActivity, intentCheck, finishCheck, result, intent, name);
                    } else if (ad_rv_template.equals("INMOBI")) {
                        showInMobiReward(mActivity, intentCheck, finishCheck, result, intent, name);
                    }
                    // Same reset-then-preload as above, using the templates unit id.
                    ad_rv_template = "ADMOB";
                    preLoadAdmobRewardVideo(mActivity, MyApp.getPref("reward_templates"), name);
                }
                // The dialog is dismissed only after dispatch, so a show call that fails still
                // closes the offer.
                dialogLayout.dismiss();
            }
        });

        // Back and outside touches are disabled. Close, "No thanks" and "Watch video" are the only
        // ways out.
        dialogLayout.setCancelable(false);
        dialogLayout.setCanceledOnTouchOutside(false);
        // When the activity is already finishing, nothing is shown and none of the listeners above
        // can run.
        if (!mActivity.isFinishing()) {
            dialogLayout.show();
        }

    }

    /**
     * Callback variant of premiumClick. Only "No thanks" reports to rewardCallback. The close icon
     * dismisses without calling it, so callers get no signal for that path.
     */
    public static void premiumClickWithCallback(Activity mActivity, RewardCallback rewardCallback, String price, String name) {
        Dialog dialogLayout = new Dialog(mActivity, R.style.DialogFragment);
        dialogLayout.setCanceledOnTouchOutside(false);
        dialogLayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogLayout.setContentView(R.layout.premium_template_layout);

        dialogLayout.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        TextView txtAdView = dialogLayout.findViewById(R.id.text_premium);
        TextView headerView = dialogLayout.findViewById(R.id.header_premium);
        TextView noThanks = dialogLayout.findViewById(R.id.tv_no_thanks);

        headerView.setText(mActivity.getResources().getString(R.string.premium_templates));
        txtAdView.setText(price);


        ImageView clickClose = dialogLayout.findViewById(R.id.ic_close);
        RelativeLayout watchVideo = dialogLayout.findViewById(R.id.watchVideo);

        clickClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLayout.dismiss();
            }
        });

        noThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLayout.dismiss();
                // Dismiss runs first so the dialog is gone before the callback possibly starts
                // other UI.
                rewardCallback.noThanks();

            }
        });

        watchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DebugLog.log(c_2.b("========REWARD_SHOW=====type->").append(name).append("\nad_rv_common->"),
                        ad_rv_common);
                if (name.equals("arvCommon")) {
                    if (ad_rv_common.equals("ADMOB")) {
                        showAdmobRewardVideoWithCallback(mActivity, rewardCallback, name);
                    } else if (ad_rv_common.equals("APPLOVIN")) {
                        showApplovinRewardWithCallback(mActivity, rewardCallback, name);
                    } else if (ad_rv_common.equals("UNITY")) {
                        showUnityRewardWithCallback(mActivity, rewardCallback, name);
                    } else if (ad_rv_common.equals("ADCOLONY")) {
                        showAdColonyInterstitialRewardWithCallback(mActivity, rewardCallback, name);
                    } else if (ad_rv_common.equals("INMOBI")) {
                        showInMobiRewardWithCallback(mActivity, rewardCallback, name);
                    }
                    // Same reset-then-preload as the non-callback version. The next show for this
                    // name defaults to AdMob.
                    ad_rv_common = "ADMOB";
                    preLoadAdmobRewardVideo(mActivity, MyApp.getPref("reward_common"), name);
                } else if (name.equals("arvRemoveTag")) {
                    if (ad_rv_remove_tag.equals("ADMOB")) {
                        showAdmobRewardVideoWithCallback(mActivity, rewardCallback, name);
                    } else if (ad_rv_remove_tag.equals("APPLOVIN")) {
                        showApplovinRewardWithCallback(mActivity, rewardCallback, name);
                    } else if (ad_rv_remove_tag.equals("UNITY")) {
                        showUnityRewardWithCallback(mActivity, rewardCallback, name);
                    } else if (ad_rv_remove_tag.equals("ADCOLONY")) {
                        showAdColonyInterstitialRewardWithCallback(mActivity, rewardCallback, name);
                    } else if (ad_rv_remove_tag.equals("INMOBI")) {
                        showInMobiRewardWithCallback(mActivity, rewardCallback, name);
                    }
                    ad_rv_remove_tag = "ADMOB";
                    preLoadAdmobRewardVideo(mActivity, MyApp.getPref("reward_remove_tag"), name);
                } else if (name.equals("arvTemplates")) {
                    if (ad_rv_template.equals("ADMOB")) {
                        showAdmobRewardVideoWithCallback(mActivity, rewardCallback, name);
                    } else if (ad_rv_template.equals("APPLOVIN")) {
                        showApplovinRewardWithCallback(mActivity, rewardCallback, name);
                    } else if (ad_rv_template.equals("UNITY")) {
                        showUnityRewardWithCallback(mActivity, rewardCallback, name);
                    } else if (ad_rv_template.equals("ADCOLONY")) {
                        showAdColonyInterstitialRewardWithCallback(mActivity, rewardCallback, name);
                    } else if (ad_rv_template.equals("INMOBI")) {
                        showInMobiRewardWithCallback(mActivity, rewardCallback, name);
                    }
                    ad_rv_template = "ADMOB";
                    preLoadAdmobRewardVideo(mActivity, MyApp.getPref("reward_templates"), name);
                }
                // Dismissed after dispatch whether or not an ad was available.
                dialogLayout.dismiss();
            }
        });

        dialogLayout.setCancelable(false);
        dialogLayout.setCanceledOnTouchOutside(false);
        // When the activity is finishing, the dialog is not shown and rewardCallback is never
        // invoked.
        if (!mActivity.isFinishing()) {
            dialogLayout.show();
        }

    }


    /**
     * Reuses the premium layout but replaces the video button with the quiz button.
     */
    public static void qurekaClick(Activity mActivity, int result, Intent intent, String price, String name) {


        Dialog dialogLayout = new Dialog(mActivity, R.style.DialogFragment);
        dialogLayout.setCanceledOnTouchOutside(false);
        dialogLayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogLayout.setContentView(R.layout.premium_template_layout);

        dialogLayout.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        TextView txtAdView = dialogLayout.findViewById(R.id.text_premium);
        TextView headerView = dialogLayout.findViewById(R.id.header_premium);
        TextView noThanks = dialogLayout.findViewById(R.id.tv_no_thanks);

        headerView.setText(mActivity.getResources().getString(R.string.premium_templates));
        txtAdView.setText(price);


        ImageView clickClose = dialogLayout.findViewById(R.id.ic_close);
        RelativeLayout watchVideo = dialogLayout.findViewById(R.id.watchVideo);
        RelativeLayout playQuiz = dialogLayout.findViewById(R.id.playQuiz);

        // Both buttons share the same layout, so the video entry must be hidden or the dialog
        // would offer two actions.
        watchVideo.setVisibility(View.GONE);
        playQuiz.setVisibility(View.VISIBLE);

        clickClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLayout.dismiss();
            }
        });

        noThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLayout.dismiss();
                Intent goPurchasePlan = new Intent(mActivity, RemoveAdsActivity.class);
                goPurchasePlan.putExtra("Setting", "back_m");
                goPurchasePlan.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                mActivity.startActivity(goPurchasePlan);
            }
        });

        playQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is checked for both null and empty before a URL is built from it.
                // Otherwise the user gets a toast instead of a browser tab.
                if (MyApp.getPref("querka_reward") != null && !MyApp.getPref("querka_reward").equals("")) {
                    // The token is appended with "&", which assumes the stored URL already has a
                    // query string. For example, "X?id=1" becomes "X?id=1&handshakekey=" followed
                    // by the token.
                    String url = MyApp.getPref("querka_reward") + "&handshakekey=" + MainActivity.rewardToken;
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                    // Pinning the package makes the tab open in Chrome instead of the user's
                    // default browser.
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(mActivity, Uri.parse(url));
                } else {
                    Toast.makeText(mActivity, "Quiz not found. Something went wrong", Toast.LENGTH_SHORT).show();
                }

                // Dismissed on both the success and the toast path.
                dialogLayout.dismiss();
            }
        });


        dialogLayout.setCancelable(false);
        dialogLayout.setCanceledOnTouchOutside(false);
        if (!mActivity.isFinishing()) {
            dialogLayout.show();
        }

    }

    /**
     * Defers navigation until the AdColony ad closes. With no loaded ad it navigates at once. A
     * result of -1 means a plain startActivity. When intentCheck is false the activity is only
     * finished and intent is not used.
     */
    public static void showAdColonyInterstitial(Activity mActivity, Boolean intentCheck, Boolean finishCheck, int result, Intent intent) {
        showLog("********** show Adcolony Interstitial ********");
        if (acInter != null) {
            // Setting the listener replaces any earlier one, so only the navigation from the
            // latest call runs on close.
            acInter.setListener(new AdColonyInterstitialListener() {
                @Override
                public void onRequestFilled(AdColonyInterstitial ad) {

                }

                @Override
                public void onClosed(AdColonyInterstitial ad) {
                    super.onClosed(ad);
                    if (intentCheck) {
                        // -1 is the "no result wanted" value. Any other number, including 0, is
                        // passed to startActivityForResult as the request code.
                        if (result != -1) {
                            mActivity.startActivityForResult(intent, result);
                        } else {
                            mActivity.startActivity(intent);
                        }
                        if (finishCheck) mActivity.finish();
                    } else mActivity.finish();
                }
            });
            acInter.show();

        } else {
            // This branch mirrors onClosed so callers see the same navigation whether or not an ad
            // was shown.
            if (intentCheck) {
                if (result != -1) {
                    mActivity.startActivityForResult(intent, result);
                } else {
                    mActivity.startActivity(intent);
                }
                if (finishCheck) mActivity.finish();
            } else mActivity.finish();
        }
    }


    /**
     * Same flow as showAdColonyInterstitial, but uses the separate acInterExtra slot, so the two
     * can be loaded and shown independently.
     */
    public static void showAdColonyInterstitialExtra(Activity mActivity, Boolean intentCheck, Boolean finishCheck, int result, Intent intent) {
        showLog("********** show Adcolony Interstitial Extra ********");
        if (acInterExtra != null) {
            acInterExtra.setListener(new AdColonyInterstitialListener() {
                @Override
                public void onRequestFilled(AdColonyInterstitial ad) {

                }

                @Override
                public void onClosed(AdColonyInterstitial ad) {
                    super.onClosed(ad);
                    if (intentCheck) {
                        if (result != -1) {
                            mActivity.startActivityForResult(intent, result);
                        } else {
                            mActivity.startActivity(intent);
                        }
                        if (finishCheck) mActivity.finish();
                    } else mActivity.finish();
                }
            });
            acInterExtra.show();
        } else {
            // This branch mirrors the onClosed handler above for the case where no extra ad is
            // loaded.
            if (intentCheck) {
                if (result != -1) {
                    mActivity.startActivityForResult(intent, result);
                } else {
                    mActivity.startActivity(intent);
                }
                if (finishCheck) mActivity.finish();
            } else mActivity.finish();
        }
    }
}
