/*
 * Builds the body of a comment delete call. All three values are set once in the constructor, and
 * only getters follow.
 */
package com.app.donghubap.user.home.model;

public class DeleteCommentRequest {
    private int comment_id;
    private String comment_owner_id;
    private String deleter_id;

    /**
     * Both ids after comment_id are Strings, so swapped owner and deleter arguments still compile.
     */
    public DeleteCommentRequest(int comment_id, String comment_owner_id, String deleter_id) {
        this.comment_id = comment_id;
        this.comment_owner_id = comment_owner_id;
        this.deleter_id = deleter_id;
    }

    public int getCommentId() { return comment_id; }
    public String getCommentOwnerId() { return comment_owner_id; }
    public String getDeleterId() { return deleter_id; }
}
