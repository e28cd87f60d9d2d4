/*
 * Binds a list of subscribed-content items to RecyclerView rows, showing title, a shortened view
 * count, cover image, episode and rating. Tapping a row opens the film detail screen with the
 * item's numeric content id and the user id given at construction. The list is held by reference,
 * so changes to it need a notify call before rows update.
 */
package com.app.donghubap.user.subscribed.adapter;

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
import com.app.donghubap.user.subscribed.model.SubscribeDataModel;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.List;

public class SubscribeDataAdapter extends RecyclerView.Adapter<SubscribeDataAdapter.ViewHolder> {

    private Context context;
    private List<SubscribeDataModel> dataList;
    private String user_id;

    public SubscribeDataAdapter(Context context, List<SubscribeDataModel> dataList, String uid) {
        this.context = context;
        this.dataList = dataList;
        this.user_id = uid;
    }

    @Override
    public int getItemCount() {
        // dataList must be non-null; a null list would throw here.
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SubscribeDataModel model = dataList.get(position);

        holder.titleTextView.setText(model.getTitle());

        // Menghitung jumlah views
        int views = model.getViews();
        String viewCountText;
        // Counts of 1000 and up are shown in thousands with one decimal: 1500 gives "1.5k", 1000
        // gives "1.0k", 1234567 gives "1,234.6k"; below 1000 the raw count is used, e.g. "999".
        if (views >= 1000) {
            double viewsInThousands = views / 1000.0;
            // A DecimalFormat built from a pattern uses the default locale's symbols, so
            // separators can differ by device locale.
            DecimalFormat decimalFormat = new DecimalFormat("#,##0.0");
            viewCountText = decimalFormat.format(viewsInThousands) + "k";
        } else {
            viewCountText = String.valueOf(views);
        }
        holder.viewTextView.setText(viewCountText + " views");

        // Glide ties the load to the adapter's context and drops any earlier request on this
        // recycled ImageView.
        Glide.with(context).load(model.getCover()).into(holder.coverImageView);
        holder.tvEps.setText("Eps " + model.getEpisode());
        holder.tvRating.setText(String.valueOf(model.getRating()));

        holder.itemView.setOnClickListener(v -> {
            try {
                // The content id arrives as a string and is parsed on each tap; if it is not an
                // integer, the error is logged and no screen opens.
                int contentId = Integer.parseInt(model.getContentId());
                Intent intent = new Intent(context, detailFilmActivity.class);
                intent.putExtra("content_id", contentId);
                intent.putExtra("uid", user_id);
                Log.d("Terima ContentId: ", String.valueOf(contentId));
                context.startActivity(intent);
            } catch (NumberFormatException e) {
                Log.e("Error", "content_id bukan angka valid: " + model.getContentId(), e);
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and false uses the parent's layout params without attaching,
        // since RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_new_episode, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView, viewTextView, tvEps, tvRating;
        ImageView coverImageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.tvTitle);
            viewTextView= itemView.findViewById(R.id.tvView);
            coverImageView = itemView.findViewById(R.id.coverImageView);
            tvEps = itemView.findViewById(R.id.tvEps);
            tvRating = itemView.findViewById(R.id.tvRating);
        }
    }
}
