package com.app.donghubap.user.home.model;

/**
 * Field names match the JSON keys; content_id takes the content id passed in.
 */
public class AddCommentRequest {
    private String content_id;
    private String user_id;
    private String comment;
    /**
     * Boxed so it can be null, which marks a top-level comment.
     */
    private Integer parent_id;

    public AddCommentRequest(String contentId, String userId, String comment, Integer parentId) {
        this.content_id = contentId;
        this.user_id = userId;
        this.comment = comment;
        this.parent_id = parentId;
    }
}
