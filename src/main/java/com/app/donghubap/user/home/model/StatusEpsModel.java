/*
 * Holds one status record with two integer ids, episode_id and id, and the strings status, unlock
 * and lock. Each field has a plain getter and setter that store values as given.
 */
package com.app.donghubap.user.home.model;

public class StatusEpsModel {
    private int episode_id;
    private String status;
    private int id;
    private String unlock;
    private String lock;

    // Getters
    public int getEpisode_id() { return episode_id; }
    public String getStatus() { return status; }
    public int getId() { return id; }
    public String getUnlock() { return unlock; }
    public String getLock() { return lock; }

    // Setters
    public void setEpisode_id(int episode_id) { this.episode_id = episode_id; }
    public void setStatus(String status) { this.status = status; }
    public void setId(int id) { this.id = id; }
    public void setUnlock(String unlock) { this.unlock = unlock; }
    public void setLock(String lock) { this.lock = lock; }
}
