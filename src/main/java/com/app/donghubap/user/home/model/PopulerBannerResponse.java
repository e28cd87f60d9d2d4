/*
 * Holds one ranked banner entry in which every value, including rank, rating, total_views and
 * updated_at, is a String, so the caller must parse any number or date. The fields are snake_case,
 * the accessors are camelCase, and there are no annotations.
 */
package com.app.donghubap.user.home.model;

public class PopulerBannerResponse {

    private String content_id;
    private String cover;
    /**
     * As a String, rank sorts as text, so "10" comes before "2" unless it is parsed first.
     */
    private String rank;
    private String rating;
    private String title;
    private String total_views;
    private String updated_at;

    public String getContentId() {
        return content_id;
    }

    public String getCover() {
        return cover;
    }

    public String getRank() {
        return rank;
    }

    public String getRating() {
        return rating;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalViews() {
        return total_views;
    }

    public String getUpdatedAt() {
        return updated_at;
    }

    public void setContentId(String content_id) {
        this.content_id = content_id;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalViews(String total_views) {
        this.total_views = total_views;
    }

    public void setUpdatedAt(String updated_at) {
        this.updated_at = updated_at;
    }
}
