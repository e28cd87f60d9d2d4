package com.app.donghubap.user.home.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.donghubap.R;
import com.app.donghubap.user.home.adapter.ShowGenreAdapter;
import com.app.donghubap.user.home.model.ShowGenreModel;
import com.app.donghubap.util.ApiService;
import com.app.donghubap.util.RetrofitInstance;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One genre's shows, asked for by the content ids the genre list sent.
 */
public class GenreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genre);

        // The user's uid, name and email are handed to the adapter unchanged.
        String uid = getIntent().getStringExtra("uid");
        String name = getIntent().getStringExtra("name");
        String email = getIntent().getStringExtra("email");
        // Sent as the single string the genre list passed; the server reads the ids out of it.
        String contentIds = getIntent().getStringExtra("content_ids");
        String genreName = getIntent().getStringExtra("genre_name");

        TextView header = findViewById(R.id.idGenreHeader);
        header.setText(genreName);

        // The adapter starts empty and is filled by the reply.
        ShowGenreAdapter adapter = new ShowGenreAdapter(this, new ArrayList<>(), uid, name, email, genreName);
        RecyclerView recyclerView = findViewById(R.id.recyclerviewShowGenre);
        // Three shows per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);

        JsonObject json = new JsonObject();
        json.addProperty("content_ids", contentIds);
        // The body is {"content_ids": value}; a missing extra gives {"content_ids":null}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        ApiService apiService = RetrofitInstance.getRetrofitInstance().create(ApiService.class);
        apiService.getContentByGenre(body).enqueue(new Callback<List<ShowGenreModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<ShowGenreModel>> call, @NonNull Response<List<ShowGenreModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    adapter.updateContentList(response.body());
                } else {
                    // A rejected call is logged with its HTTP code and the grid stays empty.
                    Log.e("GenreActivity", "Gagal memuat genre: " + response.code());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ShowGenreModel>> call, @NonNull Throwable t) {
                Log.e("GenreActivity", "Gagal memuat genre", t);
            }
        });
    }
}
