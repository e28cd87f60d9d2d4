package com.app.donghubap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebView;

import com.app.donghubap.stubs.ApiServer;
import com.app.donghubap.user.setting.activity.ToCActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithBottomNavigationAndOpensTerms() {
        // MainActivity talks to the stub server while it is set up, so the server must run first.
        ApiServer.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        BottomNavigationView nav = activity.findViewById(R.id.bottom_navigation);
        assertEquals(View.VISIBLE, nav.getVisibility());
        assertEquals(3, nav.getMenu().size());

        activity.findViewById(R.id.idPrivacy).performClick();
        // The intent the click started is handed to ToCActivity unchanged, so it gets the same
        // extras.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ToCActivity.class.getName(), started.getComponent().getClassName());

        ToCActivity terms = Robolectric.buildActivity(ToCActivity.class, started).setup().get();
        WebView webView = terms.findViewById(R.id.webView);
        assertNotNull(webView);
        // The terms page is loaded from the app's assets, not from the server.
        assertEquals("file:///android_asset/term.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w400dp-h800dp")
    public void eachEntryLabelStaysOnOneLine() {
        ApiServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each id is cast to TextView, so every entry must be a TextView or a subclass of it.
        for (int id : new int[]{R.id.searchIcon, R.id.idChatroom, R.id.tvMessage, R.id.rlSubscription, R.id.btnRiwayat, R.id.idPrivacy}) {
            TextView entry = activity.findViewById(id);
            // The label is the failure message, so a failure names the entry that wrapped.
            assertEquals(entry.getText().toString(), 1, entry.getLineCount());
        }
    }
}
