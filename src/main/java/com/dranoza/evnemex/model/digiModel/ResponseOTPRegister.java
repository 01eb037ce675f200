package com.dranoza.evnemex.model.digiModel;

/** Reply of auth/forgotPassword. */
public class ResponseOTPRegister {
    private int status;
    private String message;
    private Data data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }
}
