/*
 * Generic wrapper with public count, data and success fields. Gson yields T elements only when it
 * is given the full parameterized type.
 */
package com.app.donghubap.user.home.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewContentResponse<T> {
    @SerializedName("count")
    public int count;
    @SerializedName("data")
    public List<T> data;
    @SerializedName("success")
    public boolean success;
}
