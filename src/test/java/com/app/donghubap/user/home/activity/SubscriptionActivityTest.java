package com.app.donghubap.user.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.donghubap.R;
import com.app.donghubap.stubs.ApiServer;
import com.app.donghubap.stubs.SignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {

    @Before
    public void signIn() {
        ApiServer.start();
        ApiServer.reset();
        SignIn.demoUser();
    }

    @Test
    public void listsTheStoredPackagesAndOpensTelegram() throws Exception {
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class,
                SearchActivityTest.entry(R.id.rlSubscription)).setup().get();
        // With a signed-in user the screen stays open, unlike closesWhenNoUserIsSignedIn.
        assertFalse(screen.isFinishing());
        RecyclerView grid = screen.findViewById(R.id.paketRecyclerView);
        SearchActivityTest.waitFor(grid, 4);
        assertEquals("Premium 1 Bulan", ((TextView) grid.getChildAt(0).findViewById(R.id.namaProduk)).getText().toString());
        assertEquals("Rp 200000", ((TextView) grid.getChildAt(3).findViewById(R.id.harga)).getText().toString());

        // Without an app for tg: links the browser opens the web address; with one, the app opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, an intent nothing resolves throws. Here only the browser entry
        // is registered, so the click falls back to the web address.
        handledBy(screen, "https://t.me/example_support", "com.android.browser");
        screen.findViewById(R.id.idTelegram).performClick();
        assertEquals("https://t.me/example_support", shadowOf(screen).getNextStartedActivity().getDataString());
        // Once a tg: handler exists, the next click prefers the app link.
        handledBy(screen, "tg://resolve?domain=example_support", "org.telegram.messenger");
        screen.findViewById(R.id.idTelegram).performClick();
        assertEquals("tg://resolve?domain=example_support", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    /**
     * Registers a handler for this exact ACTION_VIEW intent. The uri must equal the one the screen
     * builds, or the lookup finds nothing.
     */
    private static void handledBy(Activity activity, String uri, String app) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = app;
        // Any non-null activity name will do, because only the match is checked.
        info.activityInfo.name = app + ".Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void closesWhenNoUserIsSignedIn() {
        SignIn.out();
        Intent intent = SearchActivityTest.entry(R.id.rlSubscription);
        // Without a signed-in user the screen finishes during setup.
        assertTrue(Robolectric.buildActivity(SubscriptionActivity.class, intent).setup().get().isFinishing());
    }
}
