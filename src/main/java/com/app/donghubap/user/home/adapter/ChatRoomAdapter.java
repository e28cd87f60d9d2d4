/*
 * Renders chat room messages as rows, using a right-hand layout for the signed-in user's messages
 * and a left-hand one for everyone else's, chosen through getItemViewType and onCreateViewHolder.
 * onBindViewHolder fills each row from the message and from SessionManager lookups by sender id:
 * name and avatar, an admin or owner badge or a points-based level colored by getLevelColor, text
 * with linkified URLs and colored mentions, an optional image, a time, and a date header when the
 * day differs from the previous message's. Long presses go to a listener set through
 * setOnChatLongClickListener, and updateData replaces the whole list in place.
 */
package com.app.donghubap.user.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.donghubap.R;
import com.app.donghubap.SessionManager;
import com.app.donghubap.user.home.activity.ChatRoomActivity;
import com.app.donghubap.user.home.activity.FullScreenImageActivity;
import com.app.donghubap.user.home.model.ChatRoomMessage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatRoomAdapter extends RecyclerView.Adapter<ChatRoomAdapter.ChatRoomViewHolder> {

    private final List<ChatRoomMessage> chatRoomMessages;
    private final String currentUserId;
    private final String currentUserName;
    private final String currentUserPhotoUrl;
    private final Context context;
    /**
     * Created in the constructor from the given context and queried on every bind for the sender's
     * type and points.
     */
    private SessionManager sessionManager;
    /**
     * May stay null; the long-click handlers then return false, so the press is not consumed.
     */
    private OnChatLongClickListener longClickListener;
    private String userTipe;

    public ChatRoomAdapter(Context context, List<ChatRoomMessage> chatRoomMessages, String currentUserId, String currentUserName, String currentUserPhotoUrl) {
        this.context = context;
        this.chatRoomMessages = chatRoomMessages;
        this.currentUserId = currentUserId;
        this.currentUserName = currentUserName;
        this.currentUserPhotoUrl = currentUserPhotoUrl;
        this.sessionManager = new SessionManager(context);
    }

    // Convert dp to px helper method
    private int dpToPx(int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    // Add method to format date
    private String formatDate(String inputDate) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = inputFormat.parse(inputDate);

            // Format date ke yang lebih user-friendly
            SimpleDateFormat outputFormat = new SimpleDateFormat("EEEE, dd MMMM yyyy", Locale.getDefault());
            return outputFormat.format(date);
        } catch (Exception e) {
            return inputDate;
        }
    }

    // Add this helper method to group messages by date
    private String getFormattedDate(String timestamp) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = inputFormat.parse(timestamp);

            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return outputFormat.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    // Add getLevelColor method
    private int getLevelColor(String levelName) {
        switch (levelName) {
            case "Dou Sheng":
                return ContextCompat.getColor(context, R.color.level11);
            case "Dou Di":
                return ContextCompat.getColor(context, R.color.level12);
            case "Ban Sheng":
                return ContextCompat.getColor(context, R.color.level10);
            case "Dou Zun":
                return ContextCompat.getColor(context, R.color.level9);
            case "Dou Zong":
                return ContextCompat.getColor(context, R.color.level8);
            case "Dou Huang":
                return ContextCompat.getColor(context, R.color.level7);
            case "Dou Wang":
                return ContextCompat.getColor(context, R.color.level6);
            case "Dou Ling":
                return ContextCompat.getColor(context, R.color.level5);
            case "Da Dou Shi":
                return ContextCompat.getColor(context, R.color.level4);
            case "Dou Shi":
                return ContextCompat.getColor(context, R.color.level3);
            case "Dou Zhe":
                return ContextCompat.getColor(context, R.color.level2);
            case "Dou Zhi Qi":
                return ContextCompat.getColor(context, R.color.level1);
            default:
                return ContextCompat.getColor(context, R.color.defaultColor); // Default color
        }
    }

    /**
     * The day string parses to midnight of that day, and the gap to now must be at least 24 and
     * under 48 hours. At 10:00 today, yesterday's midnight is 34 hours back and passes, while
     * today's is 10 hours back and fails. A parse failure returns false.
     */
    private boolean isYesterday(String dateStr) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date messageDate = dateFormat.parse(dateStr);
            Date currentDate = new Date();

            long diff = currentDate.getTime() - messageDate.getTime();
            return diff >= DateUtils.DAY_IN_MILLIS && diff < 2 * DateUtils.DAY_IN_MILLIS; // Between 24 and 48 hours
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return chatRoomMessages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 marks the current user's messages and 0 everyone else's, and
        // onCreateViewHolder picks the layout from it. The sender id must be non-null.
        if (chatRoomMessages.get(position).getUser_id().equals(currentUserId)) {
            return 1; // Pesan kanan (current user)
        } else {
            return 0; // Pesan kiri (user lain)
        }
    }

    /**
     * OWNER and ADMIN, matched in exact upper case, take fixed names. Otherwise the points pick
     * the first band whose upper bound exceeds them: 20000 points is past 15000 but under 35000,
     * so "Dou Shi". Negative points fall into the lowest band, and 900000 or more gives "Dou Di".
     * The userTipe parameter shadows the field of the same name.
     */
    public String getLevelName(String userTipe, int userPoints) {
        if ("OWNER".equals(userTipe)) {
            return "Dou Di";
        } else if ("ADMIN".equals(userTipe)) {
            return "Dou Sheng";
        } else if (userPoints < 5000) {
            return "Dou Zhi Qi";
        } else if (userPoints < 15000) {
            return "Dou Zhe";
        } else if (userPoints < 35000) {
            return "Dou Shi";
        } else if (userPoints < 70000) {
            return "Da Dou Shi";
        } else if (userPoints < 120000) {
            return "Dou Ling";
        } else if (userPoints < 200000) {
            return "Dou Wang";
        } else if (userPoints < 320000) {
            return "Dou Huang";
        } else if (userPoints < 480000) {
            return "Dou Zong";
        } else if (userPoints < 650000) {
            return "Dou Zun";
        } else if (userPoints < 800000) {
            return "Ban Sheng";
        } else if (userPoints < 900000) {
            return "Dou Sheng";
        } else {
            return "Dou Di";
        }
    }


    @Override
    public void onBindViewHolder(@NonNull ChatRoomViewHolder holder, int position) {
        ChatRoomMessage chatRoomMessage = chatRoomMessages.get(position);
        String userId = chatRoomMessage.getUser_id();
        // The sender's type and points come from SessionManager by sender id, not from the message
        // object.
        String userTipe = sessionManager.getUserTipeById(userId);
        int points = sessionManager.getUserPointsById(userId);

        Log.d("ChatRoomAdapter", "User Tipe: " + userTipe + ", Points: " + points);

        // Only the last row shows the bottom spacer; other rows hide it explicitly because rows
        // are recycled.
        if (position == getItemCount() - 1) {
            holder.bottomSpacer.setVisibility(View.VISIBLE);
        } else {
            holder.bottomSpacer.setVisibility(View.GONE);
        }

        // Own messages show the name passed at construction and no avatar; other messages show the
        // name and photo carried by the message.
        if (userId.equals(currentUserId)) {
            holder.userName.setVisibility(View.VISIBLE);
            holder.userName.setText(currentUserName);
            holder.profileImage.setVisibility(View.GONE);
        } else {
            holder.userName.setVisibility(View.VISIBLE);
            holder.profileImage.setVisibility(View.VISIBLE);
            holder.userName.setText(chatRoomMessage.getUser_name());

            String photoUrl = chatRoomMessage.getProfil_url();
            // Glide loads the photo with a circle crop, caches both source and transformed images
            // on disk, and shows placeholder_image if the load fails. An empty URL sets the
            // placeholder directly, so a recycled row does not keep another user's photo.
            if (!TextUtils.isEmpty(photoUrl)) {
                Log.d("ChatRoomAdapter", "Loading image from URL: " + photoUrl);
                Glide.with(context)
                        .load(photoUrl)
                        .circleCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.placeholder_image)
                        .into(holder.profileImage);
            } else {
                Log.d("ChatRoomAdapter", "Photo URL is empty or null");
                holder.profileImage.setImageResource(R.drawable.placeholder_image);
            }
        }

        // Border VIP selalu ditampilkan
        holder.idBorderVip.setVisibility(View.VISIBLE);

        // Menampilkan Badge Admin atau Level berdasarkan tipe dan poin user
        if ("ADMIN".equalsIgnoreCase(userTipe) || "OWNER".equalsIgnoreCase(userTipe)) {
            holder.user_tipe.setVisibility(View.VISIBLE);
            holder.user_level.setVisibility(View.GONE);
            holder.user_tipe.setText(userTipe);
            holder.user_tipe.setTextColor(ContextCompat.getColor(context, R.color.gray));
        } else {
            // Other users get "Lvl. " plus the level name from their points, drawn in that level's
            // color.
            String level = getLevelName(userTipe, points);
            int levelColor = getLevelColor(level);

            holder.user_level.setVisibility(View.VISIBLE);
            holder.user_tipe.setVisibility(View.GONE);
            holder.user_level.setText(String.format("Lvl. %s", level));
            holder.user_level.setTextColor(levelColor);
        }

        // Menampilkan message teks jika ada
        if (!TextUtils.isEmpty(chatRoomMessage.getMessage())) {
            holder.messageText.setVisibility(View.VISIBLE);
            String message = chatRoomMessage.getMessage();

            // Make links clickable
            SpannableString spannableString = new SpannableString(message);
            Linkify.addLinks(spannableString, Linkify.WEB_URLS);

            // Restyle links
            URLSpan[] urls = spannableString.getSpans(0, spannableString.length(), URLSpan.class);
            for (URLSpan span : urls) {
                int start = spannableString.getSpanStart(span);
                int end = spannableString.getSpanEnd(span);
                spannableString.removeSpan(span);
                spannableString.setSpan(new URLSpan(span.getURL()) {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#03A9F4")); // Blue color
                        ds.setUnderlineText(true);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Color mentions
            Pattern pattern = Pattern.compile("@[\\p{L}0-9_\\s]+\\.");
            // Matching runs on the plain message; its indexes line up with the SpannableString
            // because both hold the same text.
            Matcher matcher = pattern.matcher(message);
            int mentionColor = ContextCompat.getColor(context, R.color.blue);

            while (matcher.find()) {
                spannableString.setSpan(
                        new ForegroundColorSpan(mentionColor),
                        matcher.start(),
                        matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }

            holder.messageText.setText(spannableString);
            // LinkMovementMethod makes the URL spans respond to taps; without it the links would
            // only be drawn.
            holder.messageText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            holder.messageText.setVisibility(View.GONE);
        }

        // Menampilkan gambar chat jika ada
        if (!TextUtils.isEmpty(chatRoomMessage.getImage_url())) {
            holder.cardView.setVisibility(View.VISIBLE);
            holder.imageChat.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(chatRoomMessage.getImage_url())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                    Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            if (context instanceof ChatRoomActivity) {
                                ChatRoomActivity activity = (ChatRoomActivity) context;
                                if (activity.scrollAfterImageLoaded != null) {
                                    activity.runOnUiThread(activity.scrollAfterImageLoaded);
                                    activity.scrollAfterImageLoaded = null;
                                }
                            }
                            return false;
                        }
                    })
                    .into(holder.imageChat);

            // Tapping the image opens FullScreenImageActivity with the URL under the "image_url"
            // extra.
            holder.imageChat.setOnClickListener(v -> {
                Intent intent = new Intent(context, FullScreenImageActivity.class);
                intent.putExtra("image_url", chatRoomMessage.getImage_url());
                context.startActivity(intent);
            });

            holder.imageChat.setOnLongClickListener(v -> {
                if (longClickListener != null) {
                    longClickListener.onLongClick(v, chatRoomMessage);
                    return true;
                }
                return false;
            });
        } else {
            // The card's visibility set here is what the width check below reads.
            holder.cardView.setVisibility(View.GONE);
            holder.imageChat.setVisibility(View.GONE);
        }

        // Adjust message text width based on image presence
        ViewGroup.LayoutParams params = holder.messageText.getLayoutParams();
        // With an image shown, the text is capped at 200dp; otherwise the cap is lifted to
        // Integer.MAX_VALUE so a recycled row does not keep the narrow limit. Only text views
        // whose params are MarginLayoutParams are adjusted.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;

            if (holder.cardView.getVisibility() == View.VISIBLE) {
                // If there's an image, constrain message width
                holder.messageText.setMaxWidth(dpToPx(200));
            } else {
                // If no image, allow message to use more space
                holder.messageText.setMaxWidth(Integer.MAX_VALUE);
            }

            // Setting the same params object again requests a new layout pass.
            holder.messageText.setLayoutParams(marginParams);
        }

        // Tentukan apakah header tanggal ditampilkan
        String timestamp = chatRoomMessage.getTimestamp();
        String currentFormattedDate = getFormattedDate(timestamp);
        boolean showDate = true;

        // The first row always gets a header; later rows get one only when their day key differs
        // from the previous message's.
        if (position != 0) {
            String previousFormattedDate = getFormattedDate(chatRoomMessages.get(position - 1).getTimestamp());
            if (currentFormattedDate.equals(previousFormattedDate)) {
                showDate = false;
            }
        }

        // Update the date header
        if (!showDate) {
            holder.dateHeader.setVisibility(View.GONE);
        } else {
            // Check if it's today or yesterday
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            if (currentFormattedDate.equals(today)) {
                holder.dateHeader.setText("Hari ini");
            } else if (isYesterday(currentFormattedDate)) {
                holder.dateHeader.setText("Kemarin");
            } else {
                holder.dateHeader.setText(formatDate(currentFormattedDate));
            }
            holder.dateHeader.setVisibility(View.VISIBLE);
        }

        // Format waktu pesan
        try {
            // Only the hour and minute are shown; a timestamp that does not parse leaves the time
            // empty.
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date messageDate = inputFormat.parse(timestamp);

            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String time = timeFormat.format(messageDate);

            holder.timestamp.setText(time);
        } catch (Exception e) {
            holder.timestamp.setText("");
        }

        // The row, the text and the image each pass long presses to the same listener with this
        // message, returning true only when a listener is set.
        holder.itemView.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                longClickListener.onLongClick(v, chatRoomMessage);
                return true;
            }
            return false;
        });

        // Set long click listener for message text
        holder.messageText.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                longClickListener.onLongClick(v, chatRoomMessage);
                return true;
            }
            return false;
        });
    }

    /**
     * Type 1 inflates item_chatroom_right and any other type inflates item_chatroom_left; both
     * feed the same holder, which looks up the same ids in either layout.
     */
    @Override
    public ChatRoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chatroom_right, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chatroom_left, parent, false);
        }
        return new ChatRoomViewHolder(view);
    }

    /**
     * Holds every view that onBindViewHolder sets, looked up once for each inflated row.
     */
    public static class ChatRoomViewHolder extends RecyclerView.ViewHolder {
        ImageView profileImage, imageChat, idBorderVip;
        TextView userName, messageText, timestamp, dateHeader, user_tipe, user_level;
        CardView cardView;
        View bottomSpacer;

        public ChatRoomViewHolder(@NonNull View itemView) {
            super(itemView);
            profileImage = itemView.findViewById(R.id.profileImage);
            userName = itemView.findViewById(R.id.userName);
            messageText = itemView.findViewById(R.id.messageText);
            timestamp = itemView.findViewById(R.id.timestamp);
            imageChat = itemView.findViewById(R.id.image_chat);
            cardView = itemView.findViewById(R.id.cardView);
            dateHeader = itemView.findViewById(R.id.dateHeader);
            user_tipe = itemView.findViewById(R.id.user_tipe);
            idBorderVip = itemView.findViewById(R.id.idBorderVip);
            user_level = itemView.findViewById(R.id.user_level);
            bottomSpacer = itemView.findViewById(R.id.bottomSpacer); // Initialize the spacer view
        }
    }
    public void setOnChatLongClickListener(OnChatLongClickListener listener) {
        this.longClickListener = listener;
    }
    /**
     * Stores the type and rebinds every row through notifyDataSetChanged.
     */
    public void setUserTipe(String userTipe) {
        this.userTipe = userTipe;
        notifyDataSetChanged(); // Refreshes the UI
    }

    /**
     * Receives the pressed view and the message it belongs to.
     */
    public interface OnChatLongClickListener {
        void onLongClick(View view, ChatRoomMessage message);
    }

    /**
     * The constructor's list is held by reference, so clearing and refilling it here changes the
     * caller's list too. All rows are then rebound, which also moves the bottom spacer to the new
     * last row.
     */
    public void updateData(List<ChatRoomMessage> newList) {
        chatRoomMessages.clear();
        chatRoomMessages.addAll(newList);
        notifyDataSetChanged();
    }

}
