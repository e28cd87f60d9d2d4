/*
 * Holds one episode record: ids, season and episode numbers, title, file name, URL, list index,
 * progress, duration and a timestamp string. All fields have plain accessors, and
 * calculateProgressPercentage turns progress and duration into a whole-number percentage.
 */
package com.app.donghubap.user.home.model;

public class VideoData {
    /**
     * Divided into progress by calculateProgressPercentage, so both must be in the same units for
     * the percentage to mean anything.
     */
    private int duration;
    private int episode_id;
    private int episode_number;
    private String file_name;
    private int index;
    private int progress;
    private int season_number;
    private String timestamp;
    private String title;
    private String video_url;

    public int getDuration() {
        return duration;
    }
    public int getEpisode_id() {
        return episode_id;
    }

    public int getEpisode_number() {
        return episode_number;
    }

    public String getFile_name() {
        return file_name;
    }

    public int getIndex() {
        return index;
    }

    public int getProgress() {
        return progress;
    }

    public int getSeason_number() {
        return season_number;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEpisode_id(int episode_id) {
        this.episode_id = episode_id;
    }

    public void setEpisode_number(int episode_number) {
        this.episode_number = episode_number;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSeason_number(int season_number) {
        this.season_number = season_number;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    // Returns -1 when the duration is unknown
    public int calculateProgressPercentage() {
        // Working in long means progress * 100 cannot overflow, as it could in int once progress
        // passes about 21 million.
        try {
            long progressValue = Long.parseLong(String.valueOf(progress));
            long durationValue = Long.parseLong(String.valueOf(duration));
            // Integer division truncates, so progress 45 and duration 120 give 4500 / 120 = 37.
            // Nothing clamps the result: progress 150 over duration 100 gives 150, and a duration
            // of 0 or below gives -1.
            return durationValue > 0 ? (int) ((progressValue * 100) / durationValue) : -1;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
