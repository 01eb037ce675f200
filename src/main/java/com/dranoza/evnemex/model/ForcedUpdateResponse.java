package com.dranoza.evnemex.model;

/**
 * Reply of the forced-update check: code "100" (up to date), "101" (must update) or "102" (may
 * update), with a message to show.
 */
public class ForcedUpdateResponse {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
