package com.app.donghubap.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.SystemClock;

import com.app.donghubap.MainActivity;
import com.app.donghubap.stubs.ApiServer;
import com.app.donghubap.stubs.SignIn;
import com.app.donghubap.user.home.activity.ChatRoomActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
// Instrumented so that the service's System.currentTimeMillis reads the clock that
// SystemClock.setCurrentTimeMillis moves.
@Config(instrumentedPackages = "com.app.donghubap.util")
public class MyFirebaseMessagingServiceTest {

    private Application app;
    private MyFirebaseMessagingService service;
    private NotificationManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SignIn.demoUser();
        // Notifications are posted only with this permission. The third test revokes it to check
        // that nothing is posted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * sender_name is the uppercased sender, which gives lines such as "VIP-USER: halo".
     */
    private static RemoteMessage.Builder chatBuilder(String sender, String text) {
        return new RemoteMessage.Builder("chatroom_global").addData("type", "chat")
                .addData("sender_id", sender).addData("sender_name", sender.toUpperCase())
                .addData("chatroom_title", "Chat Room").addData("message", text);
    }

    private static RemoteMessage chat(String sender, String text) {
        return chatBuilder(sender, text).build();
    }

    private String target(Notification n) {
        // The target activity is read from the Intent saved in the PendingIntent.
        return shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void chatFromAnotherUserAccumulatesLinesAndRingsOncePer10Seconds() {
        SharedPreferences prefs = app.getSharedPreferences("chat_prefs", Context.MODE_PRIVATE);
        long t0 = 100_000;
        SystemClock.setCurrentTimeMillis(t0);
        service.onMessageReceived(chat("vip-user", "halo"));
        SystemClock.setCurrentTimeMillis(t0 + 4_000);
        // An empty message is shown as "[Gambar]".
        service.onMessageReceived(chat("admin-user", ""));
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        // Both chats go into one notification, which gathers their lines.
        assertEquals(1, shadowOf(manager).size());
        assertEquals("chat_channel", n.getChannelId());
        assertEquals(ChatRoomActivity.class.getName(), target(n));
        assertArrayEquals(new CharSequence[]{"VIP-USER: halo", "ADMIN-USER: [Gambar]"},
                n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
        // On API 26+ the channel plays the sound; the last time the code asked for it is in prefs.
        assertEquals(t0, prefs.getLong("last_chat_time", 0));

        // This is one ms past ten seconds after t0, so the window has passed whichever comparison
        // the service uses. The 4 s message above falls inside the window and left last_chat_time
        // at t0.
        SystemClock.setCurrentTimeMillis(t0 + 10_001);
        service.onMessageReceived(chat("vip-user", "lagi"));
        n = shadowOf(manager).getAllNotifications().get(0);
        // Lines keep accumulating across windows: two from before plus "lagi".
        assertEquals(3, n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES).length);
        assertEquals(t0 + 10_001, prefs.getLong("last_chat_time", 0));
    }

    @Test
    public void chatWithImageShowsTheServedPictureOffTheMainThread() throws Exception {
        String url = ApiServer.link("img/cover1.png");
        // FCM delivers on a background thread, where Glide may block for the image.
        Thread t = new Thread(() -> service.onMessageReceived(
                chatBuilder("vip-user", "").addData("image_url", url).build()));
        t.start();
        // If the thread is still running after 20 s, the checks below run anyway and fail.
        t.join(20_000);
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        // The picture is shown only once the image has been fetched, so a missing image leaves
        // this null.
        assertNotNull(n.extras.getParcelable(Notification.EXTRA_PICTURE, Bitmap.class));
        assertEquals("VIP-USER: [Gambar]", n.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
    }

    @Test
    public void noChatNotificationInTheChatRoomForOnesOwnMessageOrWithoutPermission() {
        SharedPreferences prefs = app.getSharedPreferences("chat_prefs", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("is_in_chatroom", true).commit(); // as ChatRoomActivity.onStart leaves it
        // Nothing may be posted while the chat room is open.
        service.onMessageReceived(chat("vip-user", "halo"));
        prefs.edit().putBoolean("is_in_chatroom", false).commit();
        // The demo user signed in by setUp() is the sender, so the message is its own.
        service.onMessageReceived(chat(SignIn.DEMO_UID, "pesan saya"));
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        service.onMessageReceived(chat("vip-user", "halo"));
        // A notification payload is blocked as well while the permission is denied.
        service.onMessageReceived(new RemoteMessage.Builder("global").setNotification("Baru", "Eps 5").build());
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void filmDataAndNotificationMessagesPostOnTheFilmChannelAndOpenMain() {
        service.onMessageReceived(new RemoteMessage.Builder("global").addData("type", "film")
                .addData("title", "Episode baru").addData("body", "Eps 12 tayang").build());
        // Film notifications take the clock as their id: a later one stacks beside the first.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1);
        service.onMessageReceived(new RemoteMessage.Builder("global").setNotification("Rilis", "Film baru").build());
        Set<String> titles = new HashSet<>();
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            assertEquals("donghuafilm", n.getChannelId());
            assertEquals(MainActivity.class.getName(), target(n));
            titles.add(n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        }
        // A set is used because the order of getAllNotifications() is not checked.
        assertEquals(new HashSet<>(Arrays.asList("Episode baru", "Rilis")), titles);
    }

    @Test
    public void newTokenSubscribesToGlobalAndToTheChatRoomWhenSignedIn() {
        // The topics are cleared so that only what onNewToken subscribes is counted.
        FirebaseMessaging.getInstance().getSubscribedTopics().clear();
        service.onNewToken("token-1");
        // The order is global first, then the chat room.
        assertEquals(Arrays.asList("global", "chatroom_global"),
                Arrays.asList(FirebaseMessaging.getInstance().getSubscribedTopics().toArray()));

        FirebaseMessaging.getInstance().getSubscribedTopics().clear();
        // Signed out, the chat room topic must not be subscribed.
        SignIn.out();
        service.onNewToken("token-2");
        assertEquals(Arrays.asList("global"),
                Arrays.asList(FirebaseMessaging.getInstance().getSubscribedTopics().toArray()));
    }
}
