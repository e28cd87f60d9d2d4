package com.app.donghubap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.app.donghubap.stubs.ApiServer;
import com.app.donghubap.stubs.SignIn;
import com.app.donghubap.stubs.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    @Test
    public void readsTheSessionAndTheTypesAndPointsMainActivityLoads() throws Exception {
        // Signing in comes before the activity is built, and reset restores the stub data behind
        // 3000 and 120.
        SignIn.demoUser();
        ApiServer.reset();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SessionManager session = new SessionManager(activity);
        // Tries at most 50 rounds of StartApp.run(100), stopping once the admin's type has loaded.
        for (int i = 0; i < 50 && session.getUserTipeById("admin-user") == null; i++) StartApp.run(100);

        assertEquals("demo-user", session.getUserUid());
        assertEquals("Demo User", session.getUserName());
        assertEquals("demo@example.com", session.getUserEmail());
        // The photo URL is relative to the stub server's base.
        assertEquals(ApiServer.url() + "img/avatar.png", session.getUserPhotoUrl());

        assertEquals("ADMIN", session.getUserTipeById("admin-user"));
        assertEquals(3000, session.getUserPointsById("admin-user"));
        assertEquals("BASIC", session.getUserTipeById(session.getUserUid()));
        assertEquals(120, session.getUserPointsById(session.getUserUid()));
        // An unknown uid gives a null type but 0 points, not null.
        assertNull(session.getUserTipeById("nobody"));
        assertEquals(0, session.getUserPointsById("nobody"));
    }
}
