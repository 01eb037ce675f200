package com.dranoza.evnemex.model.digiModel;

/** Reply of userPlan/addUserPlan. */
public class ResponseUserPlan {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
