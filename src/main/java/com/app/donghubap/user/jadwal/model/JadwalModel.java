package com.app.donghubap.user.jadwal.model;

import com.google.gson.annotations.SerializedName;

/**
 * One show in a day's schedule. Every row also carries the day's total and "YA" in statusHari
 * when the day is today.
 */
public class JadwalModel {
    @SerializedName("content_id")
    private String contentId;

    @SerializedName("title")
    private String title;

    @SerializedName("cover")
    private String cover;

    /**
     * The Java names differ from the keys here, so the annotation must stay when a field is
     * renamed.
     */
    @SerializedName("total_views")
    private int views;

    @SerializedName("episode_number")
    private int episode;

    /**
     * A key missing from a row leaves the number at 0, not null.
     */
    @SerializedName("rating")
    private double rating;

    @SerializedName("status")
    private String status;

    /**
     * The same on every row of a day, so read it from one row rather than summing.
     */
    @SerializedName("total_content")
    private int totalContent;

    @SerializedName("statusHari")
    private String statusHari;

    public String getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public int getViews() {
        return views;
    }

    public int getEpisode() {
        return episode;
    }

    public double getRating() {
        return rating;
    }

    public String getStatus() {
        return status;
    }

    public int getTotalContent() {
        return totalContent;
    }

    public String getStatusHari() {
        return statusHari;
    }
}
