package com.app.donghubap.user.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.donghubap.R;
import com.app.donghubap.user.home.adapter.CommentAdapter;
import com.app.donghubap.user.home.model.Comment;
import com.app.donghubap.user.home.model.Episode;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen of one episode: its title and the show's comments, page by page. Started from
 * EpisodeFragment with the show's content id, the user's uid and subscription type and the episode.
 */
public class VideoPlayerActivityNew extends AppCompatActivity {

    private final List<Comment> commentList = new ArrayList<>();
    private CommentAdapter commentAdapter;
    private TextView tvTotalComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player_new);

        Intent intent = getIntent();
        // -1 when the extra is missing.
        int contentId = intent.getIntExtra("content_id", -1);
        String uid = intent.getStringExtra("uid");
        String subscriptionType = intent.getStringExtra("subscription_type");
        // Precondition: the caller puts a Serializable Episode under "episode"; its title is read
        // directly.
        Episode episode = (Episode) intent.getSerializableExtra("episode");

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(episode.getTitle());
        tvTotalComment = findViewById(R.id.tvTotalComment);

        RecyclerView recyclerViewComments = findViewById(R.id.recyclerViewComments);
        recyclerViewComments.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares commentList, so refreshComments reads the same comments the adapter
        // shows.
        commentAdapter = new CommentAdapter(this, commentList, uid, contentId, this, subscriptionType);
        recyclerViewComments.setAdapter(commentAdapter);

        // No reset: the button continues from the adapter's current page.
        findViewById(R.id.btnShowMoreComments).setOnClickListener(v -> loadCommentsPlayer(false));
        // The first load always starts from page 1.
        loadCommentsPlayer(true);
    }

    /** Loads the next page of comments; with reset, the list starts again from page 1. */
    public void loadCommentsPlayer(boolean reset) {
        if (reset) {
            // Both are set before the load, so it asks for page 1 with the last-page mark cleared.
            commentAdapter.setCurrentPage(1);
            commentAdapter.setIsLastPage(false);
        }
        commentAdapter.loadComments();
    }

    /** Shows the show's comment count, which every comment of a page carries. */
    public void refreshComments() {
        // An empty list shows 0; a page whose comments carry 37 shows "37 Komentar".
        int total = commentList.isEmpty() ? 0 : commentList.get(0).getTotalComment();
        tvTotalComment.setText(total + " Komentar");
    }
}
