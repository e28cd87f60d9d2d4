package com.app.donghubap.user.home.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Detail of one show: cover, title, description, views and rating, with its episodes in a pager.
 */
public class detailFilmActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
