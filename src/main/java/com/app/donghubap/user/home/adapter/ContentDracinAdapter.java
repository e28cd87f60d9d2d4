/*
 * Shows ContentDracinModel items in a RecyclerView with a growing row limit: 6 at first, 15 more
 * for each showMoreItems, and back to 6 on showLessItems. getItemCount returns the smaller of the
 * list size and that limit, so positions passed to onBindViewHolder always fall within the list.
 * Callers query shouldShowButton and hasMoreItemsToShow to drive a more/less control. The adapter
 * keeps a single list, copied in the constructor and replaced by updateContentList. Each row shows
 * title, abbreviated views, episode, rating and cover, and a tap opens detailFilmActivity.
 */
package com.app.donghubap.user.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.donghubap.R;
import com.app.donghubap.user.home.activity.detailFilmActivity;
import com.app.donghubap.user.home.model.ContentDracinModel;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ContentDracinAdapter extends RecyclerView.Adapter<ContentDracinAdapter.ContentDracinViewHolder> {

    private List<ContentDracinModel> contentList;
    private Context context;
    private String user_id, name, email;

    /**
     * Starts at one page of 6 rows; only the show methods change it.
     */
    private int visibleItemCount = 6;


    public ContentDracinAdapter(Context context, List<ContentDracinModel> contentList, String uid, String name, String email) {
        this.context = context;
        this.user_id = uid;  // Set user_id
        this.name = name;    // Set name
        this.email = email;
        // Copy of the input; null yields an empty list.
        this.contentList = new ArrayList<>(contentList == null ? new ArrayList<>() : contentList);

    }

    @Override
    public int getItemCount() {
        // Example: 10 items at limit 6 give 6 rows; after showMoreItems the limit is 21 and all 10
        // show.
        return Math.min(contentList.size(), visibleItemCount);
    }

    /**
     * False once the limit reaches the list size, e.g. 10 items at limit 21.
     */
    public boolean hasMoreItemsToShow() {
        return visibleItemCount < contentList.size();
    }


    @Override
    public void onBindViewHolder(@NonNull ContentDracinViewHolder holder, int position) {
        ContentDracinModel content = contentList.get(position);
        holder.titleTextView.setText(content.getTitle());

        int totalViews = content.getViews();
        String formattedViews;
        // Values of 1000 and above become thousands with one decimal and a k suffix; the pattern
        // always prints one fraction digit, so 2000 gives 2.0k in an English locale.
        if (totalViews >= 1000) {
            double thousands = totalViews / 1000.0;
            formattedViews = new DecimalFormat("#,##0.0").format(thousands) + "k";
        } else {
            formattedViews = String.valueOf(totalViews);
        }
        holder.viewTextView.setText(formattedViews + " views");

        holder.tvEps.setText("Eps " + content.getEpisode());
        holder.tvRating.setText(String.valueOf(content.getRating()));

        Glide.with(context).load(content.getCover()).into(holder.coverImageView);

        holder.itemView.setOnClickListener(v -> {
            try {
                // A null or non-numeric id raises NumberFormatException, which is logged, so no
                // screen opens.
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

    public static class ContentDracinViewHolder extends RecyclerView.ViewHolder {

        TextView titleTextView;
        TextView viewTextView;
        ImageView coverImageView;
        TextView tvEps, tvRating;  // Tambahkan untuk eps dan rating

        public ContentDracinViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.tvTitle);
            viewTextView = itemView.findViewById(R.id.tvView);
            coverImageView = itemView.findViewById(R.id.coverImageView);
            tvEps = itemView.findViewById(R.id.tvEps);
            tvRating = itemView.findViewById(R.id.tvRating);
        }
    }

    @NonNull
    @Override
    public ContentDracinViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_episode, parent, false);
        return new ContentDracinViewHolder(view);
    }

    /**
     * True whenever the list holds more than one page, whatever the current limit.
     */
    public boolean shouldShowButton() {
        return contentList.size() > 6;
    }

    public void showLessItems() {
        // The limit resets to the first page and the shown rows shrink with it.
        visibleItemCount = 6;
        notifyDataSetChanged();
    }

    public void showMoreItems() {
        // The limit may pass the list size; getItemCount clamps it.
        visibleItemCount += 15;
        notifyDataSetChanged();
    }

    /**
     * Null is ignored. The limit is not reset, so a shorter list simply shows all its rows.
     */
    public void updateContentList(List<ContentDracinModel> newContentList) {
        if (newContentList != null) {
            contentList.clear();
            contentList.addAll(newContentList);
            Log.d("ContentCompleteAdapter", "Content list size after update: " + newContentList.size());
            notifyDataSetChanged();
        }
    }

}
