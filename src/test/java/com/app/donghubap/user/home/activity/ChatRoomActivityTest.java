package com.app.donghubap.user.home.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.donghubap.MainActivity;
import com.app.donghubap.R;
import com.app.donghubap.SessionManager;
import com.app.donghubap.stubs.ApiServer;
import com.app.donghubap.stubs.SignIn;
import com.app.donghubap.stubs.StartApp;
import com.app.donghubap.user.home.model.AppDatabase;
import com.app.donghubap.user.home.model.ChatRoomMessage;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class ChatRoomActivityTest {

    /**
     * The three stored messages: WELCOME is from the admin, VINA from another user, OWN from
     * demo-user.
     */
    private static final String WELCOME = "Selamat datang di chat room! Jaga sopan santun ya.";
    private static final String VINA = "Episode baru Pedang Langit Biru sudah keluar?";
    private static final String OWN = "Halo, salam kenal semua!";

    @Before
    public void setUp() throws Exception {
        ApiServer.start();
        ApiServer.reset();
        // The device clock reads the real time, as the server's does (deleted_at is compared to it).
        SystemClock.setCurrentTimeMillis(new Date().getTime());
        // The local store and the presence tree outlive a test; each test starts without them.
        Context app = RuntimeEnvironment.getApplication();
        // Room refuses clearAllTables on the main thread, so it runs on another thread, and get()
        // waits for it.
        Executors.newSingleThreadExecutor().submit(() -> AppDatabase.getInstance(app).clearAllTables()).get();
        // Setting null deletes the whole presence node.
        FirebaseDatabase.getInstance("https://chatroom-rtdb.example/").getReference("chat_presence").setValue(null);
    }

    @Test
    public void sentTextAppearsAfterRefetchAndAnEmptySendIsRefused() throws Exception {
        // commit() writes synchronously before the room opens. Opening the room removes these
        // lines.
        RuntimeEnvironment.getApplication().getSharedPreferences("chat_prefs", Context.MODE_PRIVATE).edit()
                .putString("notif_chat_lines", "Vina VIP: halo").commit();
        ChatRoomActivity room = open("demo-user");
        assertFalse(room.getSharedPreferences("chat_prefs", Context.MODE_PRIVATE).contains("notif_chat_lines"));

        room.findViewById(R.id.sendButton).performClick();
        // An empty send only shows the toast and posts nothing.
        assertEquals("Tulis pesan atau pilih gambar terlebih dahulu.", ShadowToast.getTextOfLatestToast());

        EditText input = room.findViewById(R.id.editTextChatroom);
        input.setText("Ada yang sudah nonton episode 3?");
        room.findViewById(R.id.sendButton).performClick();
        View row = waitFor(() -> row(room, "Ada yang sudah nonton episode 3?"));
        assertEquals("", input.getText().toString());
        // Own messages use the right-hand layout, which hides the avatar.
        assertEquals(View.GONE, row.findViewById(R.id.profileImage).getVisibility());
        // Other users' rows show the avatar.
        assertEquals(View.VISIBLE, row(room, VINA).findViewById(R.id.profileImage).getVisibility());
        // The 3 stored messages plus the one sent make 4.
        assertEquals(4, messages().size());
    }

    @Test
    public void imageMessageShowsItsImage() throws Exception {
        ChatRoomActivity room = open("demo-user");
        // The resource is copied into a real file so the picker's DATA path points at bytes that
        // can be uploaded.
        File picked = new File(room.getCacheDir(), "kucing.png");
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("stubs/img/cover3.png")) {
            Files.write(picked.toPath(), in.readAllBytes());
        }
        // What the gallery answers for the picked picture: its file's path.
        pick(room, "content://com.google.android.apps.photos.contentprovider/picked/7", new Object[][]{{picked.getPath()}});
        // The preview stays visible until the message is sent.
        assertEquals(View.VISIBLE, room.findViewById(R.id.ln_imagePreview).getVisibility());
        room.findViewById(R.id.sendButton).performClick();

        // Waits until the image row exists and its picture has actually loaded.
        ImageView image = waitFor(() -> {
            View row = row(room, null);
            ImageView view = row == null ? null : row.findViewById(R.id.image_chat);
            return view != null && view.getDrawable() != null ? view : null;
        });
        assertEquals(View.GONE, room.findViewById(R.id.ln_imagePreview).getVisibility());

        image.performClick();
        Intent full = shadowOf(room).getNextStartedActivity();
        String url = full.getStringExtra("image_url");
        // The URL the fullscreen screen receives must serve exactly the picked file's bytes.
        try (InputStream served = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(picked.toPath()), served.readAllBytes());
        }
        FullScreenImageActivity screen = Robolectric.buildActivity(FullScreenImageActivity.class, full).setup().get();
        ImageView fullscreen = screen.findViewById(R.id.fullscreenImageView);
        assertNotNull(waitFor(fullscreen::getDrawable));
    }

    @Test
    public void ownMessagesAreDeletableAndOnlyAdminsDeleteOthersOrClearTheHistory() throws Exception {
        ChatRoomActivity room = open("demo-user");
        Dialog options = longClick(room, WELCOME);
        // demo-user cannot delete the admin's message but can reply to it.
        assertEquals(View.GONE, options.findViewById(R.id.btn_delete).getVisibility());
        assertEquals(View.VISIBLE, options.findViewById(R.id.btn_reply).getVisibility());
        options.findViewById(R.id.btn_reply).performClick();
        // Replying prefills "@" plus the author's name and ". ".
        assertEquals("@Adi Admin. ", ((EditText) room.findViewById(R.id.editTextChatroom)).getText().toString());
        // A non-admin menu offers only the notification settings.
        assertEquals(Collections.singletonList("Pengaturan notifikasi"), titles(openMenu(room)));

        Dialog own = longClick(room, OWN);
        assertEquals(View.VISIBLE, own.findViewById(R.id.btn_delete).getVisibility());
        own.findViewById(R.id.btn_delete).performClick();
        // waitFor needs a non-null value, hence "? true : null".
        waitFor(() -> row(room, OWN) == null ? true : null);
        // 3 stored minus the deleted one leaves 2.
        assertEquals(2, messages().size());
        JsonObject deleted = get("statusDeleteById.php").getAsJsonArray("data").get(0).getAsJsonObject();
        // OWN is the message with chatId 3.
        assertEquals(3, deleted.get("chatId").getAsInt());

        // Server state carries over, so the admin sees the 2 remaining messages.
        ChatRoomActivity admin = open("admin-user");
        Dialog others = longClick(admin, VINA);
        assertEquals(View.VISIBLE, others.findViewById(R.id.btn_delete).getVisibility());
        others.findViewById(R.id.btn_cancel).performClick();
        ListView menu = openMenu(admin);
        assertEquals(Arrays.asList("Hapus riwayat chat", "Pengaturan notifikasi"), titles(menu));
        // Item 0 clears the history. The confirm dialog's delete button carries it out.
        menu.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        RecyclerView list = admin.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 0 ? true : null);
        assertEquals(0, messages().size());
        assertNotNull(get("status_delete.php").get("deleted_at").getAsString());
    }

    @Test
    public void onlineCountFollowsThePresenceNodes() throws Exception {
        ChatRoomActivity room = open("demo-user");
        TextView online = room.findViewById(R.id.onlineCount);
        // Only the user's own presence node exists at first.
        waitFor(() -> "1 online".equals(online.getText().toString()) ? true : null);

        FirebaseDatabase database = FirebaseDatabase.getInstance("https://chatroom-rtdb.example/");
        DatabaseReference vina = database.getReference("chat_presence").child("vip-user");
        vina.setValue(true);
        waitFor(() -> "2 online".equals(online.getText().toString()) ? true : null);

        // The connection drops: the room's onDisconnect removes the user's own node.
        database.goOffline();
        // vip-user's node is still there after the drop.
        waitFor(() -> "1 online".equals(online.getText().toString()) ? true : null);
        vina.setValue(null);
        // The own node is already gone, so removing vip-user leaves 0.
        waitFor(() -> "0 online".equals(online.getText().toString()) ? true : null);
    }

    @Test
    public void leavingRightAfterOpeningThrowsNothingLater() throws Exception {
        ActivityController<ChatRoomActivity> room = Robolectric.buildActivity(ChatRoomActivity.class, intent("demo-user")).setup();
        room.get().findViewById(R.id.img_back).performClick();
        // Destroyed right after the back tap, while the fetches are still pending.
        room.pause().stop().destroy();
        // Past the fetches it scheduled at start (1 s) and the auto-refresh (3 s), and their answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The test passes if nothing throws. There is no assertion.
        StartApp.run(2000);
    }

    @Test
    public void leavingWhileAFetchIsInFlightThrowsNothingAndTheRoomStopsCountingOnline() throws Exception {
        ActivityController<ChatRoomActivity> room = Robolectric.buildActivity(ChatRoomActivity.class, intent("demo-user")).setup();
        TextView online = room.get().findViewById(R.id.onlineCount);
        // The fetches scheduled at 1 s go out; the user leaves before their answers come.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String shown = online.getText().toString();
        room.get().findViewById(R.id.img_back).performClick();
        room.pause().stop().destroy();
        // A presence change after leaving must not reach the destroyed room's count.
        FirebaseDatabase.getInstance("https://chatroom-rtdb.example/").getReference("chat_presence").child("vip-user").setValue(true);
        StartApp.run(2000);
        assertEquals(shown, online.getText().toString());
    }

    @Test
    public void aPickedImageWithoutAFileIsNotSent() throws Exception {
        ChatRoomActivity room = open("demo-user");
        // No rows means the picked uri has no DATA path.
        pick(room, "content://com.google.android.apps.photos.contentprovider/picked/8", new Object[0][]);

        room.findViewById(R.id.sendButton).performClick();
        // The send fails with a toast, the preview stays, and the store still holds 3 messages.
        assertEquals("Gagal mengirim pesan.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, room.findViewById(R.id.ln_imagePreview).getVisibility());
        assertEquals(3, messages().size());
    }

    @Test
    public void recentMessagesAreTheNewestFiftyInOrder() throws Exception {
        AppDatabase database = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        List<ChatRoomMessage> rows = new ArrayList<>();
        for (int id = 1; id <= 60; id++) {
            ChatRoomMessage row = new ChatRoomMessage();
            row.setId(id);
            row.setMessage("pesan " + id);
            // Row id becomes minute id-1, so id 1 gives "10:00" and id 60 gives "10:59". %02d
            // keeps the strings sorting like the ids.
            row.setTimestamp(String.format("2025-06-01 10:%02d:00", id - 1));
            rows.add(row);
        }
        // Room rejects queries on the main thread, so they run on another one.
        List<ChatRoomMessage> recent = Executors.newSingleThreadExecutor().submit(() -> {
            database.chatRoomDao().insertAll(rows);
            return database.chatRoomDao().getRecentMessages();
        }).get();
        // Of 60 rows the newest 50 are ids 11 to 60, returned oldest first.
        assertEquals(50, recent.size());
        assertEquals(11, recent.get(0).getId());
        assertEquals(60, recent.get(49).getId());
    }

    /** Signs the user in and taps the chat room's entry in MainActivity: the intent it starts. */
    private static Intent intent(String uid) throws Exception {
        // Signing in must come before MainActivity is built, since it reads the session.
        SignIn.user(uid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity loads every user's type, which decides what the chat room offers.
        waitFor(() -> new SessionManager(main).getUserTipeById(uid));
        main.findViewById(R.id.idChatroom).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Opens the chat room from MainActivity and waits for the stored messages. */
    private static ChatRoomActivity open(String uid) throws Exception {
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, intent(uid)).setup().get();
        waitFor(() -> row(room, WELCOME));
        return room;
    }

    /** Taps the image button and picks the picture at uri, whose MediaStore rows hold these DATA paths. */
    private static void pick(ChatRoomActivity room, String uri, Object[][] paths) {
        // The cursor has one DATA column, one row per path. The shadow resolver returns it for
        // this uri only.
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        cursor.setResults(paths);
        shadowOf(room.getContentResolver()).setCursor(Uri.parse(uri), cursor);
        room.findViewById(R.id.selectImageButton).performClick();
        Intent pick = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick with the uri as data, as a gallery would.
        shadowOf(room).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
    }

    /** The shown row whose message text is this one; with null, the last row that shows an image. */
    private static View row(ChatRoomActivity room, String text) {
        RecyclerView list = room.findViewById(R.id.recyclerView);
        View found = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // With null, a row matches when its cardView is visible. Later matches overwrite
            // earlier ones, so the last one wins.
            if (text == null ? row.findViewById(R.id.cardView).getVisibility() == View.VISIBLE
                    : text.equals(((TextView) row.findViewById(R.id.messageText)).getText().toString())) found = row;
        }
        return found;
    }

    private static Dialog longClick(ChatRoomActivity room, String text) {
        // The row must be on screen, since a null row throws here.
        row(room, text).performLongClick();
        return ShadowDialog.getLatestDialog();
    }

    private static ListView openMenu(ChatRoomActivity room) {
        room.findViewById(R.id.dotMenuSetting).performClick();
        // Runs the looper so the popup is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Assumes the popup's content is a ListView whose items are MenuItems.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static List<String> titles(ListView menu) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            titles.add(((MenuItem) menu.getAdapter().getItem(i)).getTitle().toString());
        }
        return titles;
    }

    private static JsonArray messages() {
        return ApiServer.data("chatroom").getAsJsonObject().getAsJsonArray("messages");
    }

    private static JsonObject get(String path) throws Exception {
        try (InputStream in = new URL(ApiServer.url() + path).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes())).getAsJsonObject();
        }
    }

    /** Runs the main looper (and its clock) until the condition gives a value, for up to 10 s. */
    private static <T> T waitFor(Supplier<T> condition) throws InterruptedException {
        // Up to 100 rounds of 100 ms: idleFor moves the looper clock, and the sleep lets real
        // threads finish.
        for (int i = 0; i < 100; i++) {
            T value = condition.get();
            if (value != null) return value;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // One last check after the final wait before failing.
        T value = condition.get();
        assertNotNull("timed out", value);
        return value;
    }
}
