/*
 * Feeds a RecyclerView search list from ContentView items and narrows it by title as the user
 * types. The constructor copies the input into two lists: contentListFull is the unfiltered source
 * and contentList is what the rows show. filter rebuilds contentList from contentListFull on each
 * call, and updateContentList resets both lists. Each row shows title, abbreviated view count,
 * cover, episode and rating, and a tap opens detailFilmActivity with the numeric content id, the
 * three user strings and the view count. The Context passed in is used both to inflate rows and to
 * start the activity.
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
import com.app.donghubap.user.home.model.ContentView;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ContentAdapterSearch extends RecyclerView.Adapter<ContentAdapterSearch.ContentViewHolder> {

    /**
     * Rows currently shown: either all of contentListFull, or a subset of it kept in the same
     * order.
     */
    private List<ContentView> contentList;
    /**
     * Unfiltered source list; only updateContentList changes it, so filtering never loses items.
     */
    private List<ContentView> contentListFull;
    private Context context;
    /**
     * Stored once and passed unchanged to the detail screen on each tap.
     */
    private String uid, name, email;

    public ContentAdapterSearch(Context context, List<ContentView> contentList, String uid, String name, String email) {
        this.context = context;
        this.uid = uid;
        this.name = name;
        this.email = email;
        // Both lists are copies, so later changes to the caller's list do not reach the adapter; a
        // null list becomes empty.
        this.contentListFull = new ArrayList<>(contentList == null ? new ArrayList<>() : contentList);
        this.contentList = new ArrayList<>(contentList == null ? new ArrayList<>() : contentList);
    }

    /**
     * Matches a case-insensitive substring of the title: query "nar" keeps "Naruto" and "Snare"
     * and drops items with a null title; an empty query restores every item.
     */
    public void filter(String query) {
        Log.d("Filter", "Query: " + query);
        // Clearing first means each call starts again from the full list instead of narrowing the
        // previous result.
        contentList.clear();
        if (query.isEmpty()) {
            contentList.addAll(contentListFull);
            Log.d("Filter", "Menampilkan semua data: " + contentList.size());
        } else {
            for (ContentView item : contentListFull) {
                if (item.getTitle() != null && item.getTitle().toLowerCase().contains(query.toLowerCase())) {
                    contentList.add(item);
                }
            }
            Log.d("Filter", "Menampilkan data yang difilter: " + contentList.size());
        }
        // Full refresh because the filtered set can change at any position.
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        ContentView content = contentList.get(position);
        holder.titleTextView.setText(content.getTitle());

        int totalViews = content.getViews();
        String formattedViews;
        // Counts from 1000 up are shown in thousands with one decimal, using the default locale's
        // separators: 1500 gives 1.5k in an English locale, and 999 stays 999.
        if (totalViews >= 1000) {
            double thousands = totalViews / 1000.0;
            formattedViews = new DecimalFormat("#,##0.0").format(thousands) + "k";
        } else {
            formattedViews = String.valueOf(totalViews);
        }
        holder.viewTextView.setText(formattedViews + " views");

        Glide.with(context).load(content.getCover()).into(holder.coverImageView);

        holder.tvEps.setText("Eps " + content.getEpisode());
        holder.tvRating.setText(String.valueOf(content.getRating()));

        // The listener captures this row's item and totalViews, so a recycled holder gets a new
        // listener on each bind.
        holder.itemView.setOnClickListener(v -> {
            try {
                // A null or non-numeric id throws here; the catch logs it and no screen opens.
                int contentId = Integer.parseInt(content.getContentId());
                Intent intent = new Intent(context, detailFilmActivity.class);
                intent.putExtra("content_id", contentId);
                intent.putExtra("uid", uid);
                intent.putExtra("name", name);
                intent.putExtra("email", email);
                intent.putExtra("total_views", totalViews);
                context.startActivity(intent);
            } catch (NumberFormatException e) {
                Log.e("Error", "content_id bukan angka valid: " + content.getContentId(), e);
            }
        });
    }


    public static class ContentViewHolder extends RecyclerView.ViewHolder {

        TextView titleTextView;
        TextView viewTextView;
        ImageView coverImageView;
        TextView tvEps, tvRating;

        public ContentViewHolder(@NonNull View itemView) {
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
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_allnew_episode, parent, false);
        return new ContentViewHolder(view);
    }

    /**
     * A null list is ignored. Otherwise both lists take the new data, so any active filter is
     * dropped and all items show until filter is called again.
     */
    public void updateContentList(List<ContentView> newContentList) {
        if (newContentList != null) {
            contentList.clear();
            contentList.addAll(newContentList);

            // Update contentListFull juga agar filter tetap bekerja
            contentListFull.clear();
            contentListFull.addAll(newContentList);

            notifyDataSetChanged();
        }
    }

}
