package com.dranoza.evnemex.model.digiModel;

/** Reply of auth/userinfo. */
public class ResponseCurrentPlan {
    private CurrentPlanData data;

    public CurrentPlanData getData() {
        return data;
    }
}
