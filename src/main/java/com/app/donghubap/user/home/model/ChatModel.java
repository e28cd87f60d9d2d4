package com.app.donghubap.user.home.model;

/**
 * One message of the one-to-one chat.
 */
public class ChatModel {
    /**
     * Read-only: nothing in this class assigns userId or message.
     */
    private String userId;
    private String message;

    public String getUserId() {
        return userId;
    }

    public String getMessage() {
        return message;
    }
}
