package com.dranoza.evnemex.model.digiModel;

/** Body of auth/changePassword. */
public class RequestUpdatePassword {
    private String oldPassword;
    private String newPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
