package com.app.donghubap.user.home.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.donghubap.R;
import com.bumptech.glide.Glide;

/**
 * Shows one chat image, given by its address in the "image_url" extra, over the whole screen.
 */
public class FullScreenImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image);

        ImageView fullscreenImageView = findViewById(R.id.fullscreenImageView);
        // Glide loads the address in the background and stops the request when this activity is
        // destroyed.
        Glide.with(this).load(getIntent().getStringExtra("image_url")).into(fullscreenImageView);
    }
}
