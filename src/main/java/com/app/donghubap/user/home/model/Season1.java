/*
 * Same as Season, but holds EpisodeAll entries. These also implement Serializable, so Java
 * serialization can write the whole season.
 */
package com.app.donghubap.user.home.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Season1 implements Serializable {
    private static final long serialVersionUID = 1L; // Penting untuk Serializable

    @SerializedName("season_number")
    private int seasonNumber;

    @SerializedName("episodes")
    private List<EpisodeAll> episodes;

    public List<EpisodeAll> getEpisodes() { return episodes; }
    public int getSeasonNumber() { return seasonNumber; }
    public void setEpisodes(List<EpisodeAll> episodes) { this.episodes = episodes; }
    public void setSeasonNumber(int seasonNumber) { this.seasonNumber = seasonNumber; }

    /**
     * Builds the label from the number alone, so 3 gives "Season 3"; the episodes are left out.
     */
    @Override
    public String toString() {
        return "Season " + seasonNumber;
    }
}
