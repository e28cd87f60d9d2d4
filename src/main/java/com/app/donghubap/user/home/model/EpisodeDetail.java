/*
 * Holds the full detail of one episode: a stream URL for each of five resolutions, like and unlike
 * counts, and lock state. Every value except total_views comes in through the single constructor.
 * total_views has only setTotal_views, and the getters mirror the snake_case field names. Nothing
 * else in the shown code changes the fields after construction.
 */
package com.app.donghubap.user.home.model;

public class EpisodeDetail{
    private int content_id;
    private String cover;
    private String description;
    private int episode_id;
    private int episode_number;
    private String file_name;
    private String jadwal_tayang;
    private int like_content;
    private String lock;
    /**
     * An int here, while Episode and EpisodeAll keep progress as a long.
     */
    private int progress;
    private int season_number;
    private String status;
    private String time;
    private String title;
    private int total_views;
    private int unlike_content;
    private String unlock;
    private String url_1080;
    private String url_1440;
    private String url_2160;
    private String url_480;
    private String url_720;
    /**
     * Separate from total_views: the constructor fills view, while total_views stays 0 until
     * setTotal_views is called.
     */
    private int view;


    /**
     * The parameter order differs from the field order, starting with url_480 and cover, and
     * callers must follow it. Because of the run of int ids (episode_id, content_id,
     * season_number, episode_number) and the many String URLs, swapped arguments still compile and
     * land in the wrong fields.
     */
    public EpisodeDetail(String url_480, String cover, String title, String description, String jadwal_tayang,
                         int episode_id, int content_id, int season_number, int episode_number, String file_name,
                         String time, int view, String url_720, String url_1080, String url_1440, String url_2160,
                         int like_content, int unlike_content, String lock, String unlock, int progress, String status) {
        this.url_480 = url_480;
        this.cover = cover;
        this.episode_number = episode_number;
        this.title = title;
        this.description = description;
        this.jadwal_tayang = jadwal_tayang;
        this.episode_id = episode_id;
        this.content_id = content_id;
        this.season_number = season_number;
        this.file_name = file_name;
        this.time = time;
        this.view = view;
        this.url_720 = url_720;
        this.url_1080 = url_1080;
        this.url_1440 = url_1440;
        this.url_2160 = url_2160;
        this.like_content = like_content;
        this.unlike_content = unlike_content;
        this.lock = lock;
        this.unlock = unlock;
        this.progress = progress;
        this.status = status;
    }

    public int getContent_id() {
        return content_id;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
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

    public String getJadwal_tayang() {
        return jadwal_tayang;
    }

    public int getLike_content() {
        return like_content;
    }

    public String getLock() {
        return lock;
    }

    public int getProgress() {
        return progress;
    }

    public int getSeason_number() {
        return season_number;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal_views() {
        return total_views;
    }

    public int getUnlike_content() {
        return unlike_content;
    }

    public String getUnlock() {
        return unlock;
    }

    public String getUrl_1080() {
        return url_1080;
    }

    public String getUrl_1440() {
        return url_1440;
    }

    public String getUrl_2160() {
        return url_2160;
    }

    public String getUrl_480() {
        return url_480;
    }

    public String getUrl_720() {
        return url_720;
    }

    public int getView() {
        return view;
    }

    /**
     * Must be called after construction for getTotal_views to return anything other than 0.
     */
    public void setTotal_views(int total_views) {
        this.total_views = total_views;
    }
}
