/*
 * Stand-in for the Firebase Realtime Database's ValueEventListener (com.google.firebase.database
 * .ValueEventListener): what FirebaseDatabase's stand-in calls back on the main thread.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
