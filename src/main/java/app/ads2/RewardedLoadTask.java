package app.ads2;

import admodel.AdLoadListener;
import admodel.AdRequest2;
import scarads.RewardedAdLoader;

/**
 *   The class that launches the rewarded ad's loading
 */
public final class RewardedLoadTask implements Runnable {

  public final RewardedAdLoader adLoader;
  public final ScarAdapter owner;
  public final AdRequest2 adRequest;

  /**
   *   Constructs a new <code>RewardedLoadTask</code>
   *   @param owner the parent adapter, whose cache is to store the loaded ad
   *   @param loader the loader that loads the ad
   *   @param request the original adRequest that requested the ad
   */
  public RewardedLoadTask(ScarAdapter owner, RewardedAdLoader loader, AdRequest2 request) {
    this.owner = owner;
    this.adLoader = loader;
    this.adRequest = request;
  }

  @Override
  public final void run() {
    // The loader is put into the owner's loadedAds under the request's placementId only when
    // onAdLoaded is called.
    this.adLoader.load(new AdLoadListener() {

      @Override
      public void onAdLoaded() {
        // Store the loaded advertisement
        owner.loadedAds.put(adRequest.placementId, adLoader);
      }
    });
  }
}
