package com.dranoza.evnemex.model.digiModel;

/** The account's plan and its used and total space in bytes. */
public class CurrentPlanData {
    private CurrentPlan currentPlan;
    private String usedSpace;
    private String totalSpace;

    public CurrentPlan getCurrentPlan() {
        return currentPlan;
    }

    public String getUsedSpace() {
        return usedSpace;
    }

    public String getTotalSpace() {
        return totalSpace;
    }
}
