package com.app.donghubap.user.payment.model;

/**
 * One payment in the user's history; the field names are the JSON keys of getRiwayatPembayaran.php.
 */
public class Pembayaran {
    /**
     * No annotations map these fields, so each name must equal its reply key exactly.
     */
    private String order_id;
    private String product_name;
    private String status;
    private String created_at;
    private String expired_at;

    public String getOrderId() {
        return order_id;
    }

    public String getProductName() {
        return product_name;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatedAt() {
        return created_at;
    }

    public String getExpiredAt() {
        return expired_at;
    }
}
