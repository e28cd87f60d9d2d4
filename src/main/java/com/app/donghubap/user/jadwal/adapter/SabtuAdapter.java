/*
 * Shows a list of SabtuModel entries as schedule rows in a RecyclerView, one item_jadwal layout
 * per entry. The adapter holds its own copy of the list, which updateContentList and clearData
 * replace or empty before redrawing every row. onCreateViewHolder inflates a row and
 * ContentViewHolder caches its views. onBindViewHolder fills the title, formatted view count,
 * cover, episode and rating, and picks a status badge with its Lottie animation from the status
 * string. Tapping a row opens detailFilmActivity with the numeric content id and the constructor's
 * user id, name and email.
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

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.donghubap.R;
import com.app.donghubap.user.home.activity.detailFilmActivity;
import com.app.donghubap.user.jadwal.model.SabtuModel;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SabtuAdapter extends RecyclerView.Adapter<SabtuAdapter.ContentViewHolder> {
    /**
     * The adapter owns this copy, so changes to the caller's list show only after
     * updateContentList or clearData.
     */
    private List<SabtuModel> contentList;
    private Context context;
    /**
     * Kept from the constructor and sent unchanged as extras to detailFilmActivity on each row
     * tap.
     */
    private String user_id, name, email;

    public SabtuAdapter(Context context, List<SabtuModel> contentList, String uid, String name, String email) {
        this.context = context;
        user_id = uid;
        this.name = name;
        this.email = email;
        // A null list becomes an empty list, so getItemCount returns 0 instead of throwing.
        this.contentList = contentList != null ? new ArrayList<>(contentList) : new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        // The RecyclerView passes a position below getItemCount, which is read from this same
        // list.
        SabtuModel model = contentList.get(position);

        // Set judul konten
        holder.titleTextView.setText(model.getTitle());

        int views = model.getViews();
        // Counts of 1000 or more are divided by 1000 and shown with one decimal: 1500 shows as
        // "1.5k", 12345 rounds to "12.3k", and 1234567 shows as "1,234.6k" with the default
        // locale's separators. Smaller counts, such as 999, show as "999".
        String formattedViews = views >= 1000
                ? new DecimalFormat("#,##0.0").format(views / 1000.0) + "k"
                : String.valueOf(views);
        holder.viewTextView.setText(formattedViews + " views");

        // Glide loads the cover asynchronously and replaces any request left on this recycled
        // ImageView.
        Glide.with(context)
                .load(model.getCover())
                .into(holder.coverImageView);

        holder.tvEps.setText("Episode " + model.getEpisode());
        holder.tvRating.setText(String.valueOf(model.getRating()));

        // Tampilkan rlNewEps jika status adalah "aktif"
        if ("aktif".equals(model.getStatus())) {
            // Each branch sets all three badge layouts because a recycled holder still carries the
            // previous entry's badge. A null status matches no literal and ends in the last
            // branch.
            holder.rlneweps.setVisibility(View.VISIBLE);
            holder.rlwaiting.setVisibility(View.GONE);
            holder.rllate.setVisibility(View.GONE);
            // Only this branch loads the animation files and turns on looping; if loading fails,
            // the error is logged and the row is still drawn.
            try {
                holder.lottieAnimationView.setAnimation("new_update.json"); // Nama file animasi
                holder.lottieAnimationView.loop(true); // Mengatur looping animasi
                holder.lottieAnimationView.playAnimation(); // Mulai animasi

                holder.lottieAnimationViewYellow.setAnimation("btn_yellow.json");
                holder.lottieAnimationViewYellow.loop(true);
                holder.lottieAnimationViewYellow.playAnimation();

                holder.lottieAnimationViewRed.setAnimation("btn_red.json");
                holder.lottieAnimationViewRed.loop(true);
                holder.lottieAnimationViewRed.playAnimation();
            } catch (Exception e) {
                Log.e("LottieError", "Gagal memuat animasi: ", e);
            }
        } else if ("tayang".equals(model.getStatus())) {
            holder.rlneweps.setVisibility(View.GONE);
            holder.rlwaiting.setVisibility(View.GONE);
            holder.rllate.setVisibility(View.GONE);
            // The animations are stopped because the holder may come from an "aktif" row that is
            // still looping them.
            holder.lottieAnimationView.cancelAnimation();
            holder.lottieAnimationViewYellow.cancelAnimation();
            holder.lottieAnimationViewRed.cancelAnimation();
        } else if ("menunggu".equals(model.getStatus())) {
            // Only the waiting badge shows; the yellow view is resumed with playAnimation, with no
            // file loaded in this branch.
            holder.rlwaiting.setVisibility(View.VISIBLE);
            holder.rlneweps.setVisibility(View.GONE);
            holder.rllate.setVisibility(View.GONE);
            holder.lottieAnimationView.cancelAnimation();
            holder.lottieAnimationViewRed.cancelAnimation();
            holder.lottieAnimationViewYellow.playAnimation();
        } else if ("terlambat".equals(model.getStatus())) {
            // Only the late badge shows; the red animation plays and the other two are stopped.
            holder.rllate.setVisibility(View.VISIBLE);
            holder.rlneweps.setVisibility(View.GONE);
            holder.rlwaiting.setVisibility(View.GONE);
            holder.lottieAnimationView.cancelAnimation();
            holder.lottieAnimationViewYellow.cancelAnimation();
            holder.lottieAnimationViewRed.playAnimation();
        } else {
            // Any other status, null included, hides every badge and stops every animation.
            holder.rlneweps.setVisibility(View.GONE);
            holder.rlwaiting.setVisibility(View.GONE);
            holder.rllate.setVisibility(View.GONE);
            holder.lottieAnimationView.cancelAnimation();
            holder.lottieAnimationViewYellow.cancelAnimation();
            holder.lottieAnimationViewRed.cancelAnimation();
        }

        // Each bind sets a new listener that captures this position's model and replaces the
        // holder's previous one.
        holder.itemView.setOnClickListener(v -> {
            // A null or non-numeric content id makes parseInt throw NumberFormatException, so the
            // tap only logs the error.
            try {
                // Konversi ke integer
                int contentId = Integer.parseInt(model.getContentId());

                Intent intent = new Intent(context, detailFilmActivity.class);
                intent.putExtra("content_id", contentId); // Kirim content_id sebagai integer
                intent.putExtra("uid", user_id);
                intent.putExtra("name", name);
                intent.putExtra("email", email);
                Log.d("Terima ContentId: ", String.valueOf(contentId));
                // No FLAG_ACTIVITY_NEW_TASK is added, so this depends on context being an
                // Activity.
                context.startActivity(intent);
            } catch (NumberFormatException e) {
                Log.e("Error", "content_id bukan angka valid: " + model.getContentId(), e);
            }
        });
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate layout item
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_jadwal, parent, false);
        // Inflating with the parent and attachToRoot false applies the RecyclerView's layout
        // params and leaves attaching the row to the RecyclerView.
        return new ContentViewHolder(view);
    }

    /**
     * A null argument is ignored and keeps the current rows; otherwise the entries are copied in
     * and every row is rebound.
     */
    public void updateContentList(List<SabtuModel> newContentList) {
        if (newContentList != null) {
            contentList.clear();
            contentList.addAll(newContentList);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list and redraws, so getItemCount becomes 0.
     */
    public void clearData() {
        contentList.clear();
        notifyDataSetChanged();
    }

    // ViewHolder Class
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        /**
         * All of these are looked up in item_jadwal; an id missing from that layout yields null
         * and fails on the first bind.
         */
        TextView titleTextView, viewTextView, tvEps, tvRating;
        ImageView coverImageView;
        RelativeLayout rlneweps, rlwaiting, rllate;
        LottieAnimationView lottieAnimationView, lottieAnimationViewYellow, lottieAnimationViewRed;

        /**
         * The lookups happen once per holder, so binding does not search the view tree again.
         */
        public ContentViewHolder(View itemView) {
            super(itemView);
            // Inisialisasi view
            titleTextView = itemView.findViewById(R.id.tvTitle);
            viewTextView = itemView.findViewById(R.id.tvView);
            coverImageView = itemView.findViewById(R.id.coverImageView);
            tvEps = itemView.findViewById(R.id.tvEps);
            tvRating = itemView.findViewById(R.id.tvRating);
            rlneweps = itemView.findViewById(R.id.rlneweps);
            lottieAnimationView = itemView.findViewById(R.id.lottieAnimationView);

            rlwaiting = itemView.findViewById(R.id.rlwaiting);
            rllate = itemView.findViewById(R.id.rllate);
            lottieAnimationViewYellow = itemView.findViewById(R.id.lottieAnimationViewYellow);
            lottieAnimationViewRed = itemView.findViewById(R.id.lottieAnimationViewRed);
        }
    }
}
