/*
 * Request body pairing a user id with a product name; the Gson annotations make the JSON keys
 * user_id and product_name while the Java fields stay camelCase.
 */
package com.app.donghubap.user.payment.model;

import com.google.gson.annotations.SerializedName;

public class SubscriptionRequest {
    @SerializedName("product_name")
    private String productName;

    @SerializedName("user_id")
    private String userId;

    /**
     * Parameter order is user id first, then product name, the reverse of the field order.
     */
    public SubscriptionRequest(String userId, String productName) {
        this.userId = userId;
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public String getUserId() {
        return userId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
