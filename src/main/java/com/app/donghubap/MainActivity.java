package com.app.donghubap;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.CalroLia.toastx.ToastStr;
import com.android.data.free.DataChecker;
import com.app.donghubap.user.home.activity.ChatActivity;
import com.app.donghubap.user.home.activity.ChatRoomActivity;
import com.app.donghubap.user.home.activity.RiwayatTransaksiActivity;
import com.app.donghubap.user.home.activity.SearchActivity;
import com.app.donghubap.user.home.activity.SubscriptionActivity;
import com.app.donghubap.user.home.fragment.HomeFragment;
import com.app.donghubap.user.home.model.AllPointResponse;
import com.app.donghubap.user.setting.activity.ToCActivity;
import com.app.donghubap.user.subscribed.fragment.SubscribedFragment;
import com.app.donghubap.util.ApiService;
import com.app.donghubap.util.RetrofitInstance;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: the bottom navigation's tabs and the entries that open the other screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnItemSelectedListener(item -> showTab(item.getItemId()));
        bottomNavigation.setSelectedItemId(R.id.nav_home);

        findViewById(R.id.idPrivacy).setOnClickListener(v -> startActivity(new Intent(this, ToCActivity.class)));
        findViewById(R.id.searchIcon).setOnClickListener(v -> startActivity(withUser(SearchActivity.class)));
        findViewById(R.id.rlSubscription).setOnClickListener(v -> startActivity(withUser(SubscriptionActivity.class)));
        findViewById(R.id.btnRiwayat).setOnClickListener(v -> startActivity(withUser(RiwayatTransaksiActivity.class)));
        findViewById(R.id.idChatroom).setOnClickListener(v -> startActivity(new Intent(this, ChatRoomActivity.class)));
        findViewById(R.id.tvMessage).setOnClickListener(v -> startActivity(new Intent(this, ChatActivity.class)));

        loadAllPoints();

        new DataChecker(this).startDataCheck();
        ToastStr.check(this);
    }

    /** An intent for the screen carrying the signed-in user's uid, name and email. */
    private Intent withUser(Class<?> screen) {
        SessionManager session = new SessionManager(this);
        return new Intent(this, screen).putExtra("uid", session.getUserUid())
                .putExtra("name", session.getUserName()).putExtra("email", session.getUserEmail());
    }

    /** Every user's type and points, kept by SessionManager for the chat room. */
    private void loadAllPoints() {
        ApiService apiService = RetrofitInstance.getRetrofitInstance().create(ApiService.class);
        apiService.getAllPoints().enqueue(new Callback<AllPointResponse>() {
            @Override
            public void onResponse(Call<AllPointResponse> call, Response<AllPointResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    new SessionManager(MainActivity.this).saveUserPoints(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<AllPointResponse> call, Throwable t) {
                Log.e("MainActivity", "Gagal memuat poin: " + t.getMessage());
            }
        });
    }

    private boolean showTab(int itemId) {
        Fragment fragment = null;
        if (itemId == R.id.nav_Subscribed) fragment = new SubscribedFragment();
        if (itemId == R.id.nav_home) fragment = new HomeFragment();
        if (fragment == null) return false;
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout1, fragment).commit();
        return true;
    }
}
