/*
 * Represents one comment as read from JSON by Gson, where each @SerializedName gives the JSON key
 * for the field below it. A comment holds its replies as further Comment objects, so a thread
 * forms a tree whose depth is set by the data.
 */
package com.app.donghubap.user.home.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Comment {

    @SerializedName("comment_id")
    private String id;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("user_name")
    private String userName;

    @SerializedName("user_foto")
    private String userFoto;

    @SerializedName("comment")
    private String comment;

    @SerializedName("created_at")
    private String createdAt;

    /**
     * int fields such as level read as 0 when their key is absent from the JSON.
     */
    @SerializedName("level")
    private int level;

    /**
     * The JSON key progress_video is read into progressVideoPoin.
     */
    @SerializedName("progress_video")
    private int progressVideoPoin;

    @SerializedName("total_comment")
    private int totalComment;

    /**
     * May be null when the JSON has no replies key; nothing here replaces it with an empty list.
     */
    @SerializedName("replies")
    private List<Comment> replies; // List of replies

    @SerializedName("subscription_type")
    private String subscriptionType; // Subscription type field

    /**
     * Boxed Integer, so an absent or null parent_id stays null rather than becoming 0.
     */
    @SerializedName("parent_id")
    private Integer parentId; // Nullable parent ID

    /**
     * Takes eleven arguments in an order that differs from the field order, and several adjacent
     * Strings mean a swapped argument still compiles. userId is not among them and has no setter,
     * so it is set only when the object is read from JSON.
     */
    public Comment(String id, String userName, String userFoto, String comment, String createdAt, String subscriptionType, Integer parentId, List<Comment> replies, int totalComment, int progressVideoPoin, int level) {
        this.id = id;
        this.userName = userName;
        this.userFoto = userFoto;
        this.comment = comment;
        this.createdAt = createdAt;
        this.subscriptionType = subscriptionType; // Initialize subscription type
        this.parentId = parentId; // Initialize parent ID
        this.replies = replies; // Initialize replies
        this.totalComment = totalComment;
        this.progressVideoPoin = progressVideoPoin;
        this.level = level;
    }

    // Getters and Setters
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserFoto() {
        return userFoto;
    }

    public void setUserFoto(String userFoto) {
        this.userFoto = userFoto;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getSubscriptionType() {
        return subscriptionType;
    }

    public void setSubscriptionType(String subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public List<Comment> getReplies() {
        return replies;
    }

    public void setReplies(List<Comment> replies) {
        this.replies = replies;
    }

    public int getTotalComment() {
        return totalComment;
    }

    public void setTotalComment(int totalComment) {
        this.totalComment = totalComment;
    }

    public int getProgressVideoPoin() {
        return progressVideoPoin;
    }

    public void setProgressVideoPoin(int progressVideoPoin) {
        this.progressVideoPoin = progressVideoPoin;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
