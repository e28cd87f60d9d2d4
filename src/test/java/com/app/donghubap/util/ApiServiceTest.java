package com.app.donghubap.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.donghubap.stubs.ApiServer;
import com.app.donghubap.user.home.model.ContentView;
import com.app.donghubap.user.home.model.NewContentResponse;
import com.app.donghubap.user.jadwal.model.SeninModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    @Before
    public void seed() {
        ApiServer.start();
        ApiServer.reset();
    }

    @Test
    public void callsThroughRetrofitInstanceComeBackAsFilledModels() throws Exception {
        // This uses the app's own Retrofit instance, so the models' field mapping is checked
        // together with the server replies.
        ApiService api = RetrofitInstance.getRetrofitInstance().create(ApiService.class);

        List<ContentView> all = api.getSearchView().execute().body();
        assertEquals(8, all.size());
        ContentView first = all.get(0);
        assertEquals("Arsip Sekte Awan", first.getTitle());
        // The id comes back as a String, while views, episode and rating are numbers.
        assertEquals("5", first.getContentId());
        assertEquals(2150, first.getViews());
        assertEquals(4, first.getEpisode());
        assertEquals(4.0, first.getRating(), 0);
        // The cover is the server's URL followed by img/cover5.png.
        assertEquals(ApiServer.url() + "img/cover5.png", first.getCover());

        List<SeninModel> monday = api.getSenin().execute().body();
        assertEquals(2, monday.size());
        assertEquals("Pedang Langit Biru", monday.get(1).getTitle());
        assertEquals(3, monday.get(1).getEpisode());
        assertEquals("aktif", monday.get(1).getStatus());
        // totalContent is the size of the Monday list, 2.
        assertEquals(2, monday.get(1).getTotalContent());
        boolean today = LocalDate.now().getDayOfWeek() == DayOfWeek.MONDAY;
        // "YA" is expected only when the test runs on a Monday.
        assertEquals(today ? "YA" : "TIDAK", monday.get(0).getStatusHari());

        NewContentResponse<ContentView> latest = api.getLatestEpisodes().execute().body();
        assertTrue(latest.success);
        assertEquals(8, latest.count);
        assertEquals("Arsip Sekte Awan", latest.data.get(0).getTitle());
        assertEquals("2025-06-02 19:00:00", latest.data.get(0).getEpisodeTime());

        // An unknown id gives an empty list rather than null or an error.
        assertTrue(api.getContentDetail(99).execute().body().isEmpty());
    }
}
