/*
 * Stand-in for the Firebase Realtime Database's reference (com.google.firebase.database
 * .DatabaseReference): a path in the in-memory tree of FirebaseDatabase's stand-in.
 */
package com.google.firebase.database;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        // Keys go unchecked here, while the real child() rejects '.', '#', '$', '[' and ']'.
        return new DatabaseReference(database, path + "/" + pathString);
    }

    /** Writes the value at this path; null removes it. */
    public void setValue(Object value) {
        database.setValue(path, value);
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect(database, path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(listener);
    }
}
