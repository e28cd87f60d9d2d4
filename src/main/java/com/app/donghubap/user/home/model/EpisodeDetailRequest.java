/*
 * Pairs a user id with an episode id for a request; both are Strings.
 */
package com.app.donghubap.user.home.model;

public class EpisodeDetailRequest {
    private String episode_id;
    private String user_id;

    /**
     * Takes user_id first, the reverse of the field order, and a swap still compiles.
     */
    public EpisodeDetailRequest(String user_id, String episode_id) {
        this.user_id = user_id;
        this.episode_id = episode_id;
    }

    public String getEpisode_id() {
        return episode_id;
    }

    public String getUser_id() {
        return user_id;
    }
}
