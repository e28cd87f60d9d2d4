package com.app.donghubap;

import com.google.gson.annotations.SerializedName;

/**
 * A user as get_user.php returns it inside ApiResponse.
 */
public class User {
    /**
     * Gson fills this from the "subscription_type" key and leaves it null when the key is absent.
     */
    @SerializedName("subscription_type")
    private String subscriptionType;

    public String getSubscriptionType() {
        return subscriptionType;
    }
}
