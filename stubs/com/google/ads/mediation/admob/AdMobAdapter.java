// Stand-in for Google Mobile Ads' AdMobAdapter: the key class under which request extras (e.g. "rdp") are passed.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
