package com.app.donghubap.user.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.donghubap.MainActivity;
import com.app.donghubap.R;
import com.app.donghubap.stubs.ApiServer;
import com.app.donghubap.stubs.SignIn;
import com.app.donghubap.stubs.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void signIn() {
        ApiServer.start();
        ApiServer.reset();
        SignIn.demoUser();
    }

    /** Starts the screen as MainActivity's entry does, with the intent the entry built. */
    static Intent entry(int id) {
        // The real MainActivity button builds the intent, so the extras match what users send.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(id).performClick();
        // getNextStartedActivity consumes the intent, so each call returns a newer one.
        return shadowOf(main).getNextStartedActivity();
    }

    static void waitFor(RecyclerView list, int count) throws InterruptedException {
        // Polls up to 100 times at 100 each while the adapter is unset or holds a different count.
        // The assertion after the loop reports a timeout.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() != count); i++) StartApp.run(100);
        assertEquals(count, list.getAdapter().getItemCount());
    }

    @Test
    public void typingFiltersTheGridAndATapOpensTheDetail() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, entry(R.id.searchIcon)).setup().get();
        RecyclerView grid = search.findViewById(R.id.recyclerView);
        waitFor(grid, 8);

        ((EditText) search.findViewById(R.id.searchEditText)).setText("NAGA");
        // run(0) lets the work queued by the text change happen without advancing time.
        StartApp.run(0);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("Legenda Naga Giok", ((TextView) grid.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        // 9870 views show as "9.9k": 9870 / 1000 = 9.87, rounded to one decimal.
        assertEquals("9.9k views", ((TextView) grid.getChildAt(0).findViewById(R.id.tvView)).getText().toString());

        grid.getChildAt(0).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(detailFilmActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("content_id", -1));
        assertEquals(9870, detail.getIntExtra("total_views", -1));
        assertEquals("demo-user", detail.getStringExtra("uid"));
        assertEquals("demo@example.com", detail.getStringExtra("email"));

        ((EditText) search.findViewById(R.id.searchEditText)).setText("");
        // Clearing the text restores all 8 items without any wait.
        assertEquals(8, grid.getAdapter().getItemCount());
    }
}
