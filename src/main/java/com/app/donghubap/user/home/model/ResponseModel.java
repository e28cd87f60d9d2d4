/*
 * Wraps a list of PaketLanggananModel with a boolean status flag, and has setters for both.
 */
package com.app.donghubap.user.home.model;

import java.util.List;

public class ResponseModel {

    /**
     * Named status, where ResponseModelPaket uses success for the same list.
     */
    private boolean status;

    private List<PaketLanggananModel> data;

    public List<PaketLanggananModel> getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public void setData(List<PaketLanggananModel> data) {
        this.data = data;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
