// Stand-in for Firebase In-App Messaging's InAppMessage: a campaign message (no campaign server here).
package com.google.firebase.inappmessaging.model;

public class InAppMessage {
    private final CampaignMetadata campaignMetadata;

    public InAppMessage(CampaignMetadata campaignMetadata) {
        this.campaignMetadata = campaignMetadata;
    }

    public CampaignMetadata getCampaignMetadata() { return campaignMetadata; }
}
