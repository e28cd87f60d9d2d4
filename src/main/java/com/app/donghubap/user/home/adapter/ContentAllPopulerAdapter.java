/*
 * Shows ContentPopulerModel items in a RecyclerView with no paging or filtering, one row per list
 * element. The constructor copies the list, updateContentList replaces its contents, and each
 * change triggers a full rebind. Each row shows title, abbreviated view count, Glide-loaded cover,
 * episode and rating. A tap opens detailFilmActivity with the parsed content id, the stored user
 * strings and the view count. Rows use the item_allnew_episode layout, inflated with the adapter's
 * Context.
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
import com.app.donghubap.user.home.model.ContentPopulerModel;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ContentAllPopulerAdapter extends RecyclerView.Adapter<ContentAllPopulerAdapter.ContentViewHolder> {

    private List<ContentPopulerModel> contentList;
    private Context context;
    /**
     * Stored once and copied into every detail intent.
     */
    private String uid, name, email;

    public ContentAllPopulerAdapter(Context context, List<ContentPopulerModel> contentList, String uid, String name, String email) {
        this.context = context;
        this.uid = uid;
        this.name = name;
        this.email = email;
        // The adapter keeps its own copy, so the caller's list can change without affecting the
        // rows; null becomes empty.
        this.contentList = new ArrayList<>(contentList == null ? new ArrayList<>() : contentList);
    }


    @Override
    public int getItemCount() {
        return contentList.size(); // Tampilkan sesuai ukuran list
    }


    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        ContentPopulerModel content = contentList.get(position);
        holder.titleTextView.setText(content.getTitle());

        int totalViews = content.getViews();
        String formattedViews;
        // From 1000 views up the count is divided by 1000 and given one decimal with locale
        // separators, e.g. 25400 gives 25.4k in an English locale; below that the plain number is
        // used.
        if (totalViews >= 1000) {
            double thousands = totalViews / 1000.0;
            formattedViews = new DecimalFormat("#,##0.0").format(thousands) + "k";
        } else {
            formattedViews = String.valueOf(totalViews);
        }
        holder.viewTextView.setText(formattedViews + " views");

        // Load gambar cover menggunakan Glide
        Glide.with(context).load(content.getCover()).into(holder.coverImageView);

        holder.tvEps.setText("Eps " + content.getEpisode());
        holder.tvRating.setText(String.valueOf(content.getRating()));

        // Add OnClickListener to navigate to detail_film activity
        holder.itemView.setOnClickListener(v -> {
            try {
                // Parsing fails with NumberFormatException for a null or non-numeric id; the catch
                // logs it and the tap does nothing else.
                int contentId = Integer.parseInt(content.getContentId());
                Intent intent = new Intent(context, detailFilmActivity.class);
                intent.putExtra("content_id", contentId);
                intent.putExtra("uid", uid);
                intent.putExtra("name", name);
                intent.putExtra("email", email);
                // Sends the raw count, not the formatted text.
                intent.putExtra("total_views", totalViews);
                context.startActivity(intent);
            } catch (NumberFormatException e) {
                Log.e("Error", "content_id bukan angka valid: " + content.getContentId(), e);
            }
        });
    }


    /**
     * Looks up the five child views of a row once, so binding does not repeat the findViewById
     * calls.
     */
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
     * Null input leaves the current rows in place.
     */
    public void updateContentList(List<ContentPopulerModel> newContentList) {
        if (newContentList != null) {
            // Bersihkan contentList yang lama dan tambahkan data yang baru
            contentList.clear();
            contentList.addAll(newContentList);
            notifyDataSetChanged();  // Memberitahu adapter bahwa data telah berubah
        }
    }
}
