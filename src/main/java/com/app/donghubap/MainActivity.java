package com.app.donghubap;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.app.donghubap.user.home.activity.RiwayatTransaksiActivity;
import com.app.donghubap.user.home.activity.SearchActivity;
import com.app.donghubap.user.home.activity.SubscriptionActivity;
import com.app.donghubap.user.setting.activity.ToCActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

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

        findViewById(R.id.idPrivacy).setOnClickListener(v -> startActivity(new Intent(this, ToCActivity.class)));
        findViewById(R.id.searchIcon).setOnClickListener(v -> startActivity(withUser(SearchActivity.class)));
        findViewById(R.id.rlSubscription).setOnClickListener(v -> startActivity(withUser(SubscriptionActivity.class)));
        findViewById(R.id.btnRiwayat).setOnClickListener(v -> startActivity(withUser(RiwayatTransaksiActivity.class)));
    }

    /** An intent for the screen carrying the signed-in user's uid, name and email. */
    private Intent withUser(Class<?> screen) {
        SessionManager session = new SessionManager(this);
        return new Intent(this, screen).putExtra("uid", session.getUserUid())
                .putExtra("name", session.getUserName()).putExtra("email", session.getUserEmail());
    }

    private boolean showTab(int itemId) {
        Fragment fragment = null;
        if (fragment == null) return false;
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout1, fragment).commit();
        return true;
    }
}
