/*
 * Wraps a success flag and a list of Comment objects; the list stays null until it is set or
 * filled from data.
 */
package com.app.donghubap.user.home.model;

import java.util.List;

public class CommentResponse {
    private boolean success;
    private List<Comment> comments;

    public List<Comment> getComments() {
        return comments;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
