/*
 * Carries a status String and a deleted_at String exactly as received, with getters only.
 */
package com.app.donghubap.user.home.model;

public class ChatroomDeleteStatusResponse {
    private String status;
    private String deleted_at;

    public String getDeleted_at() {
        return deleted_at;
    }

    public String getStatus() {
        return status;
    }
}
