/*
 * Runnable that starts an interstitial load and, once the loader reports success, stores that
 * loader in the owner's adCache under the request's key; ScarAdsHandler builds it and hands it to
 * ThreadUtils.post.
 */
package app.ads.bridge;

import adloaders.InterstitialAdLoader;
import adrequest.AdLoadListener;
import adrequest.AdRequest2;

public final class InterstitialLoadTask implements Runnable {
    public final ScarAdsHandler owner;
    public final InterstitialAdLoader loader;
    public final AdRequest2 adRequest;

    public InterstitialLoadTask(ScarAdsHandler owner, InterstitialAdLoader loader, AdRequest2 adRequest2) {
        this.owner = owner;
        this.loader = loader;
        this.adRequest = adRequest2;
    }

    @Override
    public final void run() {
        this.loader.load(new AdLoadListener() {
            @Override
            public final void onAdLoaded() {
                InterstitialLoadTask task = InterstitialLoadTask.this;
                // Nothing is stored until onAdLoaded fires, so a load that never succeeds leaves
                // no entry under its key.
                task.owner.adCache.put(task.adRequest.key, task.loader);
            }
        });
    }
}
