/*
 * Carries the same title, cover, total_views, content_id, episode_number and rating keys as
 * ContentPopulerModel, plus status and episode_time, all bound to JSON by Gson @SerializedName.
 * The accessors read and write the fields directly, with no checks.
 */
package com.app.donghubap.user.home.model;

import com.google.gson.annotations.SerializedName;

public class ContentView {

    @SerializedName("title")
    private String title;

    @SerializedName("cover")
    private String cover;

    /**
     * A missing total_views key leaves views at 0.
     */
    @SerializedName("total_views")
    private int views;

    @SerializedName("content_id")
    private String contentId;

    /**
     * Free text; no value is checked here.
     */
    @SerializedName("status")
    private String status;

    /**
     * Kept as the raw String sent in the JSON; nothing in this class parses it.
     */
    @SerializedName("episode_time")
    private String episodeTime;

    @SerializedName("episode_number")
    private int episode;

    /**
     * A missing rating key leaves 0.0, which reads the same as a real rating of zero.
     */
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

    public String getEpisodeTime() {
        return episodeTime;
    }

    public double getRating() {
        return rating;
    }

    public String getStatus() {
        return status;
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

    public void setEpisodeTime(String episodeTime) {
        this.episodeTime = episodeTime;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViews(int views) {
        this.views = views;
    }
}
