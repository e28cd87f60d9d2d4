package com.app.donghubap.user.home.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One chat room message, read from the server by its JSON keys and kept in the chatroom_messages
 * table under the same column names.
 */
@Entity(tableName = "chatroom_messages")
public class ChatRoomMessage {
    /**
     * Room treats an id of 0 as unset and assigns one on insert, so new messages should leave it
     * at 0.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * These names are both JSON keys and column names; renaming one changes the table and needs a
     * new database version.
     */
    private String user_id;
    private String user_name;
    private String message;
    private String image_url;
    /**
     * Kept as text, so any ordering on this column compares characters, not times.
     */
    private String timestamp;
    private boolean sentByUser;
    private String profil_url;
    private String user_tipe;

    /**
     * Room builds rows through this empty constructor and the setters below.
     */
    public ChatRoomMessage() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isSentByUser() {
        return sentByUser;
    }

    public void setSentByUser(boolean sentByUser) {
        this.sentByUser = sentByUser;
    }

    public String getProfil_url() {
        return profil_url;
    }

    public void setProfil_url(String profil_url) {
        this.profil_url = profil_url;
    }

    public String getUser_tipe() {
        return user_tipe;
    }

    public void setUser_tipe(String user_tipe) {
        this.user_tipe = user_tipe;
    }
}
