/*
 * Turns incoming Firebase Cloud Messaging pushes into system notifications on two channels.
 * onMessageReceived sends data messages whose type is "chat" to the chat path, and every other
 * data or notification-only message to the film path. The chat path keeps its state in the
 * "chat_prefs" SharedPreferences: a newline-joined history of chat lines shown in one replaceable
 * notification, the time a chat notification last made sound, and an in-chatroom flag that stops
 * chat notifications. The film path posts a separate notification for each message, and tapping it
 * opens MainActivity.
 */
package com.app.donghubap.util;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.app.donghubap.MainActivity;
import com.app.donghubap.R;
import com.app.donghubap.user.home.activity.ChatRoomActivity;
import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String PREF_NAME = "chat_prefs";
    private static final String PREF_KEY_LAST_CHAT_TIME = "last_chat_time";
    private static final String PREF_KEY_CHAT_LINES = "notif_chat_lines";
    private static final String PREF_KEY_NOTIF_ENABLED = "notif_enabled";
    private static final String PREF_KEY_IS_IN_CHATROOM = "is_in_chatroom";
    private static final String CHANNEL_ID_CHAT = "chat_channel";
    private static final String CHANNEL_ID_FILM = "donghuafilm";
    /**
     * Minimum gap in milliseconds between two chat notifications that play sound; chat
     * notifications arriving sooner are shown silently.
     */
    private static final long SOUND_COOLDOWN = 10_000;
    /**
     * Fixed id, so each new chat notification replaces the previous one instead of stacking.
     */
    private static final int CHAT_NOTIFICATION_ID = 9999;

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        // Runs for every new token; signed-out users get only the "global" topic, while signed-in
        // users also join "chatroom_global".
        FirebaseMessaging.getInstance().subscribeToTopic("global");
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            FirebaseMessaging.getInstance().subscribeToTopic("chatroom_global");
        }
    }

    /**
     * Channels exist only from Android 8; once a channel with this id exists nothing is done, so
     * edits to the name or description here never reach an installed channel.
     */
    private void createChannelIfNeeded(String channelId, String name, String desc) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null && manager.getNotificationChannel(channelId) == null) {
                NotificationChannel channel = new NotificationChannel(
                        channelId, name, NotificationManager.IMPORTANCE_HIGH
                );
                channel.setDescription(desc);
                manager.createNotificationChannel(channel);
            }
        }
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        super.onMessageReceived(message);

        // A non-empty data map wins over any notification block; a missing or unknown "type" is
        // handled as a film message.
        if (message.getData().size() > 0) {
            Map<String, String> data = message.getData();
            String type = data.get("type");

            if ("chat".equals(type)) {
                handleChatNotification(data);
            } else {
                handleFilmNotification(data);
            }
        } else if (message.getNotification() != null) {
            showFilmNotification(
                    message.getNotification().getTitle(),
                    message.getNotification().getBody()
            );
        }
    }

    private void handleChatNotification(Map<String, String> data) {
        String body = data.get("message");
        String senderId = data.get("sender_id");
        String senderName = data.get("sender_name");
        String chatroomTitle = data.get("chatroom_title");
        String imageUrl = data.get("image_url");

        // Empty string when signed out, so only an empty sender id would match it.
        String currentUserId = FirebaseAuth.getInstance().getCurrentUser() != null ?
                FirebaseAuth.getInstance().getCurrentUser().getUid() : "";

        SharedPreferences prefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        boolean isInChatroom = prefs.getBoolean(PREF_KEY_IS_IN_CHATROOM, false);
        long lastNotifTime = prefs.getLong(PREF_KEY_LAST_CHAT_TIME, 0L);
        long now = System.currentTimeMillis();

        // Skipped messages leave the stored history and the sound time untouched.
        if (isInChatroom || senderId.equals(currentUserId)) return;

        createChannelIfNeeded(CHANNEL_ID_CHAT, "Notifikasi Chat Baru", "Pesan grup dari chatroom.");

        Intent intent = new Intent(this, ChatRoomActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 1 keeps this PendingIntent distinct from the film one, which uses 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 1, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE
        );

        // An empty or missing body is shown as an image placeholder, e.g. sender "X" with no text
        // gives "X: [Gambar]".
        String formattedLine = senderName + ": " + (TextUtils.isEmpty(body) ? "[Gambar]" : body);
        // The history is one string joined by "\n", so a body containing a newline comes back as
        // several lines on the next message.
        String existing = prefs.getString(PREF_KEY_CHAT_LINES, "");
        List<String> lines = new ArrayList<>();
        if (!TextUtils.isEmpty(existing)) {
            lines.addAll(Arrays.asList(existing.split("\n")));
        }
        lines.add(formattedLine);
        prefs.edit().putString(PREF_KEY_CHAT_LINES, TextUtils.join("\n", lines)).apply();

        // The cooldown counts from the last notification that sounded, because the time is only
        // saved when sound plays; with last 1,000,000 and now 1,008,000 the gap of 8,000 is not
        // over 10,000, so this one is silent.
        boolean shouldPlaySound = now - lastNotifTime > SOUND_COOLDOWN;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID_CHAT)
                .setSmallIcon(R.drawable.ic_chat)
                .setContentTitle(chatroomTitle)
                .setContentText(formattedLine)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        try {
            if (!TextUtils.isEmpty(imageUrl)) {
                // The blocking get waits for the download on the service's worker thread; any load
                // error drops to the catch, which shows the text history instead.
                Bitmap bitmap = Glide.with(this)
                        .asBitmap()
                        .load(imageUrl)
                        .submit()
                        .get();
                builder.setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmap)
                        .setBigContentTitle(chatroomTitle)
                        .setSummaryText(formattedLine));
            } else {
                // Every stored line is added, and the inbox style decides how many it actually
                // displays.
                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle()
                        .setBigContentTitle(chatroomTitle);
                for (String line : lines) {
                    inboxStyle.addLine(line);
                }
                builder.setStyle(inboxStyle);
            }
        } catch (Exception e) {
            Log.e("NotifImage", "Gagal load gambar notifikasi: " + e.getMessage());
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle()
                    .setBigContentTitle(chatroomTitle);
            for (String line : lines) {
                inboxStyle.addLine(line);
            }
            builder.setStyle(inboxStyle);
        }

        if (shouldPlaySound) {
            builder.setDefaults(Notification.DEFAULT_ALL);
            // The time is saved before the permission check, so a sound slot is used up even if
            // nothing is posted.
            prefs.edit().putLong(PREF_KEY_LAST_CHAT_TIME, now).apply();
        } else {
            // Silent as well, since on Android 8 and later the channel's sound ignores the defaults.
            builder.setDefaults(Notification.DEFAULT_LIGHTS).setSilent(true);
        }

        // Without notification permission nothing is shown, but the new line is already stored and
        // will appear in the next chat notification.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED) {
            NotificationManagerCompat.from(this)
                    .notify(CHAT_NOTIFICATION_ID, builder.build());
        }
    }

    /**
     * Reads "title" and "body" from the data map; absent keys pass null into the notification.
     */
    private void handleFilmNotification(Map<String, String> data) {
        String title = data.get("title");
        String body = data.get("body");
        showFilmNotification(title, body);
    }

    private void showFilmNotification(String title, String body) {
        createChannelIfNeeded(CHANNEL_ID_FILM, "DonghuaFilm Notifications", "Notifikasi dari Donghua Film");

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE
        );

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID_FILM)
                .setSmallIcon(R.drawable.ic_logo)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) return;
        // The millisecond clock cast to int serves as the id, so film notifications stack instead
        // of replacing each other.
        NotificationManagerCompat.from(this).notify((int) System.currentTimeMillis(), builder.build());
    }
}
