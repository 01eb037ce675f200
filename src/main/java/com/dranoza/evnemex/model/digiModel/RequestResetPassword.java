package com.dranoza.evnemex.model.digiModel;

/** Body of auth/resetPassword. */
public class RequestResetPassword {
    private String user;
    private String password;

    public void setUser(String user) {
        this.user = user;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
