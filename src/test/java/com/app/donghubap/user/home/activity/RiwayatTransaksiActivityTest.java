package com.app.donghubap.user.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.donghubap.R;
import com.app.donghubap.stubs.ApiServer;
import com.app.donghubap.stubs.SignIn;
import com.app.donghubap.stubs.StartApp;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RiwayatTransaksiActivityTest {

    @Before
    public void signIn() {
        ApiServer.start();
        // Each test reads and changes the stub server's arrays, so the server is reset before
        // every test.
        ApiServer.reset();
        SignIn.demoUser();
    }

    /**
     * getChildAt counts laid-out rows, not adapter positions, so this only reaches rows currently
     * on screen.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheUsersPaymentsAndRefreshes() throws Exception {
        RiwayatTransaksiActivity screen = Robolectric.buildActivity(RiwayatTransaksiActivity.class,
                SearchActivityTest.entry(R.id.btnRiwayat)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        SearchActivityTest.waitFor(list, 2);
        assertEquals(View.GONE, screen.findViewById(R.id.tvNoData).getVisibility());
        assertEquals("Order ID: ORD-20250610-0002", text(list, 0, R.id.tvOrderId));
        assertEquals("pending", text(list, 0, R.id.tvStatus));
        assertEquals("Premium 1 Bulan", text(list, 1, R.id.tvPaket));
        assertEquals("Tanggal: 2025-03-01 10:15:00", text(list, 1, R.id.tglOrder));
        assertEquals("Aktif sampai: 2025-03-31 10:15:00", text(list, 1, R.id.tvMasaAktif));

        // A pull to refresh loads again after two seconds and shows the new payment in the same list.
        JsonObject paid = ApiServer.array("payments").get(0).getAsJsonObject().deepCopy();
        paid.addProperty("order_id", "ORD-NEW");
        paid.addProperty("created_at", "2025-07-01 09:00:00");
        ApiServer.array("payments").add(paid);
        SwipeRefreshLayout swipe = screen.findViewById(R.id.main);
        // SwipeRefreshLayout has no public getter for its listener, so the field is read directly;
        // calling it stands in for a pull gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // Advances the main looper's clock past the two-second delay so the reload runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 3 is the two seeded payments plus the copy added above.
        SearchActivityTest.waitFor(list, 3);
        // The copy was appended last to the array yet shows at row 0, so the list is ordered
        // newest first.
        assertEquals("Order ID: ORD-NEW", text(list, 0, R.id.tvOrderId));
    }

    @Test
    public void showsTheNoDataTextForAUserWithoutPayments() throws Exception {
        // Replaces the entry's uid with a user who has no payments.
        Intent intent = SearchActivityTest.entry(R.id.btnRiwayat).putExtra("uid", "admin-user");
        RiwayatTransaksiActivity screen = Robolectric.buildActivity(RiwayatTransaksiActivity.class, intent).setup().get();
        View noData = screen.findViewById(R.id.tvNoData);
        for (int i = 0; i < 100 && noData.getVisibility() != View.VISIBLE; i++) StartApp.run(100);
        assertEquals(View.VISIBLE, noData.getVisibility());
        // With no payments the list gets no adapter at all, not an empty one.
        assertNull(((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter());
    }
}
