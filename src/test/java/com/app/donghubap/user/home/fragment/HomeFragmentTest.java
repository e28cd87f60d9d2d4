package com.app.donghubap.user.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.donghubap.MainActivity;
import com.app.donghubap.R;
import com.app.donghubap.stubs.ApiServer;
import com.app.donghubap.stubs.SignIn;
import com.app.donghubap.user.home.activity.GenreActivity;
import com.app.donghubap.user.home.activity.detailFilmActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void signIn() {
        ApiServer.start();
        ApiServer.reset();
        SignIn.demoUser();
    }

    @Test
    public void eachListShowsTheStandInsShowsInItsOrder() {
        MainActivity activity = home();
        assertEquals(Arrays.asList("Arsip Sekte Awan", "Legenda Naga Giok", "Pedang Langit Biru",
                "Cinta di Kota Teratai", "Kultivator Terakhir", "Bulan di Atas Kunlun"), texts(activity, R.id.recyclerviewEpsTerbaru, R.id.tvTitle));
        assertEquals(Arrays.asList("Pedang Langit Biru", "Gerbang Surga: Film", "Legenda Naga Giok", "Jejak Pendekar Salju",
                "Cinta di Kota Teratai", "Kultivator Terakhir", "Arsip Sekte Awan", "Bulan di Atas Kunlun"), texts(activity, R.id.recyclerviewPopuler, R.id.tvTitle));
        assertEquals(Arrays.asList("Jejak Pendekar Salju"), texts(activity, R.id.recyclerviewComplete, R.id.tvTitle));
        assertEquals(Arrays.asList("Gerbang Surga: Film"), texts(activity, R.id.recyclerviewMovie, R.id.tvTitle));
        assertEquals(Arrays.asList("Cinta di Kota Teratai"), texts(activity, R.id.recyclerviewDracin, R.id.tvTitle));
        assertEquals(Arrays.asList("Action", "Adventure", "Fantasy", "Romance"), texts(activity, R.id.recyclerViewGenre, R.id.text_name));
        // Only the latest list has more than one page, so only it offers "more".
        assertEquals(View.VISIBLE, activity.findViewById(R.id.idButtonShowTerbaru).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.idButtonShowDracin).getVisibility());
    }

    @Test
    public void moreAndLessGrowAndShrinkTheFourPagedLists() {
        // Six more of each of the completed show (8), the movie (7) and the drama (6): 7 in each
        // of those lists and 26 latest episodes.
        JsonArray shows = ApiServer.array("shows");
        // copy % 3 cycles 0, 1, 2, so indexes 7, 6 and 5 each get six copies over the 18 rounds.
        for (int copy = 0; copy < 18; copy++) {
            JsonObject show = shows.get(7 - copy % 3).getAsJsonObject().deepCopy();
            // Ids from 100 up keep the copies apart from the seeded shows.
            show.addProperty("content_id", 100 + copy);
            shows.add(show);
        }
        MainActivity activity = home();
        // Each row holds the list, its button, and the row count once fully expanded.
        int[][] lists = {{R.id.recyclerviewEpsTerbaru, R.id.idButtonShowTerbaru, 26}, {R.id.recyclerviewComplete, R.id.idButtonShowComplete, 7},
                {R.id.recyclerviewMovie, R.id.idButtonShowMovie, 7}, {R.id.recyclerviewDracin, R.id.idButtonShowDracin, 7}};
        for (int[] list : lists) {
            RecyclerView recyclerView = activity.findViewById(list[0]);
            TextView button = activity.findViewById(list[1]);
            // Every paged list starts with six rows.
            assertEquals(6, shown(recyclerView));
            // The button reads "More" until everything is shown; a click after that collapses the
            // list back to six.
            while (button.getText().toString().equals("More")) {
                int before = shown(recyclerView);
                button.performClick();
                // Each click must add rows, which also keeps this loop from spinning forever.
                assertTrue(shown(recyclerView) > before);
            }
            assertEquals(list[2], shown(recyclerView));
            button.performClick();
            assertEquals(6, shown(recyclerView));
            assertEquals("More", button.getText().toString());
        }
    }

    @Test
    public void cardsOpenTheShowsDetailAndAGenreOpensItsShows() {
        MainActivity activity = home();
        // Each row holds the list, the content id of its first card, and that card's views.
        int[][] lists = {{R.id.recyclerviewEpsTerbaru, 5, 2150}, {R.id.recyclerviewPopuler, 1, 15230},
                {R.id.recyclerviewComplete, 8, 8300}, {R.id.recyclerviewMovie, 7, 12040}, {R.id.recyclerviewDracin, 6, 6120}};
        for (int[] list : lists) {
            item(activity, list[0], 0).performClick();
            assertDetail(shadowOf(activity).getNextStartedActivity(), list[1], list[2]);
        }

        // Position 2 in the genre list is Fantasy.
        item(activity, R.id.recyclerViewGenre, 2).performClick();
        Intent genre = shadowOf(activity).getNextStartedActivity();
        assertEquals(GenreActivity.class.getName(), genre.getComponent().getClassName());
        assertEquals("Fantasy", genre.getStringExtra("genre_name"));
        assertEquals("demo-user", genre.getStringExtra("uid"));

        GenreActivity genreActivity = Robolectric.buildActivity(GenreActivity.class, genre).setup().get();
        waitFor(() -> ((RecyclerView) genreActivity.findViewById(R.id.recyclerviewShowGenre)).getAdapter().getItemCount() > 0);
        assertEquals("Fantasy", ((TextView) genreActivity.findViewById(R.id.idGenreHeader)).getText().toString());
        assertEquals(Arrays.asList("Pedang Langit Biru", "Gerbang Surga: Film", "Kultivator Terakhir", "Arsip Sekte Awan"),
                texts(genreActivity, R.id.recyclerviewShowGenre, R.id.tvTitle));
        item(genreActivity, R.id.recyclerviewShowGenre, 1).performClick();
        // The second Fantasy show is the movie, id 7 with 12040 views, as in the movie list.
        assertDetail(shadowOf(genreActivity).getNextStartedActivity(), 7, 12040);
    }

    private static void assertDetail(Intent intent, int contentId, int totalViews) {
        assertEquals(detailFilmActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(contentId, intent.getIntExtra("content_id", -1));
        assertEquals(totalViews, intent.getIntExtra("total_views", -1));
        assertEquals("demo-user", intent.getStringExtra("uid"));
        assertEquals("demo@example.com", intent.getStringExtra("email"));
    }

    /** MainActivity as a user starts it, once every home list has its reply. */
    private static MainActivity home() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] lists = {R.id.recyclerviewEpsTerbaru, R.id.recyclerviewPopuler, R.id.recyclerviewComplete,
                R.id.recyclerviewMovie, R.id.recyclerviewDracin, R.id.recyclerViewGenre};
        // Waits until all six lists have at least one item.
        waitFor(() -> Arrays.stream(lists).allMatch(id -> ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount() > 0));
        return activity;
    }

    private static void waitFor(BooleanSupplier condition) {
        // Each round idles the main looper 50 and also sleeps 50 of real time, so work on other
        // threads can post its reply. The wait gives up after 10000.
        for (int waited = 0; !condition.getAsBoolean(); waited += 50) {
            assertTrue("timed out", waited < 10000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more idle lets the list lay out the rows that the last reply bound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The rows the list has laid out, after the next frame. */
    private static int shown(RecyclerView recyclerView) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return recyclerView.getChildCount();
    }

    private static View item(Activity activity, int listId, int position) {
        RecyclerView recyclerView = activity.findViewById(listId);
        // Scrolling first makes the list lay out the row. findViewHolderForAdapterPosition returns
        // null for positions not laid out.
        recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text each of the list's items shows in the view textId, bound by the list's adapter. */
    @SuppressWarnings("unchecked")
    private static List<String> texts(Activity activity, int listId, int textId) {
        RecyclerView recyclerView = activity.findViewById(listId);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) recyclerView.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Binds a fresh holder for every position, so off-screen items are read too. These
            // holders are never attached to the list.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            texts.add(((TextView) holder.itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
