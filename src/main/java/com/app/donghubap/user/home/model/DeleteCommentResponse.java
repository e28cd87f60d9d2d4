/*
 * Holds a delete result's success flag and message, with getters only.
 */
package com.app.donghubap.user.home.model;

public class DeleteCommentResponse {
    private boolean success;
    private String message;

    // getters
    public boolean isSuccess() { return success; }
    public String getMessage() { return message; }
}
