/*
 * Describes one episode and its playback position; Gson reads it from JSON and Java serialization
 * can store it. Watch progress and duration feed getProgressPercentage. downloadProgressPercentage
 * is a separate value set through its setter, and isDownloading and isDownloadComplete read it. It
 * starts at -1, counts as downloading from 1 to 99, and counts as complete at exactly 100.
 */
package com.app.donghubap.user.home.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Episode implements Serializable {
    /**
     * Fixed so that serialized episodes stay readable after compatible class changes; changing it
     * makes older serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("current_episode_index")
    private int currentEpisodeIndex;

    /**
     * Read from the JSON key timestamp, but exposed as getTimestamp and setTimestamp rather than
     * under the field name.
     */
    @SerializedName("timestamp")
    private String time; // String timestamp dari API

    @SerializedName("episode_id")
    private int episodeId; // Menggunakan int untuk ID

    @SerializedName("season_number")
    private int seasonNumber;

    @SerializedName("episode_number")
    private int episodeNumber;

    @SerializedName("title")
    private String title;

    @SerializedName("lock")
    private String lock;

    @SerializedName("unlock")
    private String unlock;

    @SerializedName("file_name")
    private String fileName;

    @SerializedName("status")
    private String status;

    @SerializedName("content_id")
    private int contentId;

    @SerializedName("progress")
    private long progress;

    @SerializedName("duration")
    private long duration;

    private boolean isVisible;

    /**
     * -1 marks no download state. 0 also counts as neither downloading nor complete, so only
     * values from 1 upward change what the two checks report.
     */
    private int downloadProgressPercentage = -1;


    public int getContentId() {
        return contentId;
    }

    public int getCurrentEpisodeIndex() {
        return currentEpisodeIndex;
    }

    public int getDownloadProgressPercentage() {
        return downloadProgressPercentage;
    }

    public long getDuration() {
        return duration;
    }

    public int getEpisodeId() {
        return episodeId;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public String getFileName() {
        return fileName;
    }

    public String getLock() {
        return lock;
    }

    public long getProgress() {
        return progress;
    }

    /**
     * Multiplies before dividing so the integer division keeps whole percents. Progress 45000 of
     * duration 90000 gives 4500000 / 90000 = 50, and 1 of 3 gives 33 because the remainder is
     * dropped. Nothing clamps the result, so progress past the duration gives more than 100.
     */
    public int getProgressPercentage() {
        long currentProgress = getProgress();
        long totalDuration = getDuration();
        // A zero or negative duration returns 0 instead of dividing by zero.
        if (totalDuration > 0) {
            return (int) ((currentProgress * 100) / totalDuration);
        }
        return 0;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public String getStatus() {
        return status;
    }

    public String getTimestamp() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getUnlock() {
        return unlock;
    }

    public boolean isDownloadComplete() {
        return downloadProgressPercentage == 100;
    }

    public boolean isDownloading() {
        // Both bounds are exclusive, so 0 and the default -1 report false here, and 100 is left to
        // isDownloadComplete.
        return downloadProgressPercentage > 0 && downloadProgressPercentage < 100;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setCurrentEpisodeIndex(int currentEpisodeIndex) {
        this.currentEpisodeIndex = currentEpisodeIndex;
    }

    public void setDownloadProgressPercentage(int downloadProgressPercentage) {
        this.downloadProgressPercentage = downloadProgressPercentage;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEpisodeId(int episodeId) {
        this.episodeId = episodeId;
    }

    public void setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimestamp(String timestamp) {
        this.time = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnlock(String unlock) {
        this.unlock = unlock;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }
}
