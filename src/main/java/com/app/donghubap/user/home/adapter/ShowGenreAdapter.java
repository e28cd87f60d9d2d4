/*
 * Binds a list of ShowGenreModel items to cards inflated from item_new_episode. Each card shows a
 * title, a shortened view count, a cover image, an episode count and a rating, and a tap opens
 * detailFilmActivity. The subscription type is read once from the UserPrefs preferences in the
 * constructor, and it decides whether a tap starts the detail screen for a result (BASIC) or as a
 * plain start. updateContentList swaps the backing list and redraws every row, and getItemCount
 * and onBindViewHolder read that same list, so positions refer to the current list.
 */
package com.app.donghubap.user.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.app.donghubap.user.home.model.ShowGenreModel;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.List;

public class ShowGenreAdapter extends RecyclerView.Adapter<ShowGenreAdapter.ShowGenreViewHolder> {

    /**
     * Used to inflate rows, load images, read preferences and start activities; when the
     * subscription is BASIC the click handler casts it to Activity, so in that case it must be
     * one.
     */
    private Context context;
    private List<ShowGenreModel> contentList;
    private String user_id;
    private String name;
    private String email;
    private String subscriptionType;
    private String genreName;

    public ShowGenreAdapter(Context context, List<ShowGenreModel> contentList, String user_id, String name, String email, String genreName) {
        this.context = context;
        this.contentList = contentList;
        this.user_id = user_id;
        this.name = name;
        this.email = email;
        this.genreName = genreName; // Save genre name

        // The type is read only here, so a later change to the stored value is not seen until a
        // new adapter is built; a missing key falls back to BASIC and gives the for-result path.
        SharedPreferences prefs = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
        this.subscriptionType = prefs.getString("subscription_type", "BASIC");
    }

    @NonNull
    @Override
    public ShowGenreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_episode, parent, false);
        return new ShowGenreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShowGenreViewHolder holder, int position) {
        // The position indexes whatever list was last set through the constructor or
        // updateContentList.
        ShowGenreModel content = contentList.get(position);

        // This raw count, not the shortened text, is what the click handler later sends as
        // total_views.
        int views = content.getView();
        String formattedViews;
        if (views >= 1000) {
            DecimalFormat df = new DecimalFormat("#,##0.0");
            formattedViews = df.format(views / 1000.0) + "k";
        } else {
            formattedViews = String.valueOf(views);
        }

        // Set the data to the views
        holder.titleTextView.setText(content.getTitle());
        holder.viewTextView.setText(formatViews(content.getView()));

        // Load image using Glide
        Glide.with(context).load(content.getCover()).into(holder.coverImageView);

        String totalEps = "Eps " + content.getTotal_episode();
        holder.tvEps.setText(totalEps);

        holder.tvRating.setText(String.valueOf(content.getRating())); // Set rating

        // Handle item click
        holder.itemView.setOnClickListener(v -> {
            try {
                // The lambda captures the item bound at this moment; when the row is recycled, a
                // later bind sets a new listener, so taps always use the item currently shown.
                int content_id = content.getContent_id();

                // The comparison ignores case, so "basic" also matches, and a null
                // subscriptionType gives false and takes the plain-start branch.
                if ("BASIC".equalsIgnoreCase(subscriptionType)) {
                    // BASIC users open the detail screen for a result
                    Log.d("DEBUG", "Menampilkan Iklan Sebelum Masuk ke DetailFilmActivity");

                    Intent intent = new Intent(context, detailFilmActivity.class);
                    intent.putExtra("content_id", content_id);
                    intent.putExtra("uid", user_id);
                    intent.putExtra("name", name);
                    intent.putExtra("email", email);
                    intent.putExtra("total_views", views);
                    intent.putExtra("subscription_type", subscriptionType);

                    ((Activity) context).startActivityForResult(intent, 100);

                } else {
                    // Go directly to DetailFilmActivity for other subscription types
                    Log.d("DEBUG", "Langsung ke DetailFilmActivity tanpa Iklan");

                    Intent intent = new Intent(context, detailFilmActivity.class);
                    intent.putExtra("content_id", content_id);
                    intent.putExtra("uid", user_id);
                    intent.putExtra("name", name);
                    intent.putExtra("email", email);
                    intent.putExtra("total_views", views);
                    intent.putExtra("subscription_type", subscriptionType);
                    // A plain start, so nothing is returned to the caller when the detail screen
                    // closes.
                    context.startActivity(intent);
                }

            } catch (NumberFormatException e) {
                // Ignored
            }
        });
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    // Method to format views for the TextView
    private String formatViews(int views) {
        if (views >= 1000) {
            DecimalFormat df = new DecimalFormat("#,##0.0");
            return df.format(views / 1000.0) + "k";
        } else {
            return String.valueOf(views);
        }
    }

    /**
     * The caller's list reference is stored as is, and notifyDataSetChanged rebinds every visible
     * row without item animations.
     */
    public void updateContentList(List<ShowGenreModel> newList) {
        this.contentList = newList; // Update the content list
        notifyDataSetChanged(); // Notify the adapter to refresh
    }

    /**
     * Looks up the five child views once per inflated row, so that binding a recycled row does not
     * search the layout again.
     */
    public class ShowGenreViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;
        TextView viewTextView;
        ImageView coverImageView;
        TextView tvEps;
        TextView tvRating;

        public ShowGenreViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.tvTitle);
            viewTextView = itemView.findViewById(R.id.tvView);
            coverImageView = itemView.findViewById(R.id.coverImageView);
            tvEps = itemView.findViewById(R.id.tvEps);
            tvRating = itemView.findViewById(R.id.tvRating); // Get the rating TextView
        }
    }
}
