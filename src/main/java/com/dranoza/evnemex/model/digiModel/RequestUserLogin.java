package com.dranoza.evnemex.model.digiModel;

/** Body of auth/login. */
public class RequestUserLogin {
    private String email;
    private String password;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
