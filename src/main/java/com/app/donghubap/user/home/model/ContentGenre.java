/*
 * Holds a genre's name, id and content_ids, each as a single String; with no @SerializedName, a
 * parser that goes by field names would expect exactly those keys.
 */
package com.app.donghubap.user.home.model;

public class ContentGenre {
    private String genre_name;
    private String genre_id;
    private String content_ids;

    // Getters
    public String getGenre_name() {
        return genre_name;
    }

    public String getGenre_id() {
        return genre_id;
    }

    public String getContent_ids() {
        return content_ids;
    }

    // Setters
    public void setGenre_name(String genre_name) {
        this.genre_name = genre_name;
    }

    public void setGenre_id(String genre_id) {
        this.genre_id = genre_id;
    }

    public void setContent_ids(String content_ids) {
        this.content_ids = content_ids;
    }
}
