package com.dranoza.evnemex.ads;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.dranoza.evnemex.R;
import java.util.Map;
import java.util.Set;

/**
 * Static holders and display helpers for preloaded banner, native, interstitial and reward ads.
 * None of the methods here requests an ad; they only attach or show what is already held.
 */
public class AdsManager
{
    /**
     * These fields hold ads loaded outside this class. Null means no ad is held, and every show
     * method checks for it before use.
     */
    public static InMobiBanner imbBannerCommon;
    public static InMobiNative imNativeCommon;
    public static InMobiInterstitial imInterstitial,imInterstitialExtra;
    public static InMobiInterstitial imReward;


    /**
     * gaiaBannerShow is the banner currently picked for display; the other three are per-placement
     * slots it is copied from.
     */
    public static AdView gaiaBannerScroll,gaiaBannerCommon,gaiaBannerShow,gaiaBannerHome;


    public static InMobiBanner imsBannerCommon;

    /**
     * Shared by every reward show. onRewardsUnlocked sets it to true, and onAdDismissed reads it
     * and then clears it. Two reward ads in flight at once would therefore read each other's
     * result.
     */
    public static Boolean reward_earn= false;


    public static void showInMobiBannerAds(final Activity context, final FrameLayout adContainerView, final TextView tvadvprogress)
    {
        showLog("********** show InMobi Bannenr ********");
        tvadvprogress.setVisibility(View.VISIBLE);
        adContainerView.setVisibility(View.VISIBLE);
        // Old ad views are cleared so the container holds at most one ad after this call.
        if ((adContainerView.getChildCount() > 0))
        {
            adContainerView.removeAllViews();
        }

        if (imbBannerCommon != null)
        {
            // A View can have only one parent, and addView throws IllegalStateException for a
            // child still attached elsewhere. The shared banner is detached from any earlier
            // container first.
            if (imbBannerCommon.getParent() != null) {
                ((ViewGroup) imbBannerCommon.getParent()).removeView(imbBannerCommon);
            }
            showLog("showInMobiBannerAds---imbBannerCommon != null");
            // The listener is set before addView here, while the square banner sets it after.
            // Either way it is replaced on each call and refers to this call's container and
            // label.
            imbBannerCommon.setListener(new BannerAdEventListener() {
                @Override
                public void onAdDismissed(InMobiBanner inMobiBanner) {
                    super.onAdDismissed(inMobiBanner);
                    showLog("---inMobi-banner-show-onAdDismissed");
                }

                @Override
                public void onAdDisplayed(InMobiBanner inMobiBanner) {
                    super.onAdDisplayed(inMobiBanner);
                    showLog("---inMobi-banner-show-onAdDisplayed");
                }

                @Override
                public void onAdFetchFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                    super.onAdFetchFailed(inMobiBanner, inMobiAdRequestStatus);
                    showLog("---inMobi-banner-show-failed");
                    // A fetch failure only removes the label. The container's visibility stays as
                    // set above.
                    tvadvprogress.setVisibility(View.GONE);
                }

                @Override
                public void onUserLeftApplication(InMobiBanner inMobiBanner) {
                    super.onUserLeftApplication(inMobiBanner);
                    showLog("---inMobi-banner-show-onUserLeftApplication");
                }

                @Override
                public void onAdFetchSuccessful(InMobiBanner inMobiBanner, AdMetaInfo adMetaInfo) {
                    super.onAdFetchSuccessful(inMobiBanner, adMetaInfo);
                    showLog("---inMobi-banner-show-onAdFetchSuccessful");
                }

                @Override
                public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                    super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus);
                    showLog("---inMobi-banner-show-onAdLoadFailed");
                    // A load failure makes both views INVISIBLE, so they keep their layout space.
                    tvadvprogress.setVisibility(View.INVISIBLE);
                    adContainerView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAdLoadSucceeded(InMobiBanner inMobiBanner) {
                    super.onAdLoadSucceeded(inMobiBanner);
                    showLog("---inMobi-banner-show-onAdLoadSucceeded--");
                }

                @Override
                public void onAdLoadSucceeded(InMobiBanner inMobiBanner, AdMetaInfo adMetaInfo) {
                    super.onAdLoadSucceeded(inMobiBanner, adMetaInfo);
                    showLog("---inMobi-banner-show-onAdLoadSucceeded");
                    // The label is hidden again here, although the end of the method has already
                    // hidden it.
                    tvadvprogress.setVisibility(View.INVISIBLE);
                }

            });


