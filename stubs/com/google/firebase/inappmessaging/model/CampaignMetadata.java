// Stand-in for Firebase In-App Messaging's CampaignMetadata.
package com.google.firebase.inappmessaging.model;

public class CampaignMetadata {
    private final String campaignId;
    private final String campaignName;

    public CampaignMetadata(String campaignId, String campaignName) {
        this.campaignId = campaignId;
        this.campaignName = campaignName;
    }

    public String getCampaignId() { return campaignId; }

    public String getCampaignName() { return campaignName; }

    @Override
    public String toString() { return campaignId + " " + campaignName; }
}
