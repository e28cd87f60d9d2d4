/*
 * Holds a status flag, a message and new_view_count, which is exposed as getNewViewCount and
 * setNewViewCount.
 */
package com.app.donghubap.user.home.model;

public class ResponseViewModel {

    private boolean status;
    /**
     * Stays 0 if the response omits it, which reads the same as a count of zero.
     */
    private int new_view_count;
    private String message;

    public String getMessage() {
        return message;
    }

    public int getNewViewCount() {
        return new_view_count;
    }

    public boolean isStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNewViewCount(int new_view_count) {
        this.new_view_count = new_view_count;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