            adContainerView.addView(imbBannerCommon);
        }

        // The label is hidden right after the banner is attached, without waiting for the
        // listener. If the ad has not loaded yet, the container may be visible but empty.
        tvadvprogress.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the shared interstitial and moves on only after it is dismissed; with no ready ad it
     * moves on at once. isIntent and isFinish are unboxed, so passing null throws
     * NullPointerException.
     */
    public static void showInMobiInterstitial(final Activity context, Boolean isIntent, Boolean isFinish,final int requestcode_un,final Intent un_Intent)
    {
        showLog("********** show InMobi Interstitial ********");
        if (imInterstitial != null) {
            showLog("showInMobiInterstitial---iInterstitial Not NULL");
            // A new listener is set on every call, so the dismissal action uses this call's
            // activity and intent.
            imInterstitial.setListener(new InterstitialAdEventListener() {
                @Override
                public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                    super.onAdDismissed(inMobiInterstitial);
                    showLog("InMobiInterstitial--onAdDismissed");
                    if (isIntent) {
                        // -1 marks "no result wanted". Any other value, including 0, goes through
                        // startActivityForResult.
                        if (requestcode_un != -1) {
                            context.startActivityForResult(un_Intent, requestcode_un);
                        } else {
                            context.startActivity(un_Intent);
                        }
                        if (isFinish)
                            context.finish();
                    } else {
                        // When isIntent is false the screen just finishes; un_Intent and
                        // requestcode_un are ignored.
                        context.finish();
                    }
                }

                @Override
                public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                    super.onAdDisplayFailed(inMobiInterstitial);
                    showLog("InMobiInterstitial--onAdDisplayFailed");
                }

                @Override
                public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
                    super.onAdDisplayed(inMobiInterstitial);
                    showLog("InMobiInterstitial--onAdDisplayed------");
                }

                @Override
                public void onAdFetchFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                    super.onAdFetchFailed(inMobiInterstitial, inMobiAdRequestStatus);
                    showLog("InMobiInterstitial--onAdFetchFailed");
                }

                @Override
                public void onAdDisplayed(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                    super.onAdDisplayed(inMobiInterstitial, adMetaInfo);
                    showLog("InMobiInterstitial--onAdDisplayed");
                }
            });


            // With no ready ad, navigation happens immediately so the user is not held on this
            // screen.
            if (imInterstitial.isReady())
            {
                imInterstitial.show();
            }
            else
            {
                if (isIntent) {
                    if (requestcode_un != -1) {
                        context.startActivityForResult(un_Intent, requestcode_un);
                    } else {
                        context.startActivity(un_Intent);
                    }
                    if (isFinish)
                        context.finish();
                } else {
                    context.finish();
                }
            }
        } else {
            showLog("showInMobiInterstitial---iInterstitial ----- NULL");
            if (isIntent) {
                if (requestcode_un != -1) {
                    context.startActivityForResult(un_Intent, requestcode_un);
                } else {
                    context.startActivity(un_Intent);
                }
                if (isFinish)
                    context.finish();
            } else {
                context.finish();
            }
        }
    }

    /**
     * Same flow as showInMobiInterstitial, but uses imInterstitialExtra so a second interstitial
     * can be held apart from the first.
     */
    public static void showInMobiInterstitialExtra(final Activity context, Boolean isIntent, Boolean isFinish,final int requestcode_un,final Intent un_Intent)
    {
        showLog("********** show InMobi Interstitial Extra ********");
        if (imInterstitialExtra != null) {
            showLog("showInMobiInterstitial---iInterstitial Not NULL");
            imInterstitialExtra.setListener(new InterstitialAdEventListener() {
                @Override
                public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                    super.onAdDismissed(inMobiInterstitial);
                    showLog("InMobiInterstitial--onAdDismissed");
                    if (isIntent) {
                        if (requestcode_un != -1) {
                            context.startActivityForResult(un_Intent, requestcode_un);
                        } else {
                            context.startActivity(un_Intent);
                        }
                        if (isFinish)
                            context.finish();
                    } else {
                        context.finish();
                    }
                }

                @Override
                public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                    super.onAdDisplayFailed(inMobiInterstitial);
                    showLog("InMobiInterstitial--onAdDisplayFailed");
                }

                @Override
                public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
                    super.onAdDisplayed(inMobiInterstitial);
                    showLog("InMobiInterstitial--onAdDisplayed------");
                }

                @Override
                public void onAdFetchFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                    super.onAdFetchFailed(inMobiInterstitial, inMobiAdRequestStatus);
                    showLog("InMobiInterstitial--onAdFetchFailed");
                }

                @Override
                public void onAdDisplayed(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                    super.onAdDisplayed(inMobiInterstitial, adMetaInfo);
                    showLog("InMobiInterstitial--onAdDisplayed");
                }
            });


            if (imInterstitialExtra.isReady())
            {
                imInterstitialExtra.show();
            }
            else
            {
                if (isIntent) {
                    if (requestcode_un != -1) {
                        context.startActivityForResult(un_Intent, requestcode_un);
                    } else {
                        context.startActivity(un_Intent);
                    }
                    if (isFinish)
                        context.finish();
                } else {
                    context.finish();
                }
            }
        } else {
            showLog("showInMobiInterstitial---iInterstitial ----- NULL");
            if (isIntent) {
                if (requestcode_un != -1) {
                    context.startActivityForResult(un_Intent, requestcode_un);
                } else {
                    context.startActivity(un_Intent);
                }
                if (isFinish)
                    context.finish();
            } else {
                context.finish();
            }
        }
    }

    /**
     * Callback form of showInMobiInterstitial. goToNext runs after dismissal when an ad was shown,
     * or at once when imInterstitial is null or not ready.
     */
    public static void showInMobiInterstitialWithCallback(final Activity context, final FullScreenCallback fullScreenCallback)
    {
        showLog("********** show InMobi Interstitial ********");
        if (imInterstitial != null) {
            showLog("showInMobiInterstitial---iInterstitial Not NULL");
            imInterstitial.setListener(new InterstitialAdEventListener() {
                @Override
                public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                    super.onAdDismissed(inMobiInterstitial);
                    showLog("InMobiInterstitial--onAdDismissed");
                    fullScreenCallback.goToNext();


                }

                @Override
                public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                    super.onAdDisplayFailed(inMobiInterstitial);
                    showLog("InMobiInterstitial--onAdDisplayFailed");
                }

                @Override
                public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
                    super.onAdDisplayed(inMobiInterstitial);
                    showLog("InMobiInterstitial--onAdDisplayed------");
                }

                @Override
                public void onAdFetchFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                    super.onAdFetchFailed(inMobiInterstitial, inMobiAdRequestStatus);
                    showLog("InMobiInterstitial--onAdFetchFailed");
                }

                @Override
                public void onAdDisplayed(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                    super.onAdDisplayed(inMobiInterstitial, adMetaInfo);
                    showLog("InMobiInterstitial--onAdDisplayed");
                }
            });


            if (imInterstitial.isReady())
            {
                imInterstitial.show();
            }
            else
            {

                fullScreenCallback.goToNext();
            }
        } else {
            showLog("showInMobiInterstitial---iInterstitial ----- NULL");

            fullScreenCallback.goToNext();


        }
    }


    /**
     * place picks the layout: anBanner and anBannerHome use the banner layout, the other listed
     * keys use the small layout, and any other value uses the full layout. place must not be null,
     * since equals is called on it.
     */
    public static void showInMobiNative(final Activity context, FrameLayout nativeAdContainer, TextView tvadvprogress,String place)
    {
        showLog("********** show InMobiNative ********");
        tvadvprogress.setVisibility(View.VISIBLE);
        nativeAdContainer.setVisibility(View.VISIBLE);
        if ((nativeAdContainer.getChildCount() > 0))
        {
            nativeAdContainer.removeAllViews();
        }
        if (imNativeCommon != null)
        {
            if (imNativeCommon.isReady())
            {

                // anMenu, anMedium and the other small keys all inflate the same small layout;
                // they differ only in the log text.
                if (place.equals("anMenu")){
                    // Inflating with a null root gives a view without parent layout params; the
                    // populate method receives it along with the container.
                    populateInMobiNativeAdViewSmall(context,
                            context.getLayoutInflater().inflate(R.layout.inmobi_native_ads_layout_small, null), nativeAdContainer, imNativeCommon);
                    AdsManager.showLog("Native menu Layout Assign ");
                }else if (place.equals("anSmall")){
                    populateInMobiNativeAdViewSmall(context,
                            context.getLayoutInflater().inflate(R.layout.inmobi_native_ads_layout_small, null), nativeAdContainer, imNativeCommon);
                    AdsManager.showLog("Native small Layout Assign ");
                }else if (place.equals("anSmallHome")){
                    populateInMobiNativeAdViewSmall(context,
                            context.getLayoutInflater().inflate(R.layout.inmobi_native_ads_layout_small, null), nativeAdContainer, imNativeCommon);
                    AdsManager.showLog("Native small Layout Assign ");
                }else if (place.equals("anSmallScroll")){
                    populateInMobiNativeAdViewSmall(context,
                            context.getLayoutInflater().inflate(R.layout.inmobi_native_ads_layout_small, null), nativeAdContainer, imNativeCommon);
                    AdsManager.showLog("Native small Layout Assign ");
                }else if (place.equals("anScroll")){
                    populateInMobiNativeAdViewSmall(context, context.getLayoutInflater()
                            .inflate(R.layout.inmobi_native_ads_layout_small, null), nativeAdContainer, imNativeCommon);
                    AdsManager.showLog("Native small Layout Assign ");
                }else if (place.equals("anMedium")){
                    populateInMobiNativeAdViewSmall(context,
                            context.getLayoutInflater().inflate(R.layout.inmobi_native_ads_layout_small, null), nativeAdContainer, imNativeCommon);
                    AdsManager.showLog("Native Medium Layout Assign ");
                }else if (place.equals("anBanner")){
                    populateInMobiNativeAdViewNativeBanner(context,
                            context.getLayoutInflater().inflate(R.layout.inmobi_native_ads_layout_banner, null), nativeAdContainer, imNativeCommon);
                    AdsManager.showLog("Native Medium Layout Assign ");
                }
                else if (place.equals("anBannerHome")){
                    populateInMobiNativeAdViewNativeBanner(context,
                            context.getLayoutInflater().inflate(R.layout.inmobi_native_ads_layout_banner, null), nativeAdContainer, imNativeCommon);
                    AdsManager.showLog("Native Medium Layout Assign ");
                }
                else{
                    populateInMobiNativeAdView(context,
                            context.getLayoutInflater().inflate(R.layout.inmobi_native_ads_layout, null), nativeAdContainer, imNativeCommon);
                    AdsManager.showLog("Native Layout Assign ");
                }

            }
            else
            {
                // When the native ad is not ready, the container stays visible and empty, and only
                // the progress label is hidden below.
                showLog("===imNative==isReady-FALSE");
            }

        } else
        {
            showLog("===imNative=NULL");
        }

        // Hidden on every path, including the null and not-ready cases.
        tvadvprogress.setVisibility(View.GONE);
    }

    public static void showInMobiReward(final Activity context, Boolean isIntent, Boolean isFinish,final int requestcode_un,final Intent un_Intent,String place)
    {
        showLog("showInMobiInterstitial");
        if (imReward != null) {
            // If imReward is null or not ready, nothing is shown and un_Intent is never started.
            // isIntent, isFinish and place are not read here.
            imReward.setListener(new InterstitialAdEventListener() {
                @Override
                public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                    showLog("onAdDismissed: Reward");
                    super.onAdDismissed(inMobiInterstitial);

                    // The destination opens only if a reward was unlocked before the ad was
                    // dismissed. Closing early leaves the user on the current screen.
                    if (reward_earn) {
                        if (requestcode_un != -1) {
                            context.startActivityForResult(un_Intent, requestcode_un);
                        } else {
                            context.startActivity(un_Intent);
                        }
                    }
                    // Cleared after every dismissal, so the next reward ad starts from false
                    // whether or not this one paid out.
                    reward_earn= false;
                }

                @Override
                public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                    showLog("onAdDisplayFailed: Reward");
                    super.onAdDisplayFailed(inMobiInterstitial);
                }

                @Override
                public void onAdDisplayed(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                    showLog("onAdDisplayed: Reward");
                    super.onAdDisplayed(inMobiInterstitial, adMetaInfo);
                }

                @Override
                public void onAdFetchFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                    showLog("onAdFetchFailed: Reward");
                    super.onAdFetchFailed(inMobiInterstitial, inMobiAdRequestStatus);
                }

                @Override
                public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                    showLog("onRewardsUnlocked: Reward");
                    super.onRewardsUnlocked(inMobiInterstitial, map);
                    // Each unlocked entry is only logged. Flow depends only on the fact that this
                    // callback fired, not on what the map contains.
                    Set<Object> keyset = map.keySet();
                    for (Object key : keyset) {
                        showLog("Unlocked " + map.get(key) + " " +
                                key);

                    }
                    reward_earn = true;
                }


            });
            /** Start Show Reward */
            if (imReward.isReady()) {
                imReward.show();
            }
        }
    }

    /**
     * Callback form of showInMobiReward. No callback fires when imReward is null or not ready, so
     * the caller gets no answer in that case.
     */
    public static void showInMobiRewardWithCallback(final Activity context,final RewardCallback rewardCallback, String place)
    {
        showLog("showInMobiInterstitial");
        // When imReward is null, neither goToNext nor noThanks is called.
        if (imReward != null)
        {


            imReward.setListener(new InterstitialAdEventListener() {
                @Override
                public void onAdDismissed(InMobiInterstitial inMobiInterstitial)
                {
                    showLog("onAdDismissed: Reward");
                    super.onAdDismissed(inMobiInterstitial);

                    // Exactly one of goToNext or noThanks runs per dismissal, chosen by whether
                    // onRewardsUnlocked fired first.
                    if (reward_earn) {
                       rewardCallback.goToNext();
                    }else {
                        rewardCallback.noThanks();
                    }
                    reward_earn= false;

                }

                @Override
                public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                    showLog("onAdDisplayFailed: Reward");
                    super.onAdDisplayFailed(inMobiInterstitial);
                }

                @Override
                public void onAdDisplayed(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                    showLog("onAdDisplayed: Reward");
                    super.onAdDisplayed(inMobiInterstitial, adMetaInfo);
                }

                @Override
                public void onAdFetchFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                    showLog("onAdFetchFailed: Reward");
                    super.onAdFetchFailed(inMobiInterstitial, inMobiAdRequestStatus);
                }

                @Override
                public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                    showLog("onRewardsUnlocked: Reward");
                    super.onRewardsUnlocked(inMobiInterstitial, map);
                    Set<Object> keyset = map.keySet();
                    for (Object key : keyset) {
                        showLog("Unlocked " + map.get(key) + " " +
                                key);

                    }
                    reward_earn = true;
                }


            });
            /** Start Show Reward */
            if (imReward.isReady()) {
                imReward.show();
            }
        }
    }

    /**
     * Same attach flow as showInMobiBannerAds, using imsBannerCommon. Here a load failure uses
     * GONE, which collapses the container's space.
     */
    public static void showInMobiSquareBannerAds(final Activity context, final FrameLayout listContainer, final TextView advProgress)
    {

        showLog("********** preLoad InMobi Squre_Banner ********");

        advProgress.setVisibility(View.VISIBLE);


        listContainer.setVisibility(View.VISIBLE);

        if ((listContainer.getChildCount() > 0))
        {
            listContainer.removeAllViews();
        }


        if (imsBannerCommon != null) {

            if (imsBannerCommon.getParent() != null) {
                ((ViewGroup) imsBannerCommon.getParent()).removeView(imsBannerCommon);
            }
            listContainer.addView(imsBannerCommon);


            imsBannerCommon.setListener(new BannerAdEventListener() {
                @Override
                public void onAdDisplayed(InMobiBanner inMobiBanner) {
                    showLog("---showInMobiSquareBannerAds--onAdDisplayed-");
                    super.onAdDisplayed(inMobiBanner);
                }

                @Override
                public void onAdFetchFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                    showLog("---showInMobiSquareBannerAds--onAdFetchFailed-");
                    super.onAdFetchFailed(inMobiBanner, inMobiAdRequestStatus);

                }

                @Override
                public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                    showLog("---showInMobiSquareBannerAds--onAdLoadFailed-" + inMobiAdRequestStatus.getMessage() + " : " + inMobiAdRequestStatus.getStatusCode());
                    super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus);
                    advProgress.setVisibility(View.GONE);
                    // GONE removes the container from layout, unlike the INVISIBLE used for the
                    // common InMobi banner.
                    listContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAdFetchSuccessful(InMobiBanner inMobiBanner, AdMetaInfo adMetaInfo) {
                    showLog("---showInMobiSquareBannerAds--onAdFetchSuccessful-");
                    super.onAdFetchSuccessful(inMobiBanner, adMetaInfo);
                }

                @Override
                public void onAdLoadSucceeded(InMobiBanner inMobiBanner, AdMetaInfo adMetaInfo) {
                    showLog("---showInMobiSquareBannerAds--onAdLoadSucceeded-");
                    super.onAdLoadSucceeded(inMobiBanner, adMetaInfo);
                }
            });

        }

        // The label is hidden right after attaching, without waiting for the listener.
        advProgress.setVisibility(View.GONE);
    }

    /**
     * Chooses the AdMob banner for place, attaches it and watches its load result. Keys outside
     * the three listed fall back to whatever gaiaBannerShow already holds.
     */
    public static void showInlineAdaptiveBanner(final Activity context, final FrameLayout listContainer, final TextView advProgress, final String place)
    {
        /** inline code **/
        showLog("********** show Admob InLine_Banner  ********");
        advProgress.setVisibility(View.VISIBLE);

        listContainer.setVisibility(View.VISIBLE);
        if ((listContainer.getChildCount() > 0)) {
            listContainer.removeAllViews();
        }

        // gaiaBannerShow keeps its previous value when place matches none of the keys or the
        // matching slot is null. A banner attached by an earlier call can then be moved into this
        // container.
        if (place.equals("aiaBannerHome")) {
            if (gaiaBannerHome != null) {
                gaiaBannerShow = gaiaBannerHome;
            }
        }
        else if (place.equals("aiaBannerScroll")) {
            if (gaiaBannerScroll != null) {
                gaiaBannerShow = gaiaBannerScroll;
            }
        }else if (place.equals("aiaBanner")) {
            if (gaiaBannerCommon != null) {
                gaiaBannerShow = gaiaBannerCommon;
            }
        }


        if (gaiaBannerShow != null) {

            // Same detach step as for the InMobi banners, because one AdView instance can be moved
            // between several containers.
            if (gaiaBannerShow.getParent() != null) {
                ((ViewGroup) gaiaBannerShow.getParent()).removeView(gaiaBannerShow);
            }

            listContainer.addView(gaiaBannerShow);

            gaiaBannerShow.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // A failed load collapses the container so no empty slot remains.
                    advProgress.setVisibility(View.GONE);
                    listContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The container stays visible once the banner has loaded; only the label is
                    // removed.
                    advProgress.setVisibility(View.GONE);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

            });


        } else {
            showLog("======== gaiaBanner == null==========");
        }

        advProgress.setVisibility(View.GONE);
    }
}
