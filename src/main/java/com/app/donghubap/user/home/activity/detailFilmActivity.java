package com.app.donghubap.user.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.app.donghubap.R;
import com.app.donghubap.SessionManager;
import com.app.donghubap.user.home.adapter.TabAdapter;
import com.app.donghubap.user.home.model.ContentDetail;
import com.app.donghubap.util.ApiService;
import com.app.donghubap.util.RetrofitInstance;
import com.bumptech.glide.Glide;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Detail of one show: cover, title, description, views and rating, with its episodes in a pager.
 * Callers pass different sets of extras, so each one is read with a default.
 */
public class detailFilmActivity extends AppCompatActivity {

    private int contentId;
    private ImageView coverImage;
    private TextView tvTitle;
    private TextView tvSynopsis;
    private TextView tvView;
    private TextView averageRatingTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_film);

        Intent intent = getIntent();
        // 0 when the extra is missing; the id is sent to the server as it is.
        contentId = intent.getIntExtra("content_id", 0);
        String uid = intent.getStringExtra("uid");
        String name = intent.getStringExtra("name");
        String email = intent.getStringExtra("email");
        String subscriptionType = intent.getStringExtra("subscription_type");
        // Handed only to TabAdapter; the views line below shows the server's count.
        int totalViews = intent.getIntExtra("total_views", 0);

        coverImage = findViewById(R.id.coverImage);
        tvTitle = findViewById(R.id.tvTitle);
        tvSynopsis = findViewById(R.id.tvSynopsis);
        tvView = findViewById(R.id.tvView);
        averageRatingTextView = findViewById(R.id.averageRatingTextView);

        // The photo comes from the session, since callers do not pass it.
        String foto = new SessionManager(this).getUserPhotoUrl();
        ViewPager2 viewPager = findViewById(R.id.viewpager2);
        // The pager is set up before the detail arrives, so the tabs do not wait for it.
        viewPager.setAdapter(new TabAdapter(this, contentId, uid, name, email, subscriptionType, foto, totalViews));

        loadContentDetail();
    }

    private void loadContentDetail() {
        ApiService apiService = RetrofitInstance.getRetrofitInstance().create(ApiService.class);

        apiService.getContentDetail(contentId).enqueue(new Callback<List<ContentDetail>>() {
            @Override
            public void onResponse(Call<List<ContentDetail>> call, Response<List<ContentDetail>> response) {
                // An id the server does not hold gives an empty list.
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    // Only the first element is shown.
                    ContentDetail detail = response.body().get(0);
                    tvTitle.setText(detail.getTitle());
                    tvSynopsis.setText(detail.getDescription());
                    // A count of 1200 shows "1200 views".
                    tvView.setText(detail.getTotalViews() + " views");
                    // The rating appears as returned: 4.5 shows "4.5".
                    averageRatingTextView.setText(String.valueOf(detail.getAverageRating()));
                    Glide.with(detailFilmActivity.this).load(detail.getCover()).into(coverImage);
                } else {
                    // A rejected call, a null body and an empty list all give this toast; the
                    // views keep the layout's text.
                    Toast.makeText(detailFilmActivity.this, "Gagal mengambil data", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<ContentDetail>> call, Throwable t) {
                Toast.makeText(detailFilmActivity.this, "Kesalahan jaringan: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
