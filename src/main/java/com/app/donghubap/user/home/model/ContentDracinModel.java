/*
 * Holds one content item's cover, title, id, view count, rating and two episode numbers, with each
 * field filled from the JSON key in its @SerializedName. It matches ContentCompleteModel and
 * ContentMovieModel field for field.
 */
package com.app.donghubap.user.home.model;

import com.google.gson.annotations.SerializedName;

public class ContentDracinModel {

    @SerializedName("cover")
    private String cover;

    @SerializedName("title")
    private String title;

    @SerializedName("content_id")
    private String contentId;

    /**
     * views is filled from the key total_views, not from a key named views.
     */
    @SerializedName("total_views")
    private int views;

    @SerializedName("rating")
    private double rating;

    @SerializedName("episode_count")
    private int episode_count;

    /**
     * episode is read from max_episode, while episode_count has its own key; either stays 0 when
     * absent.
     */
    @SerializedName("max_episode")
    private int episode;



    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getContentId() {
        return contentId;
    }

    public int getViews() {
        return views;
    }

    public double getRating() {
        return rating;
    }

    // Setter methods
    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public int getEpisode_count() {
        return episode_count;
    }

    public void setEpisode_count(int episode_count) {
        this.episode_count = episode_count;
    }

    public int getEpisode() {
        return episode;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }
}
