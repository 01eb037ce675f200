// Stand-in for AdColony's AdColonyZone: the zone a request was made for.
package com.adcolony.sdk;

public class AdColonyZone {
    public static final int BANNER = 1;
    public static final int INTERSTITIAL = 0;
    public static final int NATIVE = 2;

    private final String zoneId;
    private final int type;

    AdColonyZone(String zoneId, int type) {
        this.zoneId = zoneId;
        this.type = type;
    }

    public String getZoneID() { return zoneId; }

    public int getZoneType() { return type; }

    public boolean isValid() { return false; }

    @Override
    public String toString() { return "AdColonyZone{" + zoneId + ", type " + type + ", no fill}"; }
}
