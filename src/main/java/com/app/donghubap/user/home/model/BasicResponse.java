/*
 * Holds a status and a message string read through getters; nothing in the class sets them.
 */
package com.app.donghubap.user.home.model;

public class BasicResponse {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
