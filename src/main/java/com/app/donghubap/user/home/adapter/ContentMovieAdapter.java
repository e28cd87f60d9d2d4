/*
 * Presents ContentMovieModel items in a RecyclerView, showing at most visibleItemCount rows from
 * contentList. The limit starts at 6, showMoreItems adds 15 and showLessItems returns it to 6, and
 * both trigger a full refresh. contentList and contentListFull are separate copies holding the
 * same items; the constructor and updateContentList keep them equal, and getFullContentList hands
 * out a further copy. hasItems, hasMoreItemsToShow and shouldShowButton report list state so the
 * caller can show or hide controls. Each row shows title, abbreviated views, episode, rating and
 * Glide-loaded cover, and a tap opens detailFilmActivity with the item's id and the user details.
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
import com.app.donghubap.user.home.model.ContentMovieModel;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ContentMovieAdapter extends RecyclerView.Adapter<ContentMovieAdapter.ContentMovieViewHolder> {

    private List<ContentMovieModel> contentList;
    /**
     * Mirrors contentList; nothing in the adapter filters or reorders either list.
     */
    private List<ContentMovieModel> contentListFull;
    private Context context;
    private String user_id, name, email;

    /**
     * Number of rows on screen; may exceed the list size.
     */
    private int visibleItemCount = 6;

    public ContentMovieAdapter(Context context, List<ContentMovieModel> contentList, String uid, String name, String email) {
        this.context = context;
        this.user_id = uid;
        this.name = name;
        this.email = email;
        this.contentList = new ArrayList<>(contentList != null ? contentList : new ArrayList<>());
        // Copies the already-copied list, so the two lists are distinct objects holding the same
        // items.
        this.contentListFull = new ArrayList<>(this.contentList);
    }

    // Getter untuk contentListFull
    public List<ContentMovieModel> getFullContentList() {
        // A new list on each call, so edits to it do not change the adapter.
        return new ArrayList<>(contentListFull);
    }

    @Override
    public int getItemCount() {
        // Example: with 8 movies the first page shows 6; after showMoreItems the limit becomes 21
        // and all 8 show.
        return Math.min(contentList.size(), visibleItemCount);
    }

    public boolean hasItems() {
        // Looks at the whole list, so it is false only when there are no movies at all.
        return !contentList.isEmpty();
    }

    public boolean hasMoreItemsToShow() {
        // With 8 movies this is true at limit 6 and false at 21.
        return visibleItemCount < contentList.size();
    }


    @Override
    public void onBindViewHolder(@NonNull ContentMovieViewHolder holder, int position) {
        ContentMovieModel content = contentList.get(position);
        holder.titleTextView.setText(content.getTitle());

        int totalViews = content.getViews();
        String formattedViews;
        // Thousands get one decimal and a k suffix; under DecimalFormat's default half-even
        // rounding, 1250 views gives 1.2k in an English locale. Smaller counts print as they are.
        if (totalViews >= 1000) {
            double thousands = totalViews / 1000.0;
            formattedViews = new DecimalFormat("#,##0.0").format(thousands) + "k";
        } else {
            formattedViews = String.valueOf(totalViews);
        }
        holder.viewTextView.setText(formattedViews + " views");

        holder.tvEps.setText("Eps " + content.getEpisode()); // Hanya angka, karakter "Eps " sudah ditambahkan
        holder.tvRating.setText(String.valueOf(content.getRating()));

        Glide.with(context).load(content.getCover()).into(holder.coverImageView);

        holder.itemView.setOnClickListener(v -> {
            try {
                // Throws NumberFormatException for a null or non-numeric id; the catch logs it and
                // nothing opens.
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


    public static class ContentMovieViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;
        TextView viewTextView;
        ImageView coverImageView;
        TextView tvEps, tvRating;  // Tambahkan untuk eps dan rating


        public ContentMovieViewHolder(@NonNull View itemView) {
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
    public ContentMovieViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_episode, parent, false);
        return new ContentMovieViewHolder(view);
    }

    public boolean shouldShowButton() {
        // Fixed check against the first page size of 6, independent of the current limit.
        return contentList.size() > 6;
    }

    public void showLessItems() {
        visibleItemCount = 6;
        notifyDataSetChanged();
    }

    public void showMoreItems() {
        // No upper bound here; getItemCount clamps the row count to the list size.
        visibleItemCount += 15;
        notifyDataSetChanged();
    }

    /**
     * Null is ignored; the current limit is kept across the update.
     */
    public void updateContentList(List<ContentMovieModel> newContentList) {
        if (newContentList != null) {
            // Clear the list and add new data
            contentList.clear();
            contentList.addAll(newContentList);

            // Update contentListFull as well to ensure the full list is updated
            contentListFull.clear();
            contentListFull.addAll(newContentList);

            notifyDataSetChanged();  // Notify the adapter that the data has changed
        }
    }

}
