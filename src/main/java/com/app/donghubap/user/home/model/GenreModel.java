/*
 * Links one genre, given by genre_id and name, to one content_id. Gson binds each field to its
 * JSON key, and the accessors are plain.
 */
package com.app.donghubap.user.home.model;

import com.google.gson.annotations.SerializedName;

public class GenreModel {

    @SerializedName("genre_id")
    private int genreId;

    @SerializedName("name")
    private String name;

    /**
     * An int here, while the content models keep content_id as a String.
     */
    @SerializedName("content_id")
    private int contentId;

    public int getContentId() {
        return contentId;
    }

    public int getGenreId() {
        return genreId;
    }

    public String getName() {
        return name;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setGenreId(int genreId) {
        this.genreId = genreId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
