/*
 * Stand-in for Firebase Authentication (com.google.firebase.auth.FirebaseAuth), which no registry
 * here serves. It holds the one signed-in user of this process; there is no sign-in screen in this
 * part of the app, so the start command and the tests sign a user in with signIn(uid).
 */
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseUser currentUser;

    /**
     * Unlike the real getInstance(), this needs no initialised FirebaseApp.
     */
    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** The signed-in user, or null when nobody is signed in. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs the user with this uid in (the stand-in's sign-in). */
    public void signIn(String uid) {
        currentUser = new FirebaseUser(uid);
    }

    public void signOut() {
        currentUser = null;
    }
}
