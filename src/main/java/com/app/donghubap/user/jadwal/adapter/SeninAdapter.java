/*
 * Binds SeninModel schedule entries into item_jadwal rows of a RecyclerView. Each row gets its
 * title, a view count abbreviated above 1000, a Glide-loaded cover, its episode and its rating,
 * plus a status panel and Lottie animations picked from the status string. The entries live in a
 * private copy that only updateContentList and clearData change, each of them followed by a full
 * notifyDataSetChanged. A tap parses the content id and starts detailFilmActivity, forwarding the
 * constructor's user id, name and email.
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
import com.app.donghubap.user.jadwal.model.SeninModel;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SeninAdapter extends RecyclerView.Adapter<SeninAdapter.ContentViewHolder> {

    private Context context;
    private List<SeninModel> contentList;
    /**
     * Not shown in the row; kept only to be put into the Intent on click.
     */
    private String user_id, name, email;

    public SeninAdapter(Context context, List<SeninModel> contentList, String user_id, String name, String email) {
        this.context = context;
        this.user_id = user_id;
        this.name = name;
        this.email = email;
        // A null argument yields an empty list so the item count is 0, and copying keeps later
        // changes to the caller's list from reaching the adapter.
        this.contentList = contentList != null ? new ArrayList<>(contentList) : new ArrayList<>();
    }

    /**
     * Only the adapter's private copy is emptied, not the list handed to the constructor.
     */
    public void clearData() {
        contentList.clear();  // Clear the list
        notifyDataSetChanged(); // Update RecyclerView
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        SeninModel model = contentList.get(position);
        holder.titleTextView.setText(model.getTitle());
        int views = model.getViews();
        // From 1000 upward the count is shown in thousands with one decimal and locale-dependent
        // separators: 1234 gives "1.2k" in an English locale, 2000 gives "2.0k", and 999 stays
        // "999".
        String formattedViews = views >= 1000
                ? new DecimalFormat("#,##0.0").format(views / 1000.0) + "k" : String.valueOf(views);
        holder.viewTextView.setText(formattedViews +  " views");

        // Glide cancels the previous load aimed at this recycled ImageView, so an older cover
        // cannot overwrite this row's image.
        Glide.with(context).load(model.getCover()).into(holder.coverImageView);

        holder.tvEps.setText("Episode "+model.getEpisode());
        holder.tvRating.setText(String.valueOf(model.getRating()));


        // Because holders are reused, each branch sets the visibility of all three panels itself.
        // With the literal on the left of equals, a null status simply reaches the last else.
        if ("aktif".equals(model.getStatus())) {
           // Tampilkan rlneweps, sembunyikan rlwaiting
            holder.rlneweps.setVisibility(View.VISIBLE);
            holder.rlwaiting.setVisibility(View.GONE);
            holder.rllate.setVisibility(View.GONE);

            // Each animation view is given its asset, set to loop and started; a loading exception
            // is logged and the visible new-episode panel stays as set.
            try {
                // Pastikan animasi terkait rlneweps
                holder.lottieAnimationView.setAnimation("new_update.json");
                holder.lottieAnimationView.loop(true); // Aktifkan loop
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
            // Sembunyikan semuanya jika statusnya "tayang"
            holder.rlneweps.setVisibility(View.GONE);
            holder.rlwaiting.setVisibility(View.GONE);
            holder.rllate.setVisibility(View.GONE);

            // Cancelling keeps animations from looping in panels that are now gone.
            holder.lottieAnimationView.cancelAnimation();
            holder.lottieAnimationViewYellow.cancelAnimation();
            holder.lottieAnimationViewRed.cancelAnimation();
        } else if ("menunggu".equals(model.getStatus())) {
            // Tampilkan rlwaiting, sembunyikan rlneweps
            holder.rlwaiting.setVisibility(View.VISIBLE);
            holder.rlneweps.setVisibility(View.GONE);
            holder.rllate.setVisibility(View.GONE);

            // Hentikan animasi pada rlneweps
            holder.lottieAnimationView.cancelAnimation();
            holder.lottieAnimationViewRed.cancelAnimation();
            // The yellow view restarts with whatever animation it already holds, since this branch
            // does not set one.
            holder.lottieAnimationViewYellow.playAnimation();
        } else if ("terlambat".equals(model.getStatus())) {
            // Tampilkan rllate, sembunyikan rlneweps dan rlwaiting
            holder.rllate.setVisibility(View.VISIBLE);
            holder.rlneweps.setVisibility(View.GONE);
            holder.rlwaiting.setVisibility(View.GONE);

            // Hentikan animasi pada rlneweps
            holder.lottieAnimationView.cancelAnimation();
            holder.lottieAnimationViewYellow.cancelAnimation();
            holder.lottieAnimationViewRed.playAnimation();
        } else {
            // Sembunyikan semuanya untuk status lain
            holder.rlneweps.setVisibility(View.GONE);
            holder.rlwaiting.setVisibility(View.GONE);
            holder.rllate.setVisibility(View.GONE);

            holder.lottieAnimationView.cancelAnimation();
            holder.lottieAnimationViewYellow.cancelAnimation();
            holder.lottieAnimationViewRed.cancelAnimation();
        }

        // Each bind installs a fresh listener over the recycled view's old one, bound to this
        // position's model.
        holder.itemView.setOnClickListener(view -> {
            try {
                // A null or non-numeric id makes parseInt throw NumberFormatException, which is
                // logged and skips navigation.
                int contentId = Integer.parseInt(model.getContentId());
                Intent intent = new Intent(context, detailFilmActivity.class);
                intent.putExtra("content_id", contentId);
                intent.putExtra("uid", user_id);
                intent.putExtra("name", name);
                intent.putExtra("email", email);
                Log.d("Terima ContentId: ", String.valueOf(contentId));
                context.startActivity(intent);
            } catch (NumberFormatException e) {
                Log.e("Error", "content_id bukan angka valid: " + model.getContentId(), e);
            }
        });
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false applies the RecyclerView's layout params without
        // adding the view, which RecyclerView does on its own.
        View view = LayoutInflater.from(context).inflate(R.layout.item_jadwal, parent, false);
        return new ContentViewHolder(view);
    }

    /**
     * Caches the row's child views once at inflation, so binding needs no view lookups.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView, viewTextView, tvEps, tvRating;
        ImageView coverImageView;
        RelativeLayout rlneweps, rlwaiting, rllate;
        LottieAnimationView lottieAnimationView, lottieAnimationViewYellow, lottieAnimationViewRed;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.tvTitle);
            viewTextView = itemView.findViewById(R.id.tvView);
            coverImageView = itemView.findViewById(R.id.coverImageView);
            tvEps = itemView.findViewById(R.id.tvEps);
            tvRating = itemView.findViewById(R.id.tvRating);
            rlneweps  = itemView.findViewById(R.id.rlneweps);
            lottieAnimationView = itemView.findViewById(R.id.lottieAnimationView);
            rlwaiting = itemView.findViewById(R.id.rlwaiting);
            rllate = itemView.findViewById(R.id.rllate);
            lottieAnimationViewYellow = itemView.findViewById(R.id.lottieAnimationViewYellow);
            lottieAnimationViewRed = itemView.findViewById(R.id.lottieAnimationViewRed);

        }
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the contents are replaced by
     * copying the new elements, and the whole list is redrawn.
     */
    public void updateContentList(List<SeninModel> newContentList) {
        if (newContentList != null) {
            contentList.clear();
            contentList.addAll(newContentList);
            notifyDataSetChanged();

        }
    }
}
