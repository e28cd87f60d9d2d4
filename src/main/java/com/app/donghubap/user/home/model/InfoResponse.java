/*
 * Holds an id and the deskripsi_info text, readable through getters only.
 */
package com.app.donghubap.user.home.model;

public class InfoResponse {
    private int id;
    private String deskripsi_info;

    public String getDeskripsi_info() {
        return deskripsi_info;
    }

    public int getId() {
        return id;
    }
}
