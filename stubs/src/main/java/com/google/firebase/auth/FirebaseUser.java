/*
 * Stand-in for Firebase Authentication's user (com.google.firebase.auth.FirebaseUser): the signed-in
 * user that FirebaseAuth's stand-in hands out, known by its uid.
 */
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
