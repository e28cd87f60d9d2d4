/*
 * Wraps a list of EpisodeDetail under the JSON key data, together with a success flag.
 */
package com.app.donghubap.user.home.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EpisodeResponse {
    /**
     * Null when the data key is absent, so check isSuccess and null before reading it.
     */
    @SerializedName("data")
    private List<EpisodeDetail> data;

    @SerializedName("success")
    private boolean success;

    public List<EpisodeDetail> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(List<EpisodeDetail> data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
