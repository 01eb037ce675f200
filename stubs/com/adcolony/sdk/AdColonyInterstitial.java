// Stand-in for AdColony's AdColonyInterstitial: a filled interstitial (never created here, as requests never fill).
package com.adcolony.sdk;

public abstract class AdColonyInterstitial {
    public abstract void setListener(AdColonyInterstitialListener listener);

    public abstract boolean show();

    public abstract String getZoneID();
}
