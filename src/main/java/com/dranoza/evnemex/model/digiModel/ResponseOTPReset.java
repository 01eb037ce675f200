package com.dranoza.evnemex.model.digiModel;

/** Reply of auth/changePassword. */
public class ResponseOTPReset {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
