/*
 * Supplies a ViewPager2 with a single EpisodeFragment page. The content id, user details,
 * subscription type, photo and view count given to the constructor are passed to that fragment as
 * arguments. Each createFragment call builds a fresh Bundle from the stored fields.
 */
package com.app.donghubap.user.home.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.app.donghubap.user.home.fragment.EpisodeFragment;

public class TabAdapter extends FragmentStateAdapter {
    private int contentId;
    private String user_id;
    private String name;
    private String email;
    private String subscription_type;
    private String foto;
    private int views;

    public TabAdapter(@NonNull FragmentActivity fragmentActivity, int contentId, String uid, String name, String email, String subscription_type, String foto, int views) {
        super(fragmentActivity);
        this.contentId = contentId;
        this.user_id = uid;
        this.name = name;
        this.email = email;
        this.subscription_type = subscription_type;
        this.foto = foto;
        this.views = views;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // A new Bundle per call means each fragment owns its arguments, which the framework
        // restores if the fragment is recreated.
        Bundle bundle = new Bundle();
        bundle.putInt("content_id", contentId);
        bundle.putString("uid", user_id);
        bundle.putString("name", name);
        bundle.putString("email", email);
        bundle.putString("subscription_type", subscription_type);
        bundle.putString("foto", foto);
        bundle.putInt("total_views", views); // Pass totalViews to the fragment

        // Every position receives an EpisodeFragment with the same arguments.
        switch (position) {
            case 0:
                EpisodeFragment episodeFragment = new EpisodeFragment();
                episodeFragment.setArguments(bundle);
                return episodeFragment;
            default:
                Fragment defaultFragment = new EpisodeFragment();
                defaultFragment.setArguments(bundle);
                return defaultFragment;
        }
    }

    @Override
    public int getItemCount() {
        // With one page, ViewPager2 only asks createFragment for position 0.
        return 1; // Number of tabs
    }
}
