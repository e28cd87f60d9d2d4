package com.app.donghubap;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.donghubap.user.home.model.AllPointResponse;

import java.util.List;

/**
 * The signed-in user's saved session, and the type and points of every user as MainActivity
 * loaded them from get_all_points.php. The sign-in writes the session under these keys.
 */
public class SessionManager {
    public static final String PREF_NAME = "user_session";
    public static final String KEY_UID = "uid";
    public static final String KEY_NAME = "name";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_PHOTO_URL = "photo_url";
    /**
     * Per-user keys share the session file: user id "42" is stored under "tipe_42" and
     * "points_42".
     */
    private static final String KEY_TIPE_PREFIX = "tipe_";
    private static final String KEY_POINTS_PREFIX = "points_";

    private final SharedPreferences prefs;

    public SessionManager(Context context) {
        // Every instance opens the same "user_session" file, so a new SessionManager sees what
        // another one wrote.
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getUserUid() {
        return prefs.getString(KEY_UID, null);
    }

    public String getUserName() {
        return prefs.getString(KEY_NAME, null);
    }

    public String getUserEmail() {
        return prefs.getString(KEY_EMAIL, null);
    }

    public String getUserPhotoUrl() {
        return prefs.getString(KEY_PHOTO_URL, null);
    }

    /** Keeps each user's type and points, replacing what an earlier load kept for that user. */
    public void saveUserPoints(List<AllPointResponse.PointItem> items) {
        SharedPreferences.Editor editor = prefs.edit();
        // Nothing is removed: only the keys of users in this list are overwritten.
        for (AllPointResponse.PointItem item : items) {
            editor.putString(KEY_TIPE_PREFIX + item.getUserId(), item.getUserTipe());
            editor.putInt(KEY_POINTS_PREFIX + item.getUserId(), item.getTotalPoints());
        }
        // apply writes to disk in the background; reads through these preferences see the new
        // values at once.
        editor.apply();
    }

    /** Null for a user the last load did not list. */
    public String getUserTipeById(String userId) {
        return prefs.getString(KEY_TIPE_PREFIX + userId, null);
    }

    /** 0 for a user the last load did not list. */
    public int getUserPointsById(String userId) {
        return prefs.getInt(KEY_POINTS_PREFIX + userId, 0);
    }
}
