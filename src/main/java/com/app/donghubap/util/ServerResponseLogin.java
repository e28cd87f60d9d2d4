/*
 * Carries a login reply's success flag and message; no code here sets either field.
 */
package com.app.donghubap.util;

public class ServerResponseLogin {
    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    private boolean success;
    private String message;
}
