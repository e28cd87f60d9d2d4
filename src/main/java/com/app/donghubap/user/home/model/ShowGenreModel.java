/*
 * Holds one show entry for a genre listing: id, cover, title, rating, two episode counts, a view
 * total and the jadwal_tayang string. Each field has a plain getter and setter that store values
 * unchanged, with no checks.
 */
package com.app.donghubap.user.home.model;

public class ShowGenreModel {
    private int content_id;
    private String cover;
    private int episode_count;
    private String jadwal_tayang;
    private double rating;
    private String title;
    /**
     * Kept apart from episode_count, and nothing here ties the two values together.
     */
    private int total_episode;
    private int total_views;

    public int getContent_id() {
        return content_id;
    }

    public String getCover() {
        return cover;
    }

    public int getEpisode_count() {
        return episode_count;
    }

    public String getJadwal_tayang() {
        return jadwal_tayang;
    }

    public double getRating() {
        return rating;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal_episode() {
        return total_episode;
    }

    /**
     * The view count is exposed as getView and setView even though the field is total_views, so
     * callers use these names rather than getTotal_views.
     */
    public int getView() {
        return total_views;
    }

    public void setContent_id(int content_id) {
        this.content_id = content_id;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEpisode_count(int episode_count) {
        this.episode_count = episode_count;
    }

    public void setJadwal_tayang(String jadwal_tayang) {
        this.jadwal_tayang = jadwal_tayang;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_episode(int total_episode) {
        this.total_episode = total_episode;
    }

    public void setView(int view) {
        this.total_views = view;
    }
}
