/*
 * Holds the same list as ResponseModel under a success flag, with getters only.
 */
package com.app.donghubap.user.home.model;

import java.util.List;

public class ResponseModelPaket {
    private boolean success;

    private List<PaketLanggananModel> data;

    public List<PaketLanggananModel> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }
}
