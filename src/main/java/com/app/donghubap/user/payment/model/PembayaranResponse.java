package com.app.donghubap.user.payment.model;

import java.util.List;

/**
 * The payment history reply: a success flag and the user's payments.
 */
public class PembayaranResponse {
    private boolean success;
    /**
     * Stays null unless the reply includes it; check before use.
     */
    private List<Pembayaran> data;

    public boolean isSuccess() {
        return success;
    }

    public List<Pembayaran> getData() {
        return data;
    }
}
