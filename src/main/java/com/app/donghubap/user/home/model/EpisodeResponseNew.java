/*
 * Pairs a String status with a list of Episode, with getters only.
 */
package com.app.donghubap.user.home.model;

import java.util.List;

public class EpisodeResponseNew {
    private String status;
    private List<Episode> data;

    public List<Episode> getData() { return data; }
    public String getStatus() { return status; }
}
