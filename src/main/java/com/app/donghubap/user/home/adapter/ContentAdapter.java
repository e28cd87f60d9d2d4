/*
 * Shows content items as cards with title, episode, rating, a compact view count, a cover image
 * and a looping "new" animation when the status is "aktif". Tapping a card opens
 * detailFilmActivity with the content id, the user details and the view count. The adapter keeps
 * its own copies of the given list, and getItemCount caps the rows at visibleItemCount, which
 * showMoreItems raises by nine and showLessItems resets to six. hasMoreItemsToShow and
 * shouldShowButton let the caller decide whether to offer those actions.
 */
package com.app.donghubap.user.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.donghubap.R;
import com.app.donghubap.user.home.activity.detailFilmActivity;
import com.app.donghubap.user.home.model.ContentView;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder> {

    private String user_id, name, email;
    private Context context;
    private List<ContentView> contentList;
    private List<ContentView> contentListFull; // Full list of items
    /**
     * Starts at 6; each showMoreItems call then gives 15, 24 and so on.
     */
    private int visibleItemCount = 6; // Initial number of visible items


    public ContentAdapter(Context context, List<ContentView> contentList,
                          String user_id, String name, String email) {
        this.context = context;
        this.user_id = user_id;
        this.name = name;
        this.email = email;
        // Both lists are fresh copies, so a null argument becomes an empty list and later updates
        // leave the caller's list untouched.
        this.contentListFull = new ArrayList<>(contentList != null ? contentList : new ArrayList<>()); // Initialize full list
        this.contentList = new ArrayList<>(contentList != null ? contentList : new ArrayList<>());
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_episode, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        ContentView content = contentList.get(position);

        // Mengatur data lainnya
        holder.titleTextView.setText(content.getTitle());
        holder.tvEps.setText("Eps " + content.getEpisode());
        holder.tvRating.setText(String.valueOf(content.getRating()));

        // Mengatur tampilan total_views
        int totalViews = content.getViews();
        // Counts of 1000 or more are shown in thousands with one decimal and default-locale
        // grouping; in a locale using a dot, 1500 becomes "1.5k". Smaller counts are printed as
        // they are.
        String formattedViews;
        if (totalViews >= 1000) {
            DecimalFormat df = new DecimalFormat("#,##0.0");
            formattedViews = df.format(totalViews / 1000.0) + "k";
        } else {
            formattedViews = String.valueOf(totalViews);
        }
        holder.viewTextView.setText(formattedViews + " views");

        // Menggunakan Glide untuk memuat gambar
        Glide.with(context)
                .load(content.getCover())
                .into(holder.coverImageView);

        // Mengatur animasi Lottie berdasarkan status
        if ("aktif".equals(content.getStatus())) {
            holder.rlneweps.setVisibility(View.VISIBLE);
            try {
                holder.lottieAnimationView.setAnimation("new2.json");
                holder.lottieAnimationView.loop(true);
                holder.lottieAnimationView.playAnimation();
            } catch (Exception e) {
                Log.e("LottieError", "Gagal memuat animasi: ", e);
            }
        } else {
            holder.rlneweps.setVisibility(View.GONE);
            holder.lottieAnimationView.cancelAnimation();
        }

        // Mengatur klik untuk membuka aktivitas detail dan mengirimkan content_id serta total_views
        holder.itemView.setOnClickListener(v -> {
            try {
                // The id is stored as a string and must parse as an int; otherwise the tap is only
                // logged and nothing opens.
                int contentId = Integer.parseInt(content.getContentId());

                Intent intent = new Intent(context, detailFilmActivity.class);
                intent.putExtra("content_id", contentId);
                intent.putExtra("uid", user_id);
                intent.putExtra("name", name);
                intent.putExtra("email", email);
                intent.putExtra("total_views", totalViews);

                context.startActivity(intent);
            } catch (NumberFormatException e) {
                Log.e("Error", "content_id bukan angka valid: " + content.getContentId(), e);
            }
        });
    }

    @Override
    public int getItemCount() {
        // With 20 items and the limit at 15, this gives 15 rows.
        return Math.min(contentList.size(), visibleItemCount);
    }

    public void showMoreItems() {
        visibleItemCount += 9;
        notifyDataSetChanged();
    }

    public void showLessItems() {
        visibleItemCount = 6;
        notifyDataSetChanged();
    }

    public boolean hasMoreItemsToShow() {
        // Compares the limit, not the row count, with the list size: with 20 items, limits of 6
        // and 15 give true and 24 gives false.
        return visibleItemCount < contentList.size();
    }

    public boolean shouldShowButton() {
        // Uses the fixed initial limit of 6, so the button shows whenever the list holds more than
        // the first batch.
        return contentList.size() > 6;
    }

    /**
     * A null list is ignored. Otherwise both copies are replaced and all rows are rebound, while
     * visibleItemCount keeps its current value.
     */
    public void updateContentList(List<ContentView> newContentList) {
        if (newContentList != null) {
            contentList.clear();
            contentList.addAll(newContentList);

            contentListFull.clear();
            contentListFull.addAll(newContentList);

            notifyDataSetChanged(); // Refresh tampilan
        }
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView, viewTextView, tvEps, tvRating;
        ImageView coverImageView;
        LottieAnimationView lottieAnimationView;
        RelativeLayout rlneweps;


        public ContentViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.tvTitle);
            viewTextView = itemView.findViewById(R.id.tvView);
            coverImageView = itemView.findViewById(R.id.coverImageView);
            tvEps = itemView.findViewById(R.id.tvEps);
            tvRating = itemView.findViewById(R.id.tvRating);
            lottieAnimationView = itemView.findViewById(R.id.lottieAnimationView);
            rlneweps = itemView.findViewById(R.id.rlneweps);

        }
    }

}
