package com.dranoza.evnemex.model.digiModel;

/** Body of auth/forgotPassword: the e-mail that gets the OTP. */
public class RequestOTPRegister {
    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
