package com.dranoza.evnemex.model;

import java.io.Serializable;

/**
 * Body of the recovery-email calls (addEmail, forgotPassword).
 */
public class Request implements Serializable {

    private String email;
    private String new_email;
    private String package_name;
    private String password;
    private String password_type;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNew_email(String new_email) {
        this.new_email = new_email;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPassword_type(String password_type) {
        this.password_type = password_type;
    }
}
