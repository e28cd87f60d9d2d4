/*
 * Groups the Episode objects of one season under its season_number. Gson reads it, and Java
 * serialization can write it, which works because Episode also implements Serializable.
 */
package com.app.donghubap.user.home.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Season implements Serializable {
    private static final long serialVersionUID = 1L; // Penting untuk Serializable

    @SerializedName("season_number")
    private int seasonNumber;

    @SerializedName("episodes")
    private List<Episode> episodes;

    public List<Episode> getEpisodes() { return episodes; }
    public int getSeasonNumber() { return seasonNumber; }
    public void setEpisodes(List<Episode> episodes) { this.episodes = episodes; }
    public void setSeasonNumber(int seasonNumber) { this.seasonNumber = seasonNumber; }

    /**
     * Returns "Season " plus the number, so seasonNumber 2 gives "Season 2".
     */
    @Override
    public String toString() {
        return "Season " + seasonNumber;
    }
}
