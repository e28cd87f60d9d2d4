/*
 * Plain carrier for three strings: a status, a message and a QR URL. There is no constructor, so
 * all three start null until their setters run or a parser fills the fields.
 */
package com.app.donghubap.user.payment.model;

public class PaymentResponse {
    private String status;
    private String message;
    private String qr_url;


    // Getter dan Setter
    public String getMessage() {
        return message;
    }

    public String getQr_url() {
        return qr_url;
    }

    public String getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setQr_url(String qr_url) {
        this.qr_url = qr_url;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
