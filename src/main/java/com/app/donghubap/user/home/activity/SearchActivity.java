/*
 * Lets the user search content shown in a four-column grid. onCreate passes the launching intent's
 * uid, name and email to the adapter, starts one asynchronous fetch of the searchable list and
 * attaches a text watcher. The fetched list replaces the adapter's contents when it arrives. Each
 * keystroke hands the current text to the adapter's filter, so filtering works on whatever the
 * adapter holds at that moment, which is an empty list until the fetch succeeds.
 */
package com.app.donghubap.user.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.donghubap.R;
import com.app.donghubap.user.home.adapter.ContentAdapterSearch;
import com.app.donghubap.user.home.model.ContentView;
import com.app.donghubap.util.ApiService;
import com.app.donghubap.util.RetrofitInstance;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private EditText searchInput;
    private ContentAdapterSearch contentAdapterSearch;
    private ImageView idArrowBack;

    /**
     * Fetches all searchable items in a single call that takes no query. A failed HTTP status or a
     * null body shows a toast and leaves the adapter's contents as they were.
     */
    private void loadContentFromApi() {
        ApiService apiService = RetrofitInstance.getRetrofitInstance().create(ApiService.class);

        Call<List<ContentView>> call = apiService.getSearchView();

        call.enqueue(new Callback<List<ContentView>>() {
            @Override
            public void onResponse(Call<List<ContentView>> call, Response<List<ContentView>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<ContentView> contentViewList = response.body();
                    contentAdapterSearch.updateContentList(contentViewList);  // Update data ke adapter
                } else {
                    Toast.makeText(SearchActivity.this, "Gagal mengambil data", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<ContentView>> call, Throwable t) {
                // Covers network errors and other request failures; the toast includes the
                // throwable's message text.
                Toast.makeText(SearchActivity.this, "Kesalahan jaringan: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        recyclerView = findViewById(R.id.recyclerView);
        searchInput = findViewById(R.id.searchEditText);
        idArrowBack = findViewById(R.id.idArrowBack);

        Intent intent = getIntent();
        String user_id = intent.getStringExtra("uid");
        String name = intent.getStringExtra("name");
        String email = intent.getStringExtra("email");

        idArrowBack.setOnClickListener(v -> {
            finish();
        });

        // The adapter starts with an empty list so the grid can be attached before the request
        // returns. The user fields are passed on exactly as read and may be null if the intent
        // lacked them.
        contentAdapterSearch = new ContentAdapterSearch(this, new ArrayList<>(),
                user_id, name, email);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(contentAdapterSearch);
        loadContentFromApi();

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change with the whole current text, including an empty string
                // after the field is cleared.
                contentAdapterSearch.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }
}
