// Stand-in for Meta Audience Network's AudienceNetworkAds: start-up does nothing (there is no ad server).
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

}
