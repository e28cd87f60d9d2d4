/*
 * Holds two String values read by Gson, with getters only.
 */
package com.app.donghubap.user.home.model;

import com.google.gson.annotations.SerializedName;

public class PaketLanggananModel {

    /**
     * Reads the JSON key nama_produk into a field and getter named nama_paket.
     */
    @SerializedName("nama_produk")
    private String nama_paket;

    @SerializedName("harga")
    private String harga;

    public String getHarga() {
        return harga;
    }

    public String getNama_paket() {
        return nama_paket;
    }
}
