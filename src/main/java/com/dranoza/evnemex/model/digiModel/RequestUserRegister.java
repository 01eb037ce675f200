package com.dranoza.evnemex.model.digiModel;

/** Body of auth/signup. */
public class RequestUserRegister {
    private String email;
    private String password;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
