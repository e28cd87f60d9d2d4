/*
 * Wraps a success flag and a list of ShowGenreModel items. There is no constructor or default, so
 * data stays null until it is set or filled.
 */
package com.app.donghubap.user.home.model;

import java.util.List;

public class ContentResponseGenre {
    private boolean success;
    private List<ShowGenreModel> data;

    public List<ShowGenreModel> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(List<ShowGenreModel> data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
