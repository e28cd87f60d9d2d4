/*
 * Carries a progress update for one episode: user id, episode id, progress, duration and
 * timestamp. The constructor sets all five together, and Gson maps them to JSON keys through
 * @SerializedName.
 */
package com.app.donghubap.user.home.model;

import com.google.gson.annotations.SerializedName;

public class VideoProgress {
    /**
     * The Java field is user_id but the JSON key is uid, so renaming the field keeps the wire
     * format, while changing the annotation value changes it.
     */
    @SerializedName("uid")
    private String user_id;

    @SerializedName("episode_id")
    private int episode_id;

    @SerializedName("progress")
    private int progress;

    @SerializedName("duration")
    private int duration;

    @SerializedName("timestamp")
    private String timestamp;

    /**
     * No default constructor is declared, so code creating one must supply all five values at
     * once.
     */
    public VideoProgress(String user_id, int episode_id, int progress, int duration, String timestamp) {
        this.user_id = user_id;
        this.episode_id = episode_id;
        this.progress = progress;
        this.duration = duration;
        this.timestamp = timestamp;
    }

    // Getters
    public int getDuration() {
        return duration;
    }

    public int getEpisode_id() {
        return episode_id;
    }

    public int getProgress() {
        return progress;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUser_id() {
        return user_id;
    }


    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEpisode_id(int episode_id) {
        this.episode_id = episode_id;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
