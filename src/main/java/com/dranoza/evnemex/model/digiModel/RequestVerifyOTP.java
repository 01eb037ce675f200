package com.dranoza.evnemex.model.digiModel;

/** Body of auth/verifyOtp. */
public class RequestVerifyOTP {
    private int otp;
    private String forgotReqId;
    private String email;

    public void setOtp(int otp) {
        this.otp = otp;
    }

    public void setForgotReqId(String forgotReqId) {
        this.forgotReqId = forgotReqId;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
