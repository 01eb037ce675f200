package com.dranoza.evnemex.model;

/**
 * Reply of the quiz reward validation: statusCode 200 (played) or 400.
 */
public class ResponseQureka {

    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }
}
