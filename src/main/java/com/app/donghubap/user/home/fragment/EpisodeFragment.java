package com.app.donghubap.user.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.donghubap.R;
import com.app.donghubap.user.home.activity.VideoPlayerActivityNew;
import com.app.donghubap.user.home.model.Episode;
import com.app.donghubap.user.home.model.Season;
import com.app.donghubap.util.ApiService;
import com.app.donghubap.util.RetrofitInstance;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The episodes tab of the detail screen: every season's episodes in one list, season by season.
 * Its arguments come from TabAdapter.
 */
public class EpisodeFragment extends Fragment {

    private int contentId;
    private String uid;
    private String name;
    private String email;
    private String subscriptionType;
    private String foto;
    private int totalViews;
    private final List<Episode> episodeList = new ArrayList<>();
    private EpisodeAdapter episodeAdapter;

    /**
     * The framework recreates the fragment through this empty constructor; everything else comes
     * from the arguments.
     */
    public EpisodeFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_episode, container, false);

        Bundle args = getArguments();
        // Without arguments the content id stays 0 and the strings null.
        if (args != null) {
            // These keys must match the ones TabAdapter puts in the arguments.
            contentId = args.getInt("content_id", 0);
            uid = args.getString("uid");
            name = args.getString("name");
            email = args.getString("email");
            subscriptionType = args.getString("subscription_type");
            foto = args.getString("foto");
            totalViews = args.getInt("total_views", 0);
        }

        RecyclerView rvEpisodesFragment = view.findViewById(R.id.rvEpisodesFragment);
        rvEpisodesFragment.setLayoutManager(new LinearLayoutManager(getContext()));
        episodeAdapter = new EpisodeAdapter();
        rvEpisodesFragment.setAdapter(episodeAdapter);

        // Runs each time the view is created, so coming back to the tab loads the episodes again.
        loadEpisodes();
        return view;
    }

    private void loadEpisodes() {
        ApiService apiService = RetrofitInstance.getRetrofitInstance().create(ApiService.class);

        // The uid is sent along with the show's content id.
        apiService.getEpisode(contentId, uid).enqueue(new Callback<List<Season>>() {
            @Override
            public void onResponse(Call<List<Season>> call, Response<List<Season>> response) {
                // A reply after the fragment is detached is dropped, since the toast and the list
                // need a live context.
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    // Seasons are flattened in the server's order: 3 episodes of season 1 then 2
                    // of season 2 give 5 rows, the first three labelled Season 1.
                    episodeList.clear();
                    for (Season season : response.body()) {
                        // A season without the episodes key has a null list.
                        if (season.getEpisodes() != null) episodeList.addAll(season.getEpisodes());
                    }
                    episodeAdapter.notifyDataSetChanged();
                } else {
                    // On a rejected call the list keeps its rows.
                    Toast.makeText(getContext(), "Gagal mengambil episode", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<Season>> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Kesalahan jaringan: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A tapped episode opens its comments screen with the show's content id, the user and the
     * episode.
     */
    private void openEpisode(Episode episode) {
        Log.d("EpisodeFragment", "episode_id " + episode.getEpisodeId() + " dipilih");
        // Passed as Serializable, since VideoPlayerActivityNew reads it with getSerializableExtra
        // and casts it back.
        startActivity(new Intent(getContext(), VideoPlayerActivityNew.class).putExtra("content_id", contentId)
                .putExtra("uid", uid).putExtra("subscription_type", subscriptionType).putExtra("episode", episode));
    }

    /**
     * An inner class, so it reads the fragment's episodeList and opens episodes through the
     * fragment.
     */
    private class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_episode, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Episode episode = episodeList.get(position);
            // Season number 2 shows "Season 2".
            holder.tvSeason.setText("Season " + episode.getSeasonNumber());
            holder.tvTitle.setText(episode.getTitle());
            // Set on every bind with this row's episode, so a recycled row opens the right one.
            holder.itemView.setOnClickListener(v -> openEpisode(episode));
        }

        @Override
        public int getItemCount() {
            return episodeList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvSeason;
            TextView tvTitle;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvSeason = itemView.findViewById(R.id.tvSeason);
                tvTitle = itemView.findViewById(R.id.tvTitle);
            }
        }
    }
}
