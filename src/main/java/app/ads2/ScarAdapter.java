package app.ads2;

import android.content.Context;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import adinfo.AdInfo;
import adinfo.AdInfoCache;
import adinfo.AdInfoCollector;

import admodel.AdRequest2;

import scarads.InterstitialAdLoader;
import scarads.RewardedAdLoader;

import scaradapter.AdAdapter2;
import scaradapter.AdsManager2;

import threading.ThreadUtils;

/**
 *   The adapter that loads interstitial and rewarded advertisements through the SCAR handlers
 */
public final class ScarAdapter extends AdAdapter2 {
	/**
	 *   The cache of the ad info for each placement
	 */
	public AdInfoCache adCache;
	/**
	 *   Constructs a new <code>ScarAdapter</code>
	 *   @param adapters the <code>AdsManager2</code> that manages the adapter
	 */
	public ScarAdapter(AdsManager2 adapters) {
		super(adapters);

		// Created first because the collector is given this instance.
		this.adCache = new AdInfoCache();

		// The load methods read each placement's ad info from adCache. The load tasks store
		// finished loaders in loadedAds.
		this.infoCollector = new AdInfoCollector(this.adCache);
	}

	/**
	 *    Loads a rewarded video.
	 *    @param context the context from which the ad was requested
	 *    @param adRequest the original <code>AdRequest2</code> from the <code>AdsManager2</code>
	 *    @param handler the handler that receives the ad's events
	 */
	@Override
	public final void loadRewardedAd(Context context, AdRequest2 adRequest, ScarRewardedAdHandler handler) {
		// Look up the cached ad info for the placement
		AdInfo adConfiguration = (AdInfo) this.adCache.infoByPlacement.get(adRequest.placementId);

		// Create an advertisement loader
		RewardedAdLoader adLoader =
				new RewardedAdLoader(context, adConfiguration, adRequest, this.adsManager, handler);

		// Load the advertisement
		ThreadUtils.post(new RewardedLoadTask(this, adLoader, adRequest));
	}

	/**
	 *   Loads an interstitial ad.
	 *   @param context the context from which the ad was requested
	 *   @param adRequest the original <code>AdRequest2</code> from the <code>AdsManager2</code>
	 *   @param handler the handler that receives the ad's events
	 */
	@Override
	public final void loadInterstitialAd(Context context, AdRequest2 adRequest, ScarInterstitialAdHandler handler) {
		// Look up the cached ad info for the placement
		AdInfo adConfiguration = (AdInfo) this.adCache.infoByPlacement.get(adRequest.placementId);

		// Create an ad loader
		InterstitialAdLoader adLoader =
				new InterstitialAdLoader(context, adConfiguration, adRequest, this.adsManager, handler);

		// Load the ad
		ThreadUtils.post(new InterstitialLoadTask(this, adLoader, adRequest));
	}
}
