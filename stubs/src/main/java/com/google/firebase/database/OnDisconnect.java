/*
 * Stand-in for the Firebase Realtime Database's OnDisconnect (com.google.firebase.database
 * .OnDisconnect): operations that FirebaseDatabase's stand-in runs when its connection drops
 * (goOffline()).
 */
package com.google.firebase.database;

public class OnDisconnect {

    private final FirebaseDatabase database;
    private final String path;

    OnDisconnect(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** Removes the value at this path once the connection drops. */
    public void removeValue() {
        // Returns nothing, unlike Firebase, whose removeValue() returns a Task.
        database.onDisconnectRemove(path);
    }
}
