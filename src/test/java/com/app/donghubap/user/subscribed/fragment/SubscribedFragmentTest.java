package com.app.donghubap.user.subscribed.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.donghubap.MainActivity;
import com.app.donghubap.R;
import com.app.donghubap.stubs.ApiServer;
import com.app.donghubap.stubs.SignIn;
import com.app.donghubap.stubs.StartApp;
import com.app.donghubap.user.home.activity.detailFilmActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubscribedFragmentTest {

    @Before
    public void setUp() {
        // Tests edit seeded data in place, so each one starts from reset().
        ApiServer.start();
        ApiServer.reset();
    }

    /** Signs the user in, starts MainActivity and taps the Subscribed tab. */
    private MainActivity openTab(String uid) throws Exception {
        SignIn.user(uid);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This taps the bottom-navigation item itself, as a user would.
        activity.findViewById(R.id.nav_Subscribed).performClick();
        StartApp.run(0);
        return activity;
    }

    @Test
    public void showsTheFollowedShowsInTheGridAndOpensOne() throws Exception {
        MainActivity activity = openTab(SignIn.DEMO_UID);
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // This runs at most 50 rounds of 100 ms, about 5 s, for the three followed shows to lay
        // out.
        for (int i = 0; i < 50 && grid.getChildCount() < 3; i++) StartApp.run(100);

        assertEquals(3, grid.getChildCount());
        View first = grid.getChildAt(0);
        assertEquals("Legenda Naga Giok", ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("9.9k views", ((TextView) first.findViewById(R.id.tvView)).getText().toString());
        assertEquals("Arsip Sekte Awan", ((TextView) grid.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.idBelumSubscribe).getVisibility());
        // Neither VPN nor root is set here, so the activity must stay open.
        assertFalse(activity.isFinishing());

        first.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(detailFilmActivity.class.getName(), started.getComponent().getClassName());
        // 2 is the id of the first card, "Legenda Naga Giok".
        assertEquals(2, started.getIntExtra("content_id", -1));
        assertEquals(SignIn.DEMO_UID, started.getStringExtra("uid"));
    }

    @Test
    public void aUserWhoFollowsNoneSeesTheEmptyText() throws Exception {
        // admin-user follows no show in the seed.
        MainActivity activity = openTab("admin-user");
        TextView empty = activity.findViewById(R.id.idBelumSubscribe);
        for (int i = 0; i < 50 && empty.getVisibility() != View.VISIBLE; i++) StartApp.run(100);

        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(empty.getText().toString().contains("belum subscribe"));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildCount());
    }

    @Test
    public void aVpnOrARootedDeviceIsBlocked() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        // This reports the active network as going through a VPN before MainActivity starts.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), vpn);

        MainActivity activity = openTab(SignIn.DEMO_UID);
        assertEquals("Matikan VPN untuk menggunakan aplikasi.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // With test-keys in the build tags, the root message must be the latest toast, even though
        // the VPN setting above still holds.
        ShadowBuild.setTags("release-keys,test-keys");
        activity = openTab(SignIn.DEMO_UID);
        assertEquals("Aplikasi tidak dapat dijalankan di perangkat yang di-root.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
