/*
 * Shows KamisModel entries as item_jadwal rows in a RecyclerView and opens detailFilmActivity when
 * a row is tapped. The adapter keeps its own copy of the list, and updateContentList and clearData
 * modify it and then call notifyDataSetChanged, so all rows rebind. onBindViewHolder sets the text
 * and the Glide cover, then picks one of three banner layouts and the matching Lottie animations
 * from the status string. The stored user_id, name and email serve only as extras on the launch
 * intent.
 */
package com.app.donghubap.user.jadwal.adapter;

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
import com.app.donghubap.user.jadwal.model.KamisModel;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class KamisAdapter extends RecyclerView.Adapter<KamisAdapter.ContentViewHolder> {

    private List<KamisModel> contentList;
    private Context context;
    private String user_id, name, email;

    public KamisAdapter(Context context, List<KamisModel> contentList, String user_id, String name, String email) {
        this.context = context;
        this.user_id = user_id;
        this.name = name;
        this.email = email;
        // The copy isolates the adapter from later edits to the caller's list. A null list becomes
        // an empty one, so getItemCount reports 0 rather than throwing.
        this.contentList = (contentList != null) ? new ArrayList<>(contentList) : new ArrayList<>();
    }

    public void clearData() {
        contentList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        KamisModel content = contentList.get(position);

        holder.titleTextView.setText(content.getTitle());

        int viewCount = content.getViews();
        String formattedViews;
        // From 1000 up, the count is divided by 1000 and printed with one decimal plus "k": 15670
        // gives 15.67 and shows "15.7k", while 999 shows "999". The separators follow the default
        // locale.
        if (viewCount >= 1000) {
            DecimalFormat df = new DecimalFormat("#,##0.0");
            formattedViews = df.format(viewCount / 1000.0) + "k";
        } else {
            formattedViews = String.valueOf(viewCount);
        }

        holder.viewTextView.setText(formattedViews + " views");
        Glide.with(context).load(content.getCover()).into(holder.coverImageView);

        holder.tvEps.setText("Episode " + content.getEpisode());
        holder.tvRating.setText(String.valueOf(content.getRating()));

        // Logika untuk menampilkan RelativeLayout berdasarkan status dari KamisModel
        String status = content.getStatus();
        // Every branch sets all three banners and cancels the animations it does not use, because
        // the holder may be recycled from a row with another status. Matching is exact and
        // case-sensitive, so "Aktif" falls to the final branch.
        if ("aktif".equals(status)) {
            holder.rlneweps.setVisibility(View.VISIBLE);
            holder.rlwaiting.setVisibility(View.GONE);
            holder.rllate.setVisibility(View.GONE);

            // Loads and loops all three animations by asset name, even the yellow and red ones
            // whose layouts stay hidden. An exception from any call is logged, and the calls after
            // it in this block are skipped.
            try {
                holder.lottieAnimationView.setAnimation("new_update.json");
                holder.lottieAnimationView.loop(true);
                holder.lottieAnimationView.playAnimation();

                // Animasi kuning
                holder.lottieAnimationViewYellow.setAnimation("btn_yellow.json");
                holder.lottieAnimationViewYellow.loop(true);
                holder.lottieAnimationViewYellow.playAnimation();

                // Animasi merah
                holder.lottieAnimationViewRed.setAnimation("btn_red.json");
                holder.lottieAnimationViewRed.loop(true);
                holder.lottieAnimationViewRed.playAnimation();

            } catch (Exception e) {
                Log.e("LottieError", "Gagal memuat animasi: ", e);
            }

        } else if ("tayang".equals(status)) {
            holder.rlneweps.setVisibility(View.GONE);
            holder.rlwaiting.setVisibility(View.GONE);
            holder.rllate.setVisibility(View.GONE);

            // Matikan animasi
            holder.lottieAnimationView.cancelAnimation();
            holder.lottieAnimationViewYellow.cancelAnimation();
            holder.lottieAnimationViewRed.cancelAnimation();
        } else if ("menunggu".equals(status)) {
            holder.rlwaiting.setVisibility(View.VISIBLE);
            holder.rlneweps.setVisibility(View.GONE);
            holder.rllate.setVisibility(View.GONE);

            // Matikan animasi lain
            holder.lottieAnimationView.cancelAnimation();
            holder.lottieAnimationViewRed.cancelAnimation();
            // The yellow view gets no setAnimation here, so it plays only the composition it
            // already holds; the red view in the next branch behaves the same way.
            holder.lottieAnimationViewYellow.playAnimation();
        } else if ("terlambat".equals(status)) {
            holder.rllate.setVisibility(View.VISIBLE);
            holder.rlneweps.setVisibility(View.GONE);
            holder.rlwaiting.setVisibility(View.GONE);

            // Matikan animasi lain
            holder.lottieAnimationView.cancelAnimation();
            holder.lottieAnimationViewYellow.cancelAnimation();
            holder.lottieAnimationViewRed.playAnimation();
        } else {
            // Kalau status kosong atau tidak cocok
            holder.rlneweps.setVisibility(View.GONE);
            holder.rlwaiting.setVisibility(View.GONE);
            holder.rllate.setVisibility(View.GONE);

            holder.lottieAnimationView.cancelAnimation();
            holder.lottieAnimationViewYellow.cancelAnimation();
            holder.lottieAnimationViewRed.cancelAnimation();
        }

        // Captures this bind's content. If Integer.parseInt rejects the content id, the error is
        // logged and nothing is launched.
        holder.itemView.setOnClickListener(v -> {
            try {
                int contentId = Integer.parseInt(content.getContentId());

                Intent intent = new Intent(context, detailFilmActivity.class);
                intent.putExtra("content_id", contentId);
                intent.putExtra("uid", user_id);
                intent.putExtra("name", name);
                intent.putExtra("email", email);
                Log.d("Terima ContentId: ", String.valueOf(contentId));
                // The intent carries no FLAG_ACTIVITY_NEW_TASK, so context is expected to be an
                // Activity for this to start the screen.
                context.startActivity(intent);
            } catch (NumberFormatException e) {
                Log.e("Error", "content_id bukan angka valid: " + content.getContentId(), e);
            }
        });
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot false lets the row take its layout params from parent while RecyclerView
        // does the attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.item_jadwal, parent, false);
        return new ContentViewHolder(view);
    }

    /**
     * Null is ignored and the current rows stay. Otherwise the elements are copied into the owned
     * list rather than keeping the caller's list object.
     */
    public void updateContentList(List<KamisModel> newContentList) {
        if (newContentList != null) {
            contentList.clear();
            contentList.addAll(newContentList);
            notifyDataSetChanged();
        }
    }

    /**
     * Finds each child view once per inflated row so that binding can reuse the references. The
     * fields are package-private and read directly by onBindViewHolder.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView, viewTextView, tvEps, tvRating;
        RelativeLayout rlneweps;
        ImageView coverImageView;
        LottieAnimationView lottieAnimationView;
        RelativeLayout rlwaiting, rllate;
        LottieAnimationView lottieAnimationViewYellow;
        LottieAnimationView lottieAnimationViewRed;


        public ContentViewHolder(@NonNull View view) {
            super(view);
            titleTextView = view.findViewById(R.id.tvTitle);
            viewTextView = view.findViewById(R.id.tvView);
            coverImageView = view.findViewById(R.id.coverImageView);
            tvEps = view.findViewById(R.id.tvEps);
            tvRating = view.findViewById(R.id.tvRating);
            rlneweps = view.findViewById(R.id.rlneweps);
            lottieAnimationView = view.findViewById(R.id.lottieAnimationView);

            rlwaiting = view.findViewById(R.id.rlwaiting);
            rllate = view.findViewById(R.id.rllate);

            lottieAnimationViewYellow = view.findViewById(R.id.lottieAnimationViewYellow);
            lottieAnimationViewRed = view.findViewById(R.id.lottieAnimationViewRed);

        }
    }
}
