package com.dranoza.evnemex.model.digiModel;

/** Reply of auth/verifyOtp and auth/resetPassword. */
public class ResponseVerifyOTP {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
