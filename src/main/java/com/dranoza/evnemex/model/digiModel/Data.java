package com.dranoza.evnemex.model.digiModel;

import java.io.Serializable;

/** The data part of a DigiCloud reply: the OTP request (otp, id, user) or the signed-in account (email, token). */
public class Data implements Serializable {
    private int otp;
    private String id;
    private String user;
    private String email;
    private String token;

    public int getOtp() {
        return otp;
    }

    public String getId() {
        return id;
    }

    public String getUser() {
        return user;
    }

    public String getEmail() {
        return email;
    }

    public String getToken() {
        return token;
    }
}
