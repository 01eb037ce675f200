/*
 * Adapter that loads rewarded and interstitial ads. Each load call looks up the AdInfo saved for
 * the request's key, wraps it with the context, request and adsManager in a loader, and posts a
 * load task that caches the loader in adCache on success. The constructor sets scarCache, which
 * both load methods read.
 */
package app.ads.bridge;

import adinfo.AdInfo;
import adinfo.AdInfoCollector;
import adinfo.AdInfoStore;

import android.content.Context;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import adloaders.InterstitialAdLoader;
import adloaders.RewardedAdLoader;

import threads.ThreadUtils;

import adsbase.AdAdapter2;
import adsbase.AdsManager2;
import adrequest.AdRequest2;

public final class ScarAdsHandler extends AdAdapter2 {
    public AdInfoStore scarCache;

    @Override
    public final void loadRewarded(Context context, AdRequest2 adRequest, ScarRewardedAdHandler renderer) {
        // The lookup returns null when no info is stored for this key, and that null goes to the
        // loader unchanged.
        AdInfo info = (AdInfo) this.scarCache.map.get(adRequest.key);
        RewardedAdLoader loader = new RewardedAdLoader(context, info, adRequest, this.adsManager);
        ThreadUtils.post(new RewardedLoadTask(this, loader, adRequest));
    }

    @Override
    public final void loadInterstitial(Context context, AdRequest2 adRequest, ScarInterstitialAdHandler renderer) {
        AdInfo info = (AdInfo) this.scarCache.map.get(adRequest.key);
        InterstitialAdLoader loader = new InterstitialAdLoader(context, info, adRequest, this.adsManager, renderer);
        ThreadUtils.post(new InterstitialLoadTask(this, loader, adRequest));
    }

    public ScarAdsHandler(AdsManager2 adsManager2) {
        super(adsManager2);
        // One store is kept as scarCache and also given to the AdInfoCollector, so both work on
        // the same map.
        AdInfoStore store = this.scarCache = new AdInfoStore();
        infoCollector = new AdInfoCollector(store);
    }
}
