package com.app.donghubap.user.jadwal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.app.donghubap.MainActivity;
import com.app.donghubap.R;
import com.app.donghubap.stubs.ApiServer;
import com.app.donghubap.stubs.ContentEndpoints;
import com.app.donghubap.stubs.SignIn;
import com.app.donghubap.user.home.activity.detailFilmActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Each test builds its own MainActivity through openTab(), so the controller field always holds
 * the current test's activity.
 */
@RunWith(RobolectricTestRunner.class)
public class JadwalFragmentTest {

    /**
     * These are capitalised as in the view ids ("recyclerView" + day, day + "_kosong",
     * "statusHari" + day). The order only sets the order of the checks.
     */
    private static final String[] DAYS = {"Minggu", "Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu"};
    private ActivityController<MainActivity> controller;

    @Before
    public void signIn() {
        ApiServer.start();
        // Tests edit seeded shows in place (addProperty), so every test starts from reset().
        ApiServer.reset();
        SignIn.demoUser();
    }

    @Test
    public void showsEachDaysShowsTotalsEmptyDaysAndTodayMarker() {
        // The film has no day in the seed: scheduled today, it puts a show on today's list on any
        // day of the week. The stand-in takes today from the same clock.
        String today = ContentEndpoints.DAYS.get(LocalDate.now().getDayOfWeek().getValue() - 1);
        // The day is set before openTab(), so the first load already lists the film.
        ContentEndpoints.show(7).addProperty("day", today);
        // These are the expected titles per day. An empty list means the day must hide its
        // RecyclerView and show its _kosong view.
        Map<String, List<String>> week = new HashMap<>();
        for (String day : DAYS) week.put(day, new ArrayList<>());
        week.get("Senin").addAll(Arrays.asList("Arsip Sekte Awan", "Pedang Langit Biru"));
        week.get("Selasa").add("Legenda Naga Giok");
        week.get("Rabu").add("Kultivator Terakhir");
        week.get("Kamis").add("Bulan di Atas Kunlun");
        week.get("Minggu").add("Cinta di Kota Teratai");
        // getValue() - 1 maps Monday (1) to index 0. The name is capitalised to match DAYS, e.g.
        // "jumat" gives "Jumat".
        String todayName = Character.toUpperCase(today.charAt(0)) + today.substring(1);
        List<String> todays = week.get(todayName);
        todays.add("Gerbang Surga: Film");
        // Natural String order, as the other lists are written, so the film joins today's list at
        // its alphabetical place.
        todays.sort(null);

        openTab();
        for (String day : DAYS) {
            List<String> shows = week.get(day);
            // The count text arrives asynchronously. The checks below run only once it reads,
            // e.g., "2 Donghua" for Senin.
            waitUntil(() -> text("totalContent" + day).equals(shows.size() + " Donghua"));
            RecyclerView list = view("recyclerView" + day);
            assertEquals(day, shows, titles(list));
            assertEquals(day, shows.isEmpty() ? View.GONE : View.VISIBLE, list.getVisibility());
            assertEquals(day, shows.isEmpty() ? View.VISIBLE : View.GONE, view(day + "_kosong").getVisibility());
            // Only today's day carries the statusHari marker.
            assertEquals(day, day.equals(todayName) ? View.VISIBLE : View.GONE, view("statusHari" + day).getVisibility());
        }
        // The shimmer placeholder must be gone once the week has loaded.
        assertEquals(View.GONE, view("shimmer_layout").getVisibility());

        // Rabu's show is "menunggu", Kamis's "terlambat": each plays its marker. Robolectric's window
        // reports itself hidden, so tell the markers they are shown, as a device's window would.
        assertMarkerPlays(firstCard("Rabu"), R.id.rlwaiting, R.id.lottieAnimationViewYellow);
        assertMarkerPlays(firstCard("Kamis"), R.id.rllate, R.id.lottieAnimationViewRed);
    }

    @Test
    public void pullToRefreshReloadsTheWeek() throws Exception {
        openTab();
        // Jumat starts empty, so the show moved to jumat below is what the refresh must bring in.
        waitUntil(() -> text("totalContentJumat").equals("0 Donghua"));
        ContentEndpoints.show(8).addProperty("day", "jumat");

        // The SwipeRefreshLayout has the id main.
        SwipeRefreshLayout swipe = view("main");
        pullDown(swipe);
        assertTrue(swipe.isRefreshing());
        // Robolectric draws no frames, so the spinner's animation never ends: end it as its last
        // frame would, which hands the pull to the fragment's listener.
        Field spinnerDone = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        spinnerDone.setAccessible(true);
        ((Animation.AnimationListener) spinnerDone.get(swipe)).onAnimationEnd(null);
        waitUntil(() -> text("totalContentJumat").equals("1 Donghua"));
        assertEquals(Arrays.asList("Jejak Pendekar Salju"), titles(view("recyclerViewJumat")));
        assertEquals(View.GONE, view("Jumat_kosong").getVisibility());
        // The refresh spinner must stop once the reload has finished.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void cardOpensTheShowsDetail() {
        openTab();
        // Cards appear only after the load, and clicking before that would find no child.
        waitUntil(() -> firstCard("Senin") != null);
        firstCard("Senin").performClick();

        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(detailFilmActivity.class.getName(), started.getComponent().getClassName());
        // 5 is the id of "Arsip Sekte Awan", the first Senin title.
        assertEquals(5, started.getIntExtra("content_id", -1));
        assertEquals("demo-user", started.getStringExtra("uid"));
        assertEquals("Demo User", started.getStringExtra("name"));
        assertEquals("demo@example.com", started.getStringExtra("email"));
    }

    private void openTab() {
        // setup() takes the activity through create, start and resume before the tab is selected.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) controller.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_jadwal);
        // The fragment turns on night mode, which recreates MainActivity the first time: the
        // controller then holds the new one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertMarkerPlays(View card, int markerId, int animationId) {
        assertEquals(View.VISIBLE, card.findViewById(markerId).getVisibility());
        LottieAnimationView animation = card.findViewById(animationId);
        // The Lottie composition loads asynchronously, and until it has loaded there is nothing to
        // animate.
        waitUntil(() -> animation.getComposition() != null);
        animation.getDrawable().setVisible(true, false);
        assertTrue(animation.isAnimating());
    }

    /** A finger drags the view 300 px down from near its top and lifts. */
    private static void pullDown(View view) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        // There are ten moves, y = 40 to 310 in steps of 30. The event times grow with y, so they
        // stay in order: 10 down, 310 up, 300 px of travel.
        for (int y = 40; y <= 310; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 340, MotionEvent.ACTION_UP, x, 310, 0));
    }

    private <T extends View> T view(String name) {
        MainActivity activity = controller.get();
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    private View firstCard(String day) {
        RecyclerView list = view("recyclerView" + day);
        // This returns null until the adapter has laid out a card, which is what waitUntil polls
        // for.
        return list.getChildCount() == 0 ? null : list.getChildAt(0);
    }

    /** The titles the list's adapter binds, in order. */
    @SuppressWarnings("unchecked")
    private static List<String> titles(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position is bound into a fresh holder of view type 0, so items not laid out on
            // screen are counted too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }

    /** Runs the main looper (its clock too) until the condition holds, for at most ten seconds. */
    private static void waitUntil(BooleanSupplier condition) {
        // 200 rounds of 50 ms give 10 s of looper time. The real sleep lets replies from other
        // threads arrive between rounds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // This checks once more after the loop, so a timeout fails here with the message instead
        // of passing silently.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
