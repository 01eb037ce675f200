package com.dranoza.evnemex.model;

/**
 * Reply of the recovery-email calls: status "true" on success, the stored email and a message.
 */
public class Response {

    private String status;
    private String message;
    private String email;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getEmail() {
        return email;
    }
}
