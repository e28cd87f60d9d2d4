/*
 * Stand-in for the app's sign-in, which this part of the program does not hold: signs a user of
 * the stand-in server's users.json in as the sign-in would leave them, that is the saved session
 * that SessionManager reads and the signed-in user of FirebaseAuth's stand-in. Starts ApiServer
 * when it is not running yet. For the start command and the tests.
 */
package com.app.donghubap.stubs;

import android.content.Context;

import com.app.donghubap.SessionManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

public class SignIn {

    /** The demo user of users.json (a BASIC subscriber). */
    public static final String DEMO_UID = "demo-user";

    /** Signs the demo user in. */
    public static void demoUser() {
        user(DEMO_UID);
    }

    /** Signs the user with this uid in users.json in. */
    public static void user(String uid) {
        ApiServer.start();
        JsonObject user = UserEndpoints.user(uid);
        RuntimeEnvironment.getApplication().getSharedPreferences(SessionManager.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(SessionManager.KEY_UID, uid)
                .putString(SessionManager.KEY_NAME, user.get("display_name").getAsString())
                .putString(SessionManager.KEY_EMAIL, user.get("email").getAsString())
                .putString(SessionManager.KEY_PHOTO_URL, ApiServer.link(user.get("photo_url").getAsString()))
                .commit();
        FirebaseAuth.getInstance().signIn(uid);
    }

    /** Signs out: no saved session and nobody signed in to FirebaseAuth's stand-in. */
    public static void out() {
        RuntimeEnvironment.getApplication().getSharedPreferences(SessionManager.PREF_NAME, Context.MODE_PRIVATE).edit()
                .clear().commit();
        FirebaseAuth.getInstance().signOut();
    }
}
