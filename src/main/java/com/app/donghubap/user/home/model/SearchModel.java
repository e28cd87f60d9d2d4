/*
 * Holds one search hit with a content id, title, cover, views and episode number, each bound by
 * Gson to its JSON key. Every field is a String, including views and episode_number, so any
 * numeric use needs parsing.
 */
package com.app.donghubap.user.home.model;

import com.google.gson.annotations.SerializedName;

public class SearchModel {

    @SerializedName("content_id")
    private String contentId;

    @SerializedName("title")
    private String title;

    @SerializedName("cover")
    private String cover;

    /**
     * Read from the key views, whereas ContentView reads total_views into an int.
     */
    @SerializedName("views")
    private String views;

    /**
     * A String here, unlike the int episode_number in the other content models.
     */
    @SerializedName("episode_number")
    private String episodeNumber;

    public SearchModel(String contentId, String cover, String title, int episodeCount, String jadwalTayang, int totalEpisode, int view, int episodeNumber) {
    }


    public String getContentId() {
        return contentId;
    }

    public String getCover() {
        return cover;
    }

    public String getEpisodeNumber() {
        return episodeNumber;
    }

    public String getTitle() {
        return title;
    }

    public String getViews() {
        return views;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEpisodeNumber(String episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViews(String views) {
        this.views = views;
    }
}
