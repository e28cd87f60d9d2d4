package com.app.donghubap.user.home.model;

import java.util.List;

/**
 * The chat room reply: a status, a message and the room's messages.
 */
public class ChatRoomResponse {
    private String status;
    private String message;
    /**
     * Stays null unless the reply fills it, so check it before iterating.
     */
    private List<ChatRoomMessage> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ChatRoomMessage> getData() {
        return data;
    }
}
