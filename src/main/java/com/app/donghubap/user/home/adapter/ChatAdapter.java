/*
 * Shows a list of chat messages. Each row comes from one layout that holds both a left and a right
 * bubble, and onBindViewHolder shows the right bubble when the message's user id equals the id
 * given at construction and the left bubble otherwise. The list is held by reference, so changes
 * the caller makes to it appear once the adapter is notified.
 */
package com.app.donghubap.user.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.donghubap.R;
import com.app.donghubap.user.home.model.ChatModel;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {

    private List<ChatModel> chatList;

    private String currentUserId;

    // Konstruktor untuk ChatAdapter
    public ChatAdapter(List<ChatModel> chatList, String currentUserId) {
        this.chatList = chatList;
        this.currentUserId = currentUserId;
    }

    @Override
    public int getItemCount() {
        return chatList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
        // Both bubbles get their visibility set on every bind because recycled rows keep whatever
        // the previous message showed. The message's user id must be non-null, or equals throws.
        ChatModel chatModel = chatList.get(position);

        // Bandingkan userId pesan dengan currentUserId
        if (chatModel.getUserId().equals(currentUserId)) {
            // Pesan dari pengirim saat ini
            holder.rightChat.setVisibility(View.VISIBLE);
            holder.leftChat.setVisibility(View.GONE);
            holder.tvMessageRight.setText(chatModel.getMessage());
        } else {
            // Pesan dari pengirim lain
            holder.rightChat.setVisibility(View.GONE);
            holder.leftChat.setVisibility(View.VISIBLE);
            holder.tvMessageLeft.setText(chatModel.getMessage());
        }
    }

    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false);
        return new ChatViewHolder(view);
    }

    /**
     * Looks up the two bubble containers and their text views once for each inflated row.
     */
    public static class ChatViewHolder extends RecyclerView.ViewHolder {
        LinearLayout leftChat, rightChat;
        TextView tvMessageLeft, tvMessageRight;

        public ChatViewHolder(@NonNull View itemView) {
            super(itemView);

            leftChat = itemView.findViewById(R.id.leftChat);
            rightChat = itemView.findViewById(R.id.rightChat);
            tvMessageLeft = itemView.findViewById(R.id.tvMessageLeft);
            tvMessageRight = itemView.findViewById(R.id.tvMessageRight);
        }
    }
}
