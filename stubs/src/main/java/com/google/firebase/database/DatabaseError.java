/*
 * Stand-in for the Firebase Realtime Database's DatabaseError (com.google.firebase.database
 * .DatabaseError): the reason a listener is cancelled. The in-memory stand-in never cancels one.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
