/*
 * Carries the user_tipe, status and message strings of a response, exposed through getters only.
 */
package com.app.donghubap.user.home.model;

public class UserTipeResponse {
    private String user_tipe;
    private String status;
    private String message;

    public String getUser_tipe() {
        return user_tipe;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
