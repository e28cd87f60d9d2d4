/*
 * Holds one content entry read from JSON by Gson, with each private field bound to the key named
 * in its @SerializedName. Plain getters and setters read and write the fields with no checks or
 * logic between them.
 */
package com.app.donghubap.user.home.model;

import com.google.gson.annotations.SerializedName;

public class ContentPopulerModel {

    @SerializedName("title")
    private String title;

    @SerializedName("cover")
    private String cover;

    /**
     * The JSON key is total_views, while the field and its accessors are named views; a missing
     * key leaves the value at 0.
     */
    @SerializedName("total_views")
    private int views;

    /**
     * Kept as a String here, so callers compare ids as text rather than as numbers.
     */
    @SerializedName("content_id")
    private String contentId;

    @SerializedName("episode_number")
    private int episode;

    @SerializedName("rating")
    private double rating;


    public String getContentId() {
        return contentId;
    }

    public String getCover() {
        return cover;
    }

    public int getEpisode() {
        return episode;
    }

    public double getRating() {
        return rating;
    }

    public String getTitle() {
        return title;
    }

    public int getViews() {
        return views;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViews(int views) {
        this.views = views;
    }
}
