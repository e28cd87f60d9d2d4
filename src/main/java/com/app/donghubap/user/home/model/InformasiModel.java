/*
 * Holds the same id and deskripsi_info pair as InfoResponse. It adds setters, so code can also
 * fill or change the values.
 */
package com.app.donghubap.user.home.model;

public class InformasiModel {

    private int id;

    private String deskripsi_info;

    public String getDeskripsi_info() {
        return deskripsi_info;
    }

    public int getId() {
        return id;
    }

    public void setDeskripsi_info(String deskripsi_info) {
        this.deskripsi_info = deskripsi_info;
    }

    public void setId(int id) {
        this.id = id;
    }
}
