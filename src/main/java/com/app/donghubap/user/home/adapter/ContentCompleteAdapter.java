/*
 * Lists ContentCompleteModel items in a RecyclerView that shows only the first visibleItemCount
 * rows and grows page by page on request. getItemCount caps the row count at that limit;
 * showMoreItems raises it by 15 and showLessItems puts it back to 6, each followed by a full
 * refresh. shouldShowButton, hasMoreItemsToShow and hasItems let the caller decide whether to show
 * a toggle or an empty state. contentListFull mirrors contentList and is handed out only as a
 * copy. Tapping a row opens detailFilmActivity with the parsed content id, user details and view
 * count.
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
import com.app.donghubap.user.home.model.ContentCompleteModel;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ContentCompleteAdapter extends RecyclerView.Adapter<ContentCompleteAdapter.ContentCompleteViewHolder> {

    private List<ContentCompleteModel> contentList;
    /**
     * The constructor and updateContentList keep this equal to contentList; nothing in the adapter
     * filters contentList.
     */
    private List<ContentCompleteModel> contentListFull;
    private Context context;
    private String user_id, name, email;

    /**
     * Row limit; it may exceed the list size, since getItemCount takes the minimum.
     */
    private int visibleItemCount = 6;

    public ContentCompleteAdapter(Context context, List<ContentCompleteModel> contentList, String uid, String name, String email) {
        this.context = context;
        this.user_id = uid;
        this.name = name;
        this.email = email;
        this.contentList = new ArrayList<>(contentList != null ? contentList : new ArrayList<>());
        this.contentListFull = new ArrayList<>(this.contentList);
    }

    /**
     * Returns a fresh copy, so callers cannot change the adapter's data.
     */
    public List<ContentCompleteModel> getFullContentList() {
        return new ArrayList<>(contentListFull);
    }

    @Override
    public int getItemCount() {
        // Example: 30 items with limit 6 show 6 rows; after one showMoreItems the limit is 21 and
        // 21 show; after another it is 36 and all 30 show.
        return Math.min(contentList.size(), visibleItemCount);
    }

    /**
     * Checks the whole list, so it can be true even while the limit hides rows.
     */
    public boolean hasItems() {
        return !contentList.isEmpty();
    }

    public boolean hasMoreItemsToShow() {
        // With 30 items this is true at limits 6 and 21 and false at 36.
        return visibleItemCount < contentList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ContentCompleteViewHolder holder, int position) {
        ContentCompleteModel content = contentList.get(position);
        holder.titleTextView.setText(content.getTitle());

        int totalViews = content.getViews();
        String formattedViews;
        if (totalViews >= 1000) {
            double thousands = totalViews / 1000.0;
            formattedViews = new DecimalFormat("#,##0.0").format(thousands) + "k";
        } else {
            formattedViews = String.valueOf(totalViews);
        }
        holder.viewTextView.setText(formattedViews + " views");

        holder.tvEps.setText("Eps " + content.getEpisode()); // Hanya angka, karakter "Eps " sudah ditambahkan
        holder.tvRating.setText(String.valueOf(content.getRating())); // Hanya nilai numerik

        Glide.with(context).load(content.getCover()).into(holder.coverImageView);

        holder.itemView.setOnClickListener(v -> {
            try {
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

    public static class ContentCompleteViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;
        TextView viewTextView;
        ImageView coverImageView;
        TextView tvEps, tvRating;  // Tambahkan untuk eps dan rating

        public ContentCompleteViewHolder(@NonNull View itemView) {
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
    public ContentCompleteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_episode, parent, false);
        return new ContentCompleteViewHolder(view);
    }

    /**
     * Compares with the initial page size of 6, not with the current limit, so it stays true after
     * all items are shown.
     */
    public boolean shouldShowButton() {
        return contentList.size() > 6;
    }

    public void showLessItems() {
        visibleItemCount = 6;
        notifyDataSetChanged();
    }

    /**
     * No upper bound is applied here; getItemCount keeps the row count within the list.
     */
    public void showMoreItems() {
        visibleItemCount += 15;
        notifyDataSetChanged();
    }

    /**
     * Replaces both lists but keeps the current limit, so the same number of rows stays visible if
     * the new list is long enough.
     */
    public void updateContentList(List<ContentCompleteModel> newContentList) {
        if (newContentList != null) {
            contentList.clear();
            contentList.addAll(newContentList);
            contentListFull.clear();
            contentListFull.addAll(newContentList);
            notifyDataSetChanged();
        }
    }
}
