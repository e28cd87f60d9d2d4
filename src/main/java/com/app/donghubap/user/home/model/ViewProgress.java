package com.app.donghubap.user.home.model;

/**
 * Getter and setter names use episodeId while the field stays episode_id, so serializers that read
 * fields see episode_id.
 */
public class ViewProgress {
    private int episode_id;
    private int view;

    // Constructor to initialize episode_id and view
    public ViewProgress(int episode_id, int view) {
        this.episode_id = episode_id;
        this.view = view;
    }

    // Getter method for episodeId
    public int getEpisodeId() {
        return episode_id;
    }

    // Getter method for view
    public int getView() {
        return view;
    }

    // Setter method for episode_id
    public void setEpisodeId(int episode_id) {
        this.episode_id = episode_id;
    }

    // Setter method for view
    public void setView(int view) {
        this.view = view;
    }
}
