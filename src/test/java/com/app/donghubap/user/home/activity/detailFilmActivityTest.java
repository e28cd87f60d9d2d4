package com.app.donghubap.user.home.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.donghubap.R;
import com.app.donghubap.stubs.ApiServer;
import com.app.donghubap.stubs.ContentEndpoints;
import com.app.donghubap.stubs.StartApp;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class detailFilmActivityTest {

    @Before
    public void seed() {
        ApiServer.start();
        ApiServer.reset();
    }

    /** Starts the screen with the extras ContentAdapter passes and waits for the detail to arrive. */
    private detailFilmActivity open(int contentId) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, detailFilmActivity.class);
        intent.putExtra("content_id", contentId);
        intent.putExtra("uid", "demo-user");
        intent.putExtra("name", "Demo");
        intent.putExtra("email", "demo@example.com");
        // This count differs from the show's loaded views (15230 below), so the screen shows the
        // loaded value, not this extra.
        intent.putExtra("total_views", 100);
        detailFilmActivity activity = Robolectric.buildActivity(detailFilmActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tvTitle);
        // The title stays empty until the detail reply arrives.
        VideoPlayerActivityNewTest.waitFor(() -> title.getText().length() > 0);
        return activity;
    }

    @Test
    public void showsTheShowAndItsEpisodesSeasonBySeason() throws Exception {
        detailFilmActivity activity = open(1);
        assertEquals("Pedang Langit Biru", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("15230 views", ((TextView) activity.findViewById(R.id.tvView)).getText().toString());
        assertEquals("4.8", ((TextView) activity.findViewById(R.id.averageRatingTextView)).getText().toString());

        RecyclerView episodes = activity.findViewById(R.id.rvEpisodesFragment);
        // Show 1 has five episodes across its seasons. Each row is labelled with its season, so
        // the first row reads Season 1, Episode 1.
        VideoPlayerActivityNewTest.waitFor(() -> episodes.getAdapter().getItemCount() == 5 && episodes.getChildCount() > 0);
        TextView season = episodes.getChildAt(0).findViewById(R.id.tvSeason);
        TextView episode = episodes.getChildAt(0).findViewById(R.id.tvTitle);
        assertEquals("Season 1", season.getText().toString());
        assertEquals("Episode 1", episode.getText().toString());
    }

    @Test
    public void aShowWithoutSeasonsShowsAnEmptyList() throws Exception {
        // Must run before open() so the first load of show 2 already has no seasons.
        ContentEndpoints.show(2).add("seasons", new JsonArray());
        detailFilmActivity activity = open(2);
        assertEquals("Legenda Naga Giok", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // An empty list gives no condition to wait for, so the test waits a fixed 500 before
        // checking.
        StartApp.run(500);
        RecyclerView episodes = activity.findViewById(R.id.rvEpisodesFragment);
        // Unlike the payments screen, the adapter is set here even with no items.
        assertEquals(0, episodes.getAdapter().getItemCount());
    }
}
