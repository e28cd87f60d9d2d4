package com.app.donghubap;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.app.donghubap.user.home.fragment.HomeFragment;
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
        bottomNavigation.setSelectedItemId(R.id.nav_home);

        findViewById(R.id.idPrivacy).setOnClickListener(v -> startActivity(new Intent(this, ToCActivity.class)));
    }

    private boolean showTab(int itemId) {
        Fragment fragment = null;
        if (itemId == R.id.nav_home) fragment = new HomeFragment();
        if (fragment == null) return false;
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout1, fragment).commit();
        return true;
    }
}
