/*
 * Adapter that builds SCAR rewarded and interstitial ad objects for a request and hands their
 * loading to the main thread. Each load looks up the placement's AdUnitConfig in adCache, which is
 * also given to the ScarAdFactory made in the constructor. The loader runnables then record
 * finished loads in loadedAds.
 */
package app.ads;

import android.content.Context;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import scar.ScarInterstitialAd;
import scar.ScarRewardedAd;

import scarconfig.AdUnitConfig;
import scarconfig.ScarAdFactory;

import threading.ThreadUtils;

import java.util.Map;

import adstore.AdMap;

import adsbase.AdAdapter2;
import adsbase.AdsManager2;

import adapi.AdRequest2;

public final class ScarAdapter extends AdAdapter2 {
    /**
     * Maps placement ids to AdUnitConfig and is read by both load methods.
     */
    public AdMap adCache = new AdMap();

    public ScarAdapter(AdsManager2 adsManager) {
        super(adsManager);
        this.adFactory = new ScarAdFactory(this.adCache);
    }

    @Override
    public final void loadRewardedAd(Context context, AdRequest2 request, ScarRewardedAdHandler listener) {
        // Map.get returns null for a placement with no entry, so the ad is then built with a null
        // config.
        ScarRewardedAd loader = new ScarRewardedAd(context, (AdUnitConfig) ((Map) this.adCache.map).get(request.placementId), request, this.adsManager);
        ThreadUtils.runOnMainThread(new RewardedLoader(this, loader, request));
    }


    @Override
    public final void loadInterstitialAd(Context context, AdRequest2 request, ScarInterstitialAdHandler listener) {
        ScarInterstitialAd loader = new ScarInterstitialAd(context, (AdUnitConfig) ((Map) this.adCache.map).get(request.placementId), request, this.adsManager, listener);
        ThreadUtils.runOnMainThread(new InterstitialLoader(this, loader, request));
    }
}
