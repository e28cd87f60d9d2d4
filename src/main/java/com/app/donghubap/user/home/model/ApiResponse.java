package com.app.donghubap.user.home.model;

import com.app.donghubap.User;

/**
 * Wraps one user under a "status" key and a "data" key.
 */
public class ApiResponse {
    /**
     * Read-only here: the class has no setters and no constructor taking values.
     */
    private String status;
    private User data;

    public String getStatus() {
        return status;
    }

    public User getData() {
        return data;
    }
}
