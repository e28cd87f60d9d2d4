/*
 * Holds the detail of one content item as read from JSON by Gson, with each field taking the key
 * in its @SerializedName annotation, and exposes a getter and a setter for every field.
 */
package com.app.donghubap.user.home.model;

import com.google.gson.annotations.SerializedName;

public class ContentDetail {

    @SerializedName("cover")
    private String cover;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("content_id")
    private String contentId;

    /**
     * total_views is kept as an int, so a missing key reads as 0.
     */
    @SerializedName("total_views")
    private int totalViews;

    /**
     * average_rating is a double, so a missing key gives 0.0, which looks the same as a rating of
     * zero.
     */
    @SerializedName("average_rating")
    private double averageRating;

    /**
     * Kept as the raw String from the JSON; nothing in this class parses it.
     */
    @SerializedName("jadwal_tayang")
    private String jadwalTayang;

    /**
     * like_content maps to an int field, so a missing key reads as 0.
     */
    @SerializedName("like_content")
    private int likeContent;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getContentId() {
        return contentId;
    }

    public int getTotalViews() {
        return totalViews;
    }

    public double getAverageRating() {
        return averageRating;
    }

    public String getJadwalTayang() {
        return jadwalTayang;
    }

    public int getLikeContent() {
        return likeContent;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setTotalViews(int totalViews) {
        this.totalViews = totalViews;
    }

    public void setAverageRating(double averageRating) {
        this.averageRating = averageRating;
    }

    public void setJadwalTayang(String jadwalTayang) {
        this.jadwalTayang = jadwalTayang;
    }

    public void setLikeContent(int likeContent) {
        this.likeContent = likeContent;
    }
}
