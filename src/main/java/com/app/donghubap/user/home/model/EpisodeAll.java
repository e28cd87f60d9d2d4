/*
 * Models an episode in a season's full list. It mirrors Episode, but has an index field in place
 * of the lock, unlock and current-index fields. getProgressPercentage turns watch progress into a
 * percentage. A download percentage set through its setter, starting at -1, drives isDownloading
 * and isDownloadComplete.
 */
package com.app.donghubap.user.home.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EpisodeAll implements Serializable {
    /**
     * Keeping this fixed lets serialized instances be read back after compatible class changes;
     * changing it breaks reading of older data.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Taken from the JSON key index; nothing here checks it against the episode's position in any
     * list.
     */
    @SerializedName("index")
    private int index;

    @SerializedName("season_number")
    private int seasonNumber;

    @SerializedName("episode_number")
    private int episodeNumber;

    @SerializedName("title")
    private String title;

    @SerializedName("status")
    private String status;

    @SerializedName("episode_id")
    private int episodeId; // Menggunakan int untuk ID

    @SerializedName("timestamp")
    private String timestamp; // String timestamp dari API

    @SerializedName("progress")
    private long progress;

    @SerializedName("duration")
    private long duration;

    @SerializedName("content_id")
    private int contentId;

    @SerializedName("file_name")
    private String fileName;

    private boolean isVisible;

    /**
     * -1 is the start value and counts as neither downloading nor complete.
     */
    private int downloadProgressPercentage = -1;

    public int getContentId() {
        return contentId;
    }

    public int getDownloadProgressPercentage() {
        return downloadProgressPercentage;
    }
    public long getDuration() { return duration; }
    public int getEpisodeId() { return episodeId; }
    public int getEpisodeNumber() { return episodeNumber; }
    public String getFileName() {
        return fileName;
    }
    public int getIndex() { return index; }
    public long getProgress() { return progress; }

    /**
     * Progress 30000 with duration 120000 gives 3000000 / 120000 = 25. The multiply by 100 happens
     * in long before the truncating division, so whole percents survive.
     */
    public int getProgressPercentage() {
        if (duration > 0) {
            return (int) ((progress * 100) / duration);
        }
        return 0; // Default 0% jika durasi 0 atau negatif
    }

    public int getSeasonNumber() { return seasonNumber; }
    public String getStatus() { return status; }
    public String getTimestamp() { return timestamp; }
    public String getTitle() { return title; }

    // Logika untuk menentukan status unduhan berdasarkan persentase
    public boolean isDownloadComplete() {
        return downloadProgressPercentage == 100;
    }

    /**
     * The bounds are exclusive: 1 to 99 is downloading, 100 is complete, and 0 or -1 is neither.
     */
    public boolean isDownloading() {
        return downloadProgressPercentage > 0 && downloadProgressPercentage < 100;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setDownloadProgressPercentage(int downloadProgressPercentage) {
        this.downloadProgressPercentage = downloadProgressPercentage;
    }

    public void setDuration(long duration) { this.duration = duration; }
    public void setEpisodeId(int episodeId) { this.episodeId = episodeId; }
    public void setEpisodeNumber(int episodeNumber) { this.episodeNumber = episodeNumber; }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public void setIndex(int index) { this.index = index; }
    public void setProgress(long progress) { this.progress = progress; }
    public void setSeasonNumber(int seasonNumber) { this.seasonNumber = seasonNumber; }
    public void setStatus(String status) { this.status = status; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public void setTitle(String title) { this.title = title; }
    public void setVisible(boolean visible) { isVisible = visible; }
}
