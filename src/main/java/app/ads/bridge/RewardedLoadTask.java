/*
 * Runnable that starts a rewarded load and, when onAdLoaded fires, puts the loader into the
 * owner's adCache under the request's key. ScarAdsHandler creates it and passes it to
 * ThreadUtils.post.
 */
package app.ads.bridge;

import adloaders.RewardedAdLoader;
import adrequest.AdLoadListener;
import adrequest.AdRequest2;

public final class RewardedLoadTask implements Runnable {
    public final ScarAdsHandler owner;
    public final RewardedAdLoader loader;
    public final AdRequest2 adRequest;

    public RewardedLoadTask(ScarAdsHandler owner, RewardedAdLoader loader, AdRequest2 adRequest2) {
        this.owner = owner;
        this.loader = loader;
        this.adRequest = adRequest2;
    }

    @Override
    public final void run() {
        this.loader.load(new AdLoadListener() {
            @Override
            public final void onAdLoaded() {
                RewardedLoadTask task = RewardedLoadTask.this;
                // Caching waits for the success callback, so a failed load adds no entry.
                task.owner.adCache.put(task.adRequest.key, task.loader);
            }
        });
    }
}
