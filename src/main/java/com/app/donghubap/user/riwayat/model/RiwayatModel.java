/*
 * Holds one watch-history entry: who watched, which content, season and episode, the file and URL,
 * and progress against duration. The constructor sets every field at once, and getters and setters
 * follow bean style. calculateProgressPercentage is the only logic, turning the string progress
 * and duration into a whole percentage.
 */
package com.app.donghubap.user.riwayat.model;

public class RiwayatModel {
    private String user_id;
    private String title;
    private String cover;
    private int content_id;
    private int episode_id;
    private int season_number;
    private int episode_number;
    private String file_name;
    private String progress;
    private String duration;
    private String timestamp;
    private String video_url;
    private int index;

    /**
     * Arguments are assigned in the same order the fields are declared, so a caller must pass all
     * thirteen positionally, with progress and duration as strings.
     */
    public RiwayatModel(String user_id, String title, String cover, int content_id, int episode_id, int season_number,
                        int episode_number, String file_name, String progress, String duration, String timestamp,
                        String video_url, int index) {
        this.user_id = user_id;
        this.title = title;
        this.cover = cover;
        this.content_id = content_id;
        this.episode_id = episode_id;
        this.season_number = season_number;
        this.episode_number = episode_number;
        this.file_name = file_name;
        this.progress = progress;
        this.duration = duration;
        this.timestamp = timestamp;
        this.video_url = video_url;
        this.index = index;
    }

    // Getters dan Setters
    public String getUser_id() {
        return user_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public int getContent_id() {
        return content_id;
    }

    public int getEpisode_id() {
        return episode_id;
    }

    public int getSeason_number() {
        return season_number;
    }

    public int getEpisode_number() {
        return episode_number;
    }

    public String getFile_name(){
        return file_name;
    }

    public String getProgress() {
        return progress;
    }

    public String getDuration() {
        return duration;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getVideo_url() {
        return video_url;
    }

    public int getIndex() {
        return index;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setContent_id(int content_id) {
        this.content_id = content_id;
    }

    public void setEpisode_id(int episode_id) {
        this.episode_id = episode_id;
    }

    public void setSeason_number(int season_number) {
        this.season_number = season_number;
    }

    public void setEpisode_number(int episode_number) {
        this.episode_number = episode_number;
    }

    public void setFile_name(String file_name){
        this.file_name = file_name;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Returns a whole-number percentage, or -1 when it cannot compute one; e.g. progress "30000"
     * and duration "120000" give 30000*100/120000 = 25, and "1" of "3" gives 33 because integer
     * division truncates.
     */
    public int calculateProgressPercentage() {
        try {
            // String.valueOf turns a null progress into "null", which fails parsing and lands in
            // the catch, giving -1 instead of a NullPointerException.
            long currentProgress = Long.parseLong(String.valueOf(progress));
            long totalDuration = Long.parseLong(String.valueOf(duration));

            // A zero or negative duration skips the division, avoiding division by zero, and falls
            // through to -1.
            if (totalDuration > 0) {
                // Multiplying before dividing keeps precision, since dividing first would give 0
                // for any progress below the duration; nothing caps the result, so progress beyond
                // duration yields more than 100.
                return (int) ((currentProgress * 100) / totalDuration);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return -1;
    }

}
