/*
 * Shows a user's transaction history in a pull-to-refresh list. onCreate reads the user id from
 * the launching intent under "uid", sets up the views and starts the first load. A swipe waits two
 * seconds and then goes through refreshData, which checks the id again before calling getRiwayat.
 * getRiwayat fetches the history asynchronously through Retrofit. Its callbacks stop the refresh
 * spinner and then either show the list or show the no-data text on any failure, reusing one
 * adapter across loads.
 */
package com.app.donghubap.user.home.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.donghubap.R;
import com.app.donghubap.user.payment.adapter.PembayaranAdapter;
import com.app.donghubap.user.payment.model.Pembayaran;
import com.app.donghubap.user.payment.model.PembayaranResponse;
import com.app.donghubap.util.ApiService;
import com.app.donghubap.util.RetrofitInstance;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RiwayatTransaksiActivity extends AppCompatActivity {

    private ImageView idArrowBack;
    private TextView tvNoData;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Null until the first successful load; getRiwayat uses that null to choose between creating
     * the adapter and feeding it new data.
     */
    private PembayaranAdapter pembayaranAdapter;
    /**
     * Set once in onCreate and kept so refreshData can reload without reading the intent again.
     */
    private String userId;

    private void getRiwayat(String userId) {
        ApiService apiService = RetrofitInstance.getRetrofitInstance().create(ApiService.class);
        Call<PembayaranResponse> call = apiService.getRiwayatTransaksi(userId);
        call.enqueue(new Callback<PembayaranResponse>() {
            @Override
            public void onResponse(Call<PembayaranResponse> call, Response<PembayaranResponse> response) {
                // The spinner is stopped first in both callbacks, so a pull-to-refresh stops
                // spinning whether the request succeeds, is rejected or fails.
                swipeRefreshLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    PembayaranResponse pembayaranResponse = response.body();
                    // An HTTP success can still carry a null body or a success flag of false; both
                    // cases fall to the no-data branch below.
                    if (pembayaranResponse != null && pembayaranResponse.isSuccess()) {
                        List<Pembayaran> pembayaranList = pembayaranResponse.getData();
                        // Hidden whenever the server reports success, even if the returned list is
                        // empty, so an empty history shows a blank list rather than the no-data
                        // text.
                        tvNoData.setVisibility(View.GONE);
                        if (pembayaranAdapter == null) {
                            pembayaranAdapter = new PembayaranAdapter(pembayaranList);
                            recyclerView.setAdapter(pembayaranAdapter);
                        } else {
                            pembayaranAdapter.updateData(pembayaranList);
                        }
                    } else {
                        tvNoData.setVisibility(View.VISIBLE);
                        Log.e("RiwayatTransaksi", "Gagal memuat data: " + response.message());
                    }
                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                    Log.e("RiwayatTransaksi", "Gagal memuat data: " + response.message());
                }
            }

            @Override
            public void onFailure(Call<PembayaranResponse> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                Log.e("RiwayatTransaksi", "Error: " + t.getMessage(), t);
                tvNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Called only from the swipe listener. When there is no id it must clear the refresh indicator
     * itself, because no request is made whose callbacks would do it.
     */
    private void refreshData() {
        if (userId != null && !userId.isEmpty()) {
            getRiwayat(userId);
        } else {
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(this, "User ID tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riwayat_transaksi);

        idArrowBack = findViewById(R.id.idArrowBack);
        tvNoData = findViewById(R.id.tvNoData);
        swipeRefreshLayout = findViewById(R.id.main);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        idArrowBack.setOnClickListener(v -> {
            finish();
        });

        userId = getIntent().getStringExtra("uid");

        // With a missing or empty id no request is sent, so the list stays empty and the no-data
        // text keeps the visibility set by the layout.
        if (userId != null && !userId.isEmpty()) {
            getRiwayat(userId);
        } else {
            Toast.makeText(this, "User ID tidak tersedia", Toast.LENGTH_SHORT).show();
        }

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The reload is posted two seconds after the swipe, and the spinner keeps showing
            // during that wait.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                refreshData();
            }, 2000);
        });
    }
}
