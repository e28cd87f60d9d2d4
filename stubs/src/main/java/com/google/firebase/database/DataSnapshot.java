/*
 * Stand-in for the Firebase Realtime Database's DataSnapshot (com.google.firebase.database
 * .DataSnapshot): a copy of the value at a path of FirebaseDatabase's stand-in when it changed.
 */
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The number of direct children; a leaf or a missing value has none. */
    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }
}
