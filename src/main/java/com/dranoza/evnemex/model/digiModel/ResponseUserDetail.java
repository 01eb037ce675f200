package com.dranoza.evnemex.model.digiModel;

/** Reply of auth/login and auth/signup. */
public class ResponseUserDetail {
    private String status;
    private String message;
    private Data data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }
}
