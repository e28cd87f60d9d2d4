package com.app.donghubap.user.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.donghubap.R;
import com.app.donghubap.user.home.activity.VideoPlayerActivityNew;
import com.app.donghubap.user.home.model.Comment;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The replies of one comment: each with its author's photo, name and level, and its text. The level
 * names come from the CommentAdapter that lists the comment.
 */
public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.ReplyViewHolder> {
    private final Context context;
    private final List<Comment> replyList;
    private final CommentAdapter commentAdapter;

    /**
     * Only the context, the list and the comment adapter are kept.
     */
    public ReplyAdapter(Context context, List<Comment> replyList, String user_id, int contentId,
                        CommentAdapter commentAdapter, VideoPlayerActivityNew videoPlayerActivityNew) {
        this.context = context;
        this.replyList = replyList;
        this.commentAdapter = commentAdapter;
    }

    @NonNull
    @Override
    public ReplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_child, parent, false);
        return new ReplyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReplyViewHolder holder, int position) {
        Comment reply = replyList.get(position);
        holder.userName.setText(reply.getUserName());
        holder.commentText.setText(reply.getComment());
        // The comment adapter turns the reply's subscription type and level into a name, shown
        // after "Lvl. ".
        holder.tvLevel.setText(String.format("Lvl. %s",
                commentAdapter.getLevelName(reply.getSubscriptionType(), reply.getLevel())));

        // A null or empty photo skips Glide and shows the default icon, replacing what a recycled
        // row showed.
        if (reply.getUserFoto() != null && !reply.getUserFoto().isEmpty()) {
            Glide.with(context)
                    .load(reply.getUserFoto())
                    .placeholder(R.drawable.ic_account)
                    .circleCrop()
                    .into(holder.profileImage);
        } else {
            holder.profileImage.setImageResource(R.drawable.ic_account);
        }
    }

    @Override
    public int getItemCount() {
        // The reply list must not be null.
        return replyList.size();
    }

    static class ReplyViewHolder extends RecyclerView.ViewHolder {
        TextView userName, commentText, tvLevel;
        ImageView profileImage;

        public ReplyViewHolder(@NonNull View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.idNameC);
            commentText = itemView.findViewById(R.id.idCommentC);
            tvLevel = itemView.findViewById(R.id.tvLevel);
            profileImage = itemView.findViewById(R.id.imageProfilC);
        }
    }
}
