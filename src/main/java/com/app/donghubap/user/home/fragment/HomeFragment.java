package com.app.donghubap.user.home.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.donghubap.R;
import com.app.donghubap.SessionManager;
import com.app.donghubap.user.home.adapter.ContentAdapter;
import com.app.donghubap.user.home.adapter.ContentAllPopulerAdapter;
import com.app.donghubap.user.home.adapter.ContentCompleteAdapter;
import com.app.donghubap.user.home.adapter.ContentDracinAdapter;
import com.app.donghubap.user.home.adapter.ContentGenreAdapter;
import com.app.donghubap.user.home.adapter.ContentMovieAdapter;
import com.app.donghubap.user.home.model.ContentGenre;
import com.app.donghubap.util.ApiService;
import com.app.donghubap.util.RetrofitInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home tab: the latest episodes, popular shows, completed shows, movies, Chinese dramas and
 * genres, each list filled by its own network call. The four paged lists have a more/less control.
 */
public class HomeFragment extends Fragment {

    /**
     * The genre adapter's own list; it is refilled in place, never replaced.
     */
    private final List<ContentGenre> genres = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // requireContext throws unless the fragment is attached, which holds while the view is
        // created.
        SessionManager sessionManager = new SessionManager(requireContext());
        String uid = sessionManager.getUserUid();
        String name = sessionManager.getUserName();
        String email = sessionManager.getUserEmail();
        ApiService apiService = RetrofitInstance.getRetrofitInstance().create(ApiService.class);

        // Each adapter starts empty and is filled when its reply arrives.
        ContentAdapter latestAdapter = new ContentAdapter(requireContext(), new ArrayList<>(), uid, name, email);
        grid(view, R.id.recyclerviewEpsTerbaru).setAdapter(latestAdapter);
        // Wired before the load; its visibility is set only once the adapter holds data.
        TextView latestMore = moreLess(view, R.id.idButtonShowTerbaru, latestAdapter::hasMoreItemsToShow, latestAdapter::showMoreItems, latestAdapter::showLessItems);
        // The six calls run at once and fill their lists in whatever order the replies arrive.
        load(apiService.getLatestEpisodes(), body -> {
            // This reply wraps its list in a data field; the other replies are bare lists.
            latestAdapter.updateContentList(body.data);
            // Until a reply arrives, the control keeps the visibility the layout gives it.
            latestMore.setVisibility(latestAdapter.shouldShowButton() ? View.VISIBLE : View.GONE);
        });

        ContentAllPopulerAdapter populerAdapter = new ContentAllPopulerAdapter(requireContext(), new ArrayList<>(), uid, name, email);
        grid(view, R.id.recyclerviewPopuler).setAdapter(populerAdapter);
        // The popular list has no more/less control.
        load(apiService.getContentPopuler(), populerAdapter::updateContentList);

        ContentCompleteAdapter completeAdapter = new ContentCompleteAdapter(requireContext(), new ArrayList<>(), uid, name, email);
        grid(view, R.id.recyclerviewComplete).setAdapter(completeAdapter);
        TextView completeMore = moreLess(view, R.id.idButtonShowComplete, completeAdapter::hasMoreItemsToShow, completeAdapter::showMoreItems, completeAdapter::showLessItems);
        load(apiService.getContentComplete(), body -> {
            completeAdapter.updateContentList(body);
            completeMore.setVisibility(completeAdapter.shouldShowButton() ? View.VISIBLE : View.GONE);
        });

        ContentMovieAdapter movieAdapter = new ContentMovieAdapter(requireContext(), new ArrayList<>(), uid, name, email);
        grid(view, R.id.recyclerviewMovie).setAdapter(movieAdapter);
        TextView movieMore = moreLess(view, R.id.idButtonShowMovie, movieAdapter::hasMoreItemsToShow, movieAdapter::showMoreItems, movieAdapter::showLessItems);
        load(apiService.getContentMovie(), body -> {
            movieAdapter.updateContentList(body);
            movieMore.setVisibility(movieAdapter.shouldShowButton() ? View.VISIBLE : View.GONE);
        });

        ContentDracinAdapter dracinAdapter = new ContentDracinAdapter(requireContext(), new ArrayList<>(), uid, name, email);
        grid(view, R.id.recyclerviewDracin).setAdapter(dracinAdapter);
        TextView dracinMore = moreLess(view, R.id.idButtonShowDracin, dracinAdapter::hasMoreItemsToShow, dracinAdapter::showMoreItems, dracinAdapter::showLessItems);
        load(apiService.getContentDracin(), body -> {
            dracinAdapter.updateContentList(body);
            dracinMore.setVisibility(dracinAdapter.shouldShowButton() ? View.VISIBLE : View.GONE);
        });

        // The genre adapter keeps this list itself, so a reply refills it in place.
        ContentGenreAdapter genreAdapter = new ContentGenreAdapter(requireContext(), genres, uid, name, email);
        RecyclerView genreList = view.findViewById(R.id.recyclerViewGenre);
        genreList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        genreList.setAdapter(genreAdapter);
        load(apiService.getContentGenres(), body -> {
            // Cleared and refilled in place, because the adapter holds this same list.
            genres.clear();
            genres.addAll(body);
            genreAdapter.notifyDataSetChanged();
        });
        return view;
    }

    private RecyclerView grid(View view, int id) {
        RecyclerView recyclerView = view.findViewById(id);
        // Three items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        return recyclerView;
    }

    /** The list's more/less control: shows more while there is more to show, else shows less. */
    private TextView moreLess(View view, int id, BooleanSupplier hasMore, Runnable more, Runnable less) {
        TextView button = view.findViewById(id);
        button.setOnClickListener(v -> {
            // One control does both: it shows more while there is more to show, else shows less.
            if (hasMore.getAsBoolean()) more.run(); else less.run();
            // The label reflects the state after the click: "Less" once everything is shown,
            // "More" otherwise.
            button.setText(hasMore.getAsBoolean() ? "More" : "Less");
        });
        return button;
    }

    /** Hands a successful reply's body on; a failed call or an empty body is only logged. */
    private <T> void load(Call<T> call, Consumer<T> onBody) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
                if (response.isSuccessful() && response.body() != null) {
                    onBody.accept(response.body());
                } else {
                    // A rejected call or an empty body is logged with its address and code; the
                    // list stays as it was.
                    Log.e("HomeFragment", "Gagal memuat " + call.request().url() + ": " + response.code());
                }
            }

            @Override
            public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
                // A network failure is logged with its address and the exception.
                Log.e("HomeFragment", "Gagal memuat " + call.request().url(), t);
            }
        });
    }
}
