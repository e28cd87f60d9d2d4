/*
 * Lists genres in a RecyclerView, one name per row, and opens GenreActivity for the tapped genre.
 * The adapter holds the caller's list itself rather than a copy, so every count and bind reads
 * from that list. A tap passes the stored user details plus the genre's name and its content_ids
 * value to the genre screen.
 */
package com.app.donghubap.user.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.donghubap.R;
import com.app.donghubap.user.home.activity.GenreActivity;
import com.app.donghubap.user.home.model.ContentGenre;

import java.util.List;

public class ContentGenreAdapter extends RecyclerView.Adapter<ContentGenreAdapter.ViewHolder> {

    /**
     * Same object the caller passed in, so changes to it appear after a notify call.
     */
    private List<ContentGenre> list;
    private Context context;
    private String user_id, name, email;



    // Constructor: Menyertakan uid, name, dan email
    public ContentGenreAdapter(Context context, List<ContentGenre> list, String uid, String name, String email) {
        this.context = context;
        this.list = list;
        this.user_id = uid;
        this.name = name;
        this.email = email;

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The listener below captures this item, so a recycled holder opens the genre it was last
        // bound to.
        ContentGenre item = list.get(position);
        holder.nameTextView.setText(item.getGenre_name());

        holder.itemView.setOnClickListener(v -> {
            // position holds the value at bind time and is used only for this log line.
            Log.d("GenreAdapter", "Item clicked at position: " + position);
            try {
                if (context != null) {
                    Intent intent = new Intent(context, GenreActivity.class);
                    intent.putExtra("uid", user_id);  // Kirim user_id
                    intent.putExtra("name", name);    // Kirim name
                    intent.putExtra("email", email);  // Kirim email
                    intent.putExtra("content_ids", item.getContent_ids()); // Kirim content_ids
                    intent.putExtra("genre_name", item.getGenre_name());  // Kirim genre_name

                    context.startActivity(intent);  // Memulai intent
                } else {
                    Log.e("GenreAdapter", "Context is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    // Inisialisasi ViewHolder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView contentIdTextView, nameTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.text_name);  // ID dari TextView yang menampilkan nama genre
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's Context rather than the stored one.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_allgenre, parent, false);
        return new ViewHolder(layoutView);
    }
}
