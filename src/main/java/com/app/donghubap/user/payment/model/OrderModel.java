/*
 * Holds one order's user id and order id, both set by the constructor; the creation time is not a
 * constructor argument and stays null until setCreated_at is called.
 */
package com.app.donghubap.user.payment.model;

public class OrderModel {
    private String user_id;
    private String orderId;
    private String created_at;

    /**
     * Arguments are taken user id first, then order id.
     */
    public OrderModel(String user_id, String orderId) {
        this.user_id = user_id;
        this.orderId = orderId;
    }

    // Getter dan Setter
    public String getCreated_at() {
        return created_at;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
