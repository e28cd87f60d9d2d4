package com.app.donghubap.user.subscribed.model;

import com.google.gson.annotations.SerializedName;

public class SubscribeDataModel {
    @SerializedName("content_id")
    private String contentId;

    @SerializedName("title")
    private String title;

    @SerializedName("cover")
    private String cover;

    @SerializedName("rating")
    private double rating;

    /**
     * The JSON key differs from the field name here and for episode below.
     */
    @SerializedName("total_views")
    private int views;

    @SerializedName("latest_episode_number")
    private int episode;

    // Getter untuk contentId
    public String getContentId() {
        return contentId;
    }

    // Getter untuk title
    public String getTitle() {
        return title;
    }

    // Getter untuk cover
    public String getCover() {
        return cover;
    }

    // Getter untuk rating
    public double getRating() {
        return rating;
    }

    // Getter untuk views
    public int getViews() {
        return views;
    }

    // Getter untuk episode
    public int getEpisode() {
        return episode;
    }

    // Setter untuk contentId
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    // Setter untuk title
    public void setTitle(String title) {
        this.title = title;
    }

    // Setter untuk cover
    public void setCover(String cover) {
        this.cover = cover;
    }

    // Setter untuk rating
    public void setRating(double rating) {
        this.rating = rating;
    }

    // Setter untuk views
    public void setViews(int views) {
        this.views = views;
    }

    // Setter untuk episode
    public void setEpisode(int episode) {
        this.episode = episode;
    }
}
