// Stand-in for InMobi's AdMetaInfo: facts about a served ad (none is served here).
package com.inmobi.ads;

public class AdMetaInfo {
    private final String creativeId;
    private final double bid;

    public AdMetaInfo(String creativeId, double bid) {
        this.creativeId = creativeId;
        this.bid = bid;
    }

    public double getBid() { return bid; }
}
