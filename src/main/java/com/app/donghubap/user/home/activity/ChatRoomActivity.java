/*
 * Runs a group chat screen that mirrors the server's message list into a local Room table and
 * shows it from there in a RecyclerView. Server answers arrive through Retrofit callbacks, new
 * rows are picked out by id and inserted on a single-thread executor, and the adapter is refreshed
 * by re-reading the local table. A handler loop repeats every 15 seconds and asks the server for
 * single-message deletions, for the latest whole-history wipe time, and for new messages; the
 * isClearingMessages flag keeps fetches from writing during a wipe. Sending posts text and an
 * optional gallery image, then refetches after a short delay. Presence entries under chat_presence
 * in Firebase Realtime Database give the online count, and a chat_prefs flag records whether the
 * room is in the foreground.
 */
package com.app.donghubap.user.home.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.donghubap.R;
import com.app.donghubap.SessionManager;
import com.app.donghubap.user.home.adapter.ChatRoomAdapter;
import com.app.donghubap.user.home.model.AppDatabase;
import com.app.donghubap.user.home.model.BasicResponse;
import com.app.donghubap.user.home.model.ChatRoomMessage;
import com.app.donghubap.user.home.model.ChatRoomResponse;
import com.app.donghubap.user.home.model.ChatroomDeleteByIdResponse;
import com.app.donghubap.user.home.model.ChatroomDeleteStatusResponse;
import com.app.donghubap.util.ApiService;
import com.app.donghubap.util.RetrofitInstance;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Its state lives in fields shared by the UI thread, the single executor thread and short-lived
 * worker threads; newMessageCount, for one, is incremented on the executor and reset on the UI
 * thread.
 */
public class ChatRoomActivity extends AppCompatActivity {

    // Komponen UI
    private RecyclerView recyclerView;
    private EditText editTextChatroom;
    /**
     * Shown when the user scrolls up or unseen messages arrive below the viewport, and hidden at
     * the bottom of the list or after it is tapped.
     */
    private ImageView fabScrollToBottom;
    private ProgressBar loadingIndicator;
    /**
     * Taken as the parent of the new_chat text view; this container is what gets shown or hidden
     * as the unread badge.
     */
    private RelativeLayout newChatLayout;
    private TextView newChatText;
    private ImageView dotMenuSetting;
    /**
     * Assigned after each successful send; when run, it posts a scroll to the adapter's last
     * position.
     */
    public Runnable scrollAfterImageLoaded;

    // Adapter & Database
    private ChatRoomAdapter chatRoomAdapter;
    private AppDatabase appDatabase;
    /**
     * Single thread, so the DAO reads and inserts it runs happen one at a time in submission
     * order; onDestroy shuts it down and every execute call in this class is preceded by an
     * isShutdown check.
     */
    private ExecutorService executorService;
    /**
     * Same chat_prefs file that other methods reopen by name, so writes through either handle land
     * in one store.
     */
    private SharedPreferences sharedPreferences;


    // Utility
    private SessionManager sessionManager;
    /**
     * Created while the activity is constructed on the main thread, so every runnable posted to it
     * runs on the UI thread; onDestroy clears all of them at once.
     */
    private Handler handler = new Handler();
    /**
     * Null until startAutoRefresh runs about 3 s after onCreate; the same object is reposted each
     * cycle, which is what lets removeCallbacks in onPause stop the loop.
     */
    private Runnable refreshRunnable;
    /**
     * Milliseconds, so 15000 means one sync cycle every 15 seconds, counted from the start of the
     * previous cycle.
     */
    private static final long REFRESH_INTERVAL = 15000;

    // User Info
    private String user_id, user_name, user_photo_url;

    // Gambar
    private static final int PICK_IMAGE_REQUEST = 1;
    /**
     * Non-null means an image is attached; the send button then accepts an empty text. Cleared by
     * the cancel button and after a successful send.
     */
    private Uri selectedImageUri;
    private Button image_cancel;
    private static final int PICK_IMAGE_REQUEST_EDIT = 123;
    /**
     * Set to the long-pressed message each time the options sheet opens.
     */
    private ChatRoomMessage selectedMessage;
    private ChatRoomMessage selectedMessageForEdit = null;

    /**
     * Number of rows inserted by fetches since the user was last at the bottom; for example two
     * fetches inserting 3 and then 2 rows while the user reads older messages make the badge read
     * 5. Reset to 0 whenever the list reaches the bottom.
     */
    private int newMessageCount = 0;
    /**
     * Volatile so the value written on the UI thread is seen by whichever thread reads it next;
     * true only between the start of a local wipe and its UI-thread completion.
     */
    private volatile boolean isClearingMessages = false;
    /**
     * Blocks a second tap while a send is in flight; every exit of sendMessage, success, server
     * error, network failure or an unreadable image path, sets it back to false.
     */
    private boolean isSending = false;

    /**
     * presenceRef is this user's child under chat_presence; presenceAllRef is the whole node,
     * whose child count becomes the online figure.
     */
    DatabaseReference presenceRef, presenceAllRef;
    /**
     * Kept so onDestroy can detach exactly this listener.
     */
    private ValueEventListener presenceListener;

    /**
     * Wires views and listeners, starts presence, loads the cached messages and schedules syncing:
     * the wipe-time check runs at once, the per-message deletion check and the first fetch after 1
     * s, and the repeating loop after 3 s.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatroom);

        sharedPreferences = getSharedPreferences("chat_prefs", MODE_PRIVATE);
        // Inisialisasi UI
        recyclerView = findViewById(R.id.recyclerView);
        fabScrollToBottom = findViewById(R.id.fabScrollToBottom);

        editTextChatroom = findViewById(R.id.editTextChatroom);
        loadingIndicator = findViewById(R.id.loadingIndicator);
        image_cancel = findViewById(R.id.image_cancel);
        // The cast relies on the parent of new_chat being a RelativeLayout; any other parent type
        // throws ClassCastException here.
        newChatLayout = (RelativeLayout) findViewById(R.id.new_chat).getParent();
        newChatText = findViewById(R.id.new_chat);

        // Stays hidden until a fetch inserts messages while the user is scrolled away from the
        // bottom.
        newChatLayout.setVisibility(View.GONE);

        dotMenuSetting = findViewById(R.id.dotMenuSetting);
        TextView onlineCount = findViewById(R.id.onlineCount);

        // Inisialisasi data sesi pengguna
        sessionManager = new SessionManager(this);
        user_id = sessionManager.getUserUid();
        user_name = sessionManager.getUserName();
        user_photo_url = sessionManager.getUserPhotoUrl();
        // Read once and captured by the menu listener below, so the popup menu keeps the role from
        // creation time, while showChatOptions reads the role again on every open.
        String userTipe = sessionManager.getUserTipeById(user_id);

        // Inisialisasi database dan executor
        appDatabase = AppDatabase.getInstance(this);
        String uid = sessionManager.getUserUid();
        // Created before any load or fetch below, since all of them submit DAO work to it.
        executorService = Executors.newSingleThreadExecutor();

        // uid and user_id both come from getUserUid, so user_id is non-null inside this branch.
        if (uid != null) {
            FirebaseDatabase database = FirebaseDatabase.getInstance("https://chatroom-rtdb.example/");
            presenceRef = database.getReference("chat_presence").child(user_id);
            // The server-side removal is registered before the entry is written, so a connection
            // dropped right after the write still clears this user's entry.
            presenceRef.onDisconnect().removeValue();
            presenceRef.setValue(true);

            presenceAllRef = database.getReference("chat_presence");
            presenceListener = presenceAllRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    // Counts every child under chat_presence, this user's own entry included; for
                    // example 4 entries show "4 online".
                    onlineCount.setText(snapshot.getChildrenCount() + " online");
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    Log.e("ChatPresence", "Gagal: " + error.getMessage());
                }
            });

        } else {
            Log.w("ChatPresence", "User belum login, tidak bisa update presence.");
        }

        // Setup RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short conversation against the bottom edge, next to the
        // input box.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);

        // Starts with an empty list; the cached rows arrive through
        // loadChatRoomDataFromDBWithScrollToBottom just below.
        chatRoomAdapter = new ChatRoomAdapter(this, new ArrayList<>(), user_id, user_name, user_photo_url);


        ImageView img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(v -> onBackPressed());

        recyclerView.setAdapter(chatRoomAdapter);

        // Load data dari database lokal, lalu scroll otomatis di akhir
        loadChatRoomDataFromDBWithScrollToBottom();

        // Listener kontrol konten chat
        findViewById(R.id.selectImageButton).setOnClickListener(v -> openImageChooser());

        // Sets isSending before calling sendMessage, so a second tap during the request returns at
        // the first check.
        findViewById(R.id.sendButton).setOnClickListener(v -> {
            if (isSending) return; // Prevent double send
            String messageText = editTextChatroom.getText().toString().trim();
            // A message needs text after trimming or an attached image; whitespace alone with no
            // image only shows the toast.
            if (TextUtils.isEmpty(messageText) && selectedImageUri == null) {
                Toast.makeText(this, "Tulis pesan atau pilih gambar terlebih dahulu.", Toast.LENGTH_SHORT).show();
                return;
            }
            isSending = true;
            sendMessage(messageText);
        });

        // Long-pressing a message opens the sheet built by showChatOptions.
        chatRoomAdapter.setOnChatLongClickListener((view, chatRoomMessage) -> {
            showChatOptions(chatRoomMessage);
        });

        image_cancel.setOnClickListener(v -> {
            // Clearing the Uri is what makes the next send take the text-only endpoint.
            selectedImageUri = null;
            ImageView imagePreview = findViewById(R.id.imagePreview);
            imagePreview.setImageDrawable(null); // Menghapus gambar yang diatur sebelumnya
            findViewById(R.id.ln_imagePreview).setVisibility(View.GONE);
        });

        // Scrolls to the last item, then 100 ms later nudges a further 50 dp so the end of the
        // list clears the new-chat badge area; the badge count is reset at the same time.
        fabScrollToBottom.setOnClickListener(v -> {
            // Captured at click time, so messages added during the 100 ms delay are not part of
            // this scroll.
            int itemCount = chatRoomAdapter.getItemCount();
            if (itemCount > 0) {
                recyclerView.post(() -> {
                    recyclerView.scrollToPosition(itemCount - 1);
                    recyclerView.postDelayed(() -> {
                        // dpToPx(50) on a density-3 screen gives 150 px.
                        recyclerView.smoothScrollBy(0, dpToPx(50));//ketinggian tampilan new chat di sini
                    }, 100);
                });
                newMessageCount = 0;
                newChatLayout.setVisibility(View.GONE);
                fabScrollToBottom.setVisibility(View.GONE);
            }
        });
        // The DB load above finishes through a runnable posted to the main thread, which cannot
        // run before onCreate returns, so the adapter is still empty here and the button starts
        // hidden.
        if (chatRoomAdapter.getItemCount() == 0) {
            fabScrollToBottom.setVisibility(View.GONE);
        } else {
            fabScrollToBottom.setVisibility(View.VISIBLE);
        }

        // At the bottom (no further downward scroll possible) the button and badge are hidden and
        // the count reset; an upward drag (dy < 0) shows the button; a downward drag that has not
        // reached the bottom leaves both as they are.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (chatRoomAdapter.getItemCount() == 0) {
                    fabScrollToBottom.setVisibility(View.GONE);
                    return;
                }

                if (!recyclerView.canScrollVertically(1)) {
                    fabScrollToBottom.setVisibility(View.GONE);
                    newMessageCount = 0;
                    newChatLayout.setVisibility(View.GONE);
                } else if (dy < 0) {
                    fabScrollToBottom.setVisibility(View.VISIBLE);
                }
            }
        });

        dotMenuSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(v, userTipe);
            }
        });

        // The per-message deletion check and the first fetch both start after 1 s, while the
        // wipe-time check below starts at once; the three requests are asynchronous, so their
        // answers can still come back in any order.
        handler.postDelayed(() -> {
            compareDeleteByIdFromServer(); // delete_by_id dulu
        }, 1000);

        // A wipe triggered by this answer refetches by itself through
        // fetchNewMessagesFromServerSafely when it finishes.
        compareDeleteStatusFromServer(); // delete_history jalan bareng

        // Goes through the isClearingMessages gate, so if a wipe has already started by this
        // point, this first fetch is skipped.
        handler.postDelayed(() -> {
            fetchNewMessagesFromServerSafely(); // ambil data baru
        }, 1000);

        // Mulai auto-refresh
        handler.postDelayed(() -> startAutoRefresh(), 3000);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pastikan executorService di-shutdown dengan benar saat activity dihancurkan
        if (executorService != null && !executorService.isShutdown()) {
            // After shutdown, later Retrofit answers see isShutdown and drop their DAO work
            // instead of submitting to a dead executor.
            executorService.shutdown();
        }
        // Pastikan handler dan semua runnable yang tertunda dihentikan saat activity dihancurkan
        if (handler != null) {
            // Passing null removes every pending runnable and message: the refresh loop, the
            // delayed startup checks and any post-send fetch still waiting.
            handler.removeCallbacksAndMessages(null);
        }
        // The online count listener goes with the activity, so a closed room gets no more updates.
        if (presenceAllRef != null) {
            // This user's own presence entry is left in place; it is removed by the onDisconnect
            // rule registered in onCreate and onStart.
            presenceAllRef.removeEventListener(presenceListener);
        }
    }

    /**
     * Only the refresh loop is removed here; the one-off delayed tasks from onCreate and
     * sendMessage still run while paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Pastikan runnable berhenti saat aktivitas dijeda
        handler.removeCallbacks(refreshRunnable);
    }

    /**
     * onPause removed the pending loop run, so posting here restarts one loop immediately instead
     * of waiting out the rest of the interval.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Mulai lagi refresh runnable saat aktivitas dilanjutkan
        handler.post(refreshRunnable);
        // Removes the notif_chat_lines entry from chat_prefs each time the room comes to the
        // foreground.
        SharedPreferences prefs = getSharedPreferences("chat_prefs", MODE_PRIVATE);
        prefs.edit().remove("notif_chat_lines").apply();
    }

    /**
     * Re-marks the user as present on every start, using the FirebaseAuth uid rather than the
     * session uid used in onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseDatabase database = FirebaseDatabase.getInstance("https://chatroom-rtdb.example/");
        presenceRef = database.getReference("chat_presence").child(uid);

        // Here the write comes before the onDisconnect registration, the reverse of the order used
        // in onCreate.
        presenceRef.setValue(true);
        presenceRef.onDisconnect().removeValue(); // Akan hilang saat disconnect

        // Simpan status masuk ke activity ini
        SharedPreferences prefs = getSharedPreferences("chat_prefs", MODE_PRIVATE);
        // Holds true from onStart until onStop, so readers of chat_prefs can tell whether the room
        // is currently visible.
        prefs.edit().putBoolean("is_in_chatroom", true).apply();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hapus status saat user keluar
        SharedPreferences prefs = getSharedPreferences("chat_prefs", MODE_PRIVATE);
        prefs.edit().putBoolean("is_in_chatroom", false).apply();
    }

    // Memulai refresh otomatis pada interval tertentu
    private void startAutoRefresh() {
        // Each cycle sends three requests in the numbered order, but all are enqueued
        // asynchronously, so a deletion answer can arrive after the new-message answer of the same
        // cycle; the next cycle then reconciles the result.
        refreshRunnable = () -> {
            // Stops the loop once the activity is finishing, because nothing reposts it after this
            // return.
            if (isFinishing()) return;

            compareDeleteByIdFromServer(); // 1. Dulu yang hilang-hilangin data
            compareDeleteStatusFromServer(); // 2. Hapus total kalau perlu

            fetchNewMessagesFromServer(); // 3. Ambil data baru terakhir

            // Rescheduling the same runnable object is what lets a single removeCallbacks call in
            // onPause end the loop.
            handler.postDelayed(refreshRunnable, REFRESH_INTERVAL); // Looping lagi
        };

        handler.post(refreshRunnable);
    }


    /**
     * Converts density-independent pixels to pixels, rounding to nearest: 50 dp at density 2.625
     * is 131.25, returned as 131.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Clears the local table when the server reports a history wipe that has not been applied yet,
     * then refetches; null or empty input means no wipe has ever happened.
     */
    private void compareAndDeleteLocalDataIfNeeded(String deletedAtServer) {
        if (deletedAtServer == null || deletedAtServer.isEmpty()) {
            Log.d("ChatroomSync", "Server belum pernah hapus riwayat. Tidak ada aksi.");
            return;
        }

        try {
            // Format waktu server: "yyyy-MM-dd HH:mm:ss"
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The string is read in the device's default time zone, so serverTime is the device's
            // interpretation of the server clock.
            long serverTime = sdf.parse(deletedAtServer).getTime();

            long currentTime = System.currentTimeMillis();

            SharedPreferences prefs = getSharedPreferences("chat_prefs", MODE_PRIVATE);
            // When no wipe has been recorded yet, any non-empty server value differs from the
            // default and leads on to the time check.
            String lastDeletedAtLocal = prefs.getString("last_deleted_at", "");

            // Cegah hapus berkali-kali jika deleted_at sama
            if (deletedAtServer.equals(lastDeletedAtLocal)) {
                // The comparison is on the raw strings, so the same wipe reported every 15 s is
                // applied only once.
                Log.d("ChatroomSync", "deleted_at sama dengan terakhir disimpan, tidak perlu hapus ulang");
                return;
            }

            // A wipe time later than the device clock is not applied yet; since last_deleted_at is
            // not saved in that case, a later cycle applies it once the device clock passes it.
            if (serverTime <= currentTime) {
                // While this flag is true, fetchNewMessagesFromServerSafely returns without
                // fetching and the periodic fetch drops its answer. This keeps a fetch from
                // re-inserting rows in the middle of the wipe.
                isClearingMessages = true;

                // Deletes every local row off the main thread, then finishes on the UI thread
                // where the adapter and prefs are updated.
                new Thread(() -> {
                    AppDatabase.getInstance(getApplicationContext())
                            .chatRoomDao()
                            .deleteAllMessages();

                    runOnUiThread(() -> {
                        // The adapter is emptied directly instead of being re-read, since the
                        // table was just cleared.
                        chatRoomAdapter.updateData(new ArrayList<>());
                        // Saved only after the delete has run, so if the process ends first, the
                        // next check sees a different value and wipes again.
                        prefs.edit().putString("last_deleted_at", deletedAtServer).apply(); // simpan timestamp
                        // The flag is cleared before the refetch; otherwise
                        // fetchNewMessagesFromServerSafely would return at once and the list would
                        // stay empty until the next cycle.
                        isClearingMessages = false;
                        fetchNewMessagesFromServerSafely();
                    });
                }).start();
            } else {
                Log.d("ChatroomSync", "deleted_at dari server lebih besar dari waktu sekarang. Tidak menghapus.");
            }

        } catch (ParseException e) {
            Log.e("ParseError", "Format waktu server tidak valid: " + deletedAtServer, e);
        }
    }

    // Mengirim pesan ke server
    private void sendMessage(String messageText) {
        // Builds a multipart request with user id, text and image when an image is attached;
        // otherwise it calls the text-only endpoint with plain strings. On success the input is
        // cleared and messages are refetched after 1 s.
        RequestBody userIdBody = RequestBody.create(MediaType.parse("text/plain"), user_id);
        RequestBody messageBody = RequestBody.create(MediaType.parse("text/plain"), messageText);
        MultipartBody.Part imagePart = null;

        if (selectedImageUri != null) {
            // Konversi Uri ke file dan buat request body untuk gambar
            String imagePath = getRealPathFromURI(selectedImageUri);
            // A null path means the content resolver gave no file path, so the send is abandoned
            // and isSending reset so the user can try again.
            if (imagePath == null) {
                isSending = false;
                Toast.makeText(this, "Gagal mengirim pesan.", Toast.LENGTH_SHORT).show();
                return;
            }
            File imageFile = new File(imagePath);
            // The whole file is uploaded as-is under the form field "image", using the file's own
            // name.
            RequestBody imageRequestFile = RequestBody.create(MediaType.parse("image/*"), imageFile);
            imagePart = MultipartBody.Part.createFormData("image", imageFile.getName(), imageRequestFile);
        }

        ApiService apiService = RetrofitInstance.getRetrofitInstance().create(ApiService.class);
        Call<ChatRoomResponse> call;

        // Pilih endpoint berdasarkan ada/tidaknya gambar
        if (imagePart != null) {
            call = apiService.addChatRoom(userIdBody, messageBody, imagePart);
        } else {
            call = apiService.addChatRoomWithoutImage(user_id, messageText);
        }

        call.enqueue(new Callback<ChatRoomResponse>() {
            @Override
            public void onResponse(Call<ChatRoomResponse> call, Response<ChatRoomResponse> response) {
                // Reset before the result is inspected, so both the success and the error branch
                // leave sending re-enabled.
                isSending = false;
                if (response.isSuccessful() && response.body() != null) {
                    runOnUiThread(() -> {
                        editTextChatroom.setText("");
                        selectedImageUri = null;
                        ImageView imagePreview = findViewById(R.id.imagePreview);
                        imagePreview.setImageDrawable(null);
                        findViewById(R.id.ln_imagePreview).setVisibility(View.GONE);
                        // Hides the keyboard of whichever view holds focus, normally the input box
                        // just cleared.
                        hideKeyboard(); // sembunyikan dulu

                        loadingIndicator.setVisibility(View.VISIBLE);

                        // Scroll ke bawah saat adapter menunggu item baru (termasuk gambar)
                        scrollAfterImageLoaded = () -> {
                            recyclerView.post(() -> {
                                recyclerView.scrollToPosition(chatRoomAdapter.getItemCount() - 1);
                            });
                        };

                        // The loading indicator is hidden when the fetch is started, not when its
                        // answer arrives.
                        handler.postDelayed(() -> {
                            fetchNewMessagesFromServerSend();
                            loadingIndicator.setVisibility(View.GONE);
                        }, 1000); // delay tambahan buat yakin gambar sudah ada
                    });
                } else {
                    // On an unsuccessful answer the text and attachment stay in place, so the user
                    // can resend without retyping.
                    Toast.makeText(ChatRoomActivity.this, "Gagal mengirim pesan.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ChatRoomResponse> call, Throwable t) {
                isSending = false;
                Toast.makeText(ChatRoomActivity.this, "Gagal: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Post-send fetch: inserts unseen server messages, reloads the list and scrolls to the end,
     * then shows the badge only if the list still is not at the bottom. Does not check
     * isClearingMessages itself; sendMessage calls it directly and
     * fetchNewMessagesFromServerSafely calls it through the gate.
     */
    private void fetchNewMessagesFromServerSend() {
        ApiService apiService = RetrofitInstance.getRetrofitInstance().create(ApiService.class);
        Call<ChatRoomResponse> call = apiService.getChatRoom();

        call.enqueue(new Callback<ChatRoomResponse>() {
            @Override
            public void onResponse(Call<ChatRoomResponse> call, Response<ChatRoomResponse> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }

                ChatRoomResponse body = response.body();
                // Any status other than "success" is ignored without a message to the user.
                if (!"success".equals(body.getStatus())) {
                    return;
                }

                // New rows are found by id. Server messages whose id already exists locally are
                // skipped, so repeated fetches never duplicate rows. An answer that arrives after
                // onDestroy shut the executor down is dropped.
                if (executorService.isShutdown()) return;
                executorService.execute(() -> {
                    // For example local ids {1, 2, 3} and server ids {2, 3, 4, 5} insert rows 4
                    // and 5 and raise newMessageCount by 2.
                    List<ChatRoomMessage> localMessages = appDatabase.chatRoomDao().getAllMessages();
                    Set<Integer> localIds = new HashSet<>();
                    for (ChatRoomMessage msg : localMessages) {
                        localIds.add(msg.getId());
                    }

                    List<ChatRoomMessage> newMessages = new ArrayList<>();
                    for (ChatRoomMessage msg : body.getData()) {
                        if (!localIds.contains(msg.getId())) {
                            newMessages.add(msg);
                        }
                    }

                    if (!newMessages.isEmpty()) {
                        appDatabase.chatRoomDao().insertAll(newMessages);
                        // Incremented on the executor thread; the UI thread reads and resets the
                        // same field.
                        newMessageCount += newMessages.size();

                        runOnUiThread(() -> {
                            // The reload scrolls to the end 100 ms after updating the adapter, and
                            // the check below runs 150 ms after this point, giving the scroll time
                            // to land before the bottom test.
                            loadChatRoomDataFromDBWithScrollToBottom(); // scroll bawah

                            // Tambahkan delay jika ingin cek apakah "new chat" perlu ditampilkan
                            recyclerView.postDelayed(() -> {
                                boolean isStillAtBottom = !recyclerView.canScrollVertically(1);

                                // Not at the bottom shows the accumulated count; at the bottom the
                                // count is discarded because the new rows are already in view.
                                if (!isStillAtBottom) {
                                    newChatText.setText(String.valueOf(newMessageCount));
                                    newChatLayout.setVisibility(View.VISIBLE);
                                    fabScrollToBottom.setVisibility(View.VISIBLE);
                                } else {
                                    newMessageCount = 0;
                                    newChatLayout.setVisibility(View.GONE);
                                }
                            }, 150); // sedikit delay untuk memastikan scroll selesai
                        });
                    }
                });
            }

            @Override
            public void onFailure(Call<ChatRoomResponse> call, Throwable t) {
                Toast.makeText(ChatRoomActivity.this, "Gagal ambil data: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void insertReplyMention(ChatRoomMessage selectedMessage) {
        String mentionText = "@" + selectedMessage.getUser_name() + ". ";
        SpannableString spannable = new SpannableString(mentionText);

        int mentionColor = ContextCompat.getColor(this, R.color.blue);
        int spaceIndex = mentionText.lastIndexOf(' ');
        spannable.setSpan(
                new ForegroundColorSpan(mentionColor),
                0,
                spaceIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        editTextChatroom.setText(spannable);
        // The cursor ends after the trailing space, ready for the reply text.
        editTextChatroom.setSelection(spannable.length()); // This line moves the cursor to the end
    }

    /**
     * Deletes on the server first and touches the local row only after a "success" status, so a
     * failed request leaves the list unchanged; the loading indicator is hidden on every branch.
     */
    private void deleteChatMessage(ChatRoomMessage message) {
        ApiService apiService = RetrofitInstance.getRetrofitInstance().create(ApiService.class);

        loadingIndicator.setVisibility(View.VISIBLE);
        Log.d("DeleteChatDebug", "ID yang akan dikirim: " + message.getId());

        apiService.deleteChatMessage(message.getId()).enqueue(new Callback<ChatRoomResponse>() {
            @Override
            public void onResponse(Call<ChatRoomResponse> call, Response<ChatRoomResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ChatRoomResponse chatRoomResponse = response.body();

                    Log.d("DeleteChatDebug", "Status: " + chatRoomResponse.getStatus());
                    Log.d("DeleteChatDebug", "Message: " + chatRoomResponse.getMessage());

                    if ("success".equals(chatRoomResponse.getStatus())) {
                        // The local delete and re-read run on a new thread rather than the
                        // executor, and the re-read list then replaces the adapter contents.
                        new Thread(() -> {
                            // Hapus dari Room DB
                            AppDatabase.getInstance(getApplicationContext())
                                    .chatRoomDao()
                                    .deleteById(message.getId());

                            // Ambil ulang data dari DB
                            List<ChatRoomMessage> updatedList = AppDatabase.getInstance(getApplicationContext())
                                    .chatRoomDao()
                                    .getAllMessages();

                            // Update UI di Main Thread
                            runOnUiThread(() -> {
                                // Runs on the UI thread because adapter updates must happen there.
                                chatRoomAdapter.updateData(updatedList); // update adapter
                                loadingIndicator.setVisibility(View.GONE); // sembunyikan loading
                                Toast.makeText(ChatRoomActivity.this, "Pesan berhasil dihapus", Toast.LENGTH_SHORT).show();
                            });
                        }).start();

                    } else {
                        loadingIndicator.setVisibility(View.GONE);
                        Toast.makeText(ChatRoomActivity.this, "Gagal menghapus pesan", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    loadingIndicator.setVisibility(View.GONE);
                    Log.e("DeleteChatError", "Gagal hapus - response code: " + response.code());
                    try {
                        // Logs the server's raw error body to help read the failure code.
                        Log.e("DeleteChatError", "Isi errorBody: " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(ChatRoomActivity.this, "Gagal menghapus pesan (response kosong)", Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onFailure(Call<ChatRoomResponse> call, Throwable t) {
                loadingIndicator.setVisibility(View.GONE);
                Log.e("DeleteChatError", "onFailure: " + t.getMessage(), t);
                Toast.makeText(ChatRoomActivity.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the ids the server marks as deleted, removes those that exist locally, and reloads
     * the list only when something was removed; for example server ids {7, 9} and local ids {5, 7}
     * delete only 7.
     */
    private void compareDeleteByIdFromServer() {
        if (isFinishing()) return;

        ApiService apiService = RetrofitInstance.getRetrofitInstance().create(ApiService.class);
        Call<ChatroomDeleteByIdResponse> call = apiService.getLatestDeleteById();

        call.enqueue(new Callback<ChatroomDeleteByIdResponse>() {
            @Override
            public void onResponse(Call<ChatroomDeleteByIdResponse> call, Response<ChatroomDeleteByIdResponse> response) {
                // Answers arriving after the activity started finishing are dropped, as in the
                // other sync callbacks.
                if (isFinishing()) return;

                if (response.isSuccessful() && response.body() != null) {
                    ChatroomDeleteByIdResponse serverResponse = response.body();

                    // A null data list or a shut-down executor skips the work silently.
                    if ("success".equals(serverResponse.getStatus()) && serverResponse.getData() != null && !executorService.isShutdown()) {
                        executorService.execute(() -> {
                            List<Integer> deletedIdsFromServer = new ArrayList<>();

                            for (ChatroomDeleteByIdResponse.ChatDeleteItem item : serverResponse.getData()) {
                                deletedIdsFromServer.add(item.getChatId());
                            }

                            // Filtering against local ids means the delete, the log line and the
                            // UI reload happen only when at least one listed message is still
                            // cached.
                            List<Integer> localChatIds = appDatabase.chatRoomDao().getAllChatIds();
                            List<Integer> idsToDelete = new ArrayList<>();
                            for (int id : deletedIdsFromServer) {
                                if (localChatIds.contains(id)) {
                                    idsToDelete.add(id);
                                }
                            }

                            if (!idsToDelete.isEmpty()) {
                                appDatabase.chatRoomDao().deleteChatByIds(idsToDelete);
                                Log.d("CompareDeleteById", "Deleted chatIds: " + idsToDelete);
                                runOnUiThread(() -> loadChatRoomDataFromDB());
                            }
                        });
                    }
                } else {
                    Log.w("ChatroomDeleteById", "Response tidak sukses / kosong");
                }
            }


            @Override
            public void onFailure(Call<ChatroomDeleteByIdResponse> call, Throwable t) {
                if (isFinishing()) return;
                Log.w("ChatroomDeleteById", "Gagal koneksi: " + t.getMessage());
            }
        });
    }

    /**
     * Asks the server for the latest whole-history wipe time and hands it to
     * compareAndDeleteLocalDataIfNeeded; called from onCreate, every refresh cycle and after a
     * successful clear-history request.
     */
    private void compareDeleteStatusFromServer() {
        if (isFinishing()) return;

        ApiService apiService = RetrofitInstance.getRetrofitInstance().create(ApiService.class);
        Call<ChatroomDeleteStatusResponse> call = apiService.getLatestDeleteTime();

        call.enqueue(new Callback<ChatroomDeleteStatusResponse>() {
            @Override
            public void onResponse(Call<ChatroomDeleteStatusResponse> call, Response<ChatroomDeleteStatusResponse> response) {
                if (isFinishing()) return;

                if (response.isSuccessful() && response.body() != null) {
                    ChatroomDeleteStatusResponse deleteResponse = response.body();

                    Log.d("ChatroomDeleteStatus", "Response berhasil. Status: " + deleteResponse.getStatus() + ", deleted_at: " + deleteResponse.getDeleted_at());

                    if ("success".equals(deleteResponse.getStatus())) {
                        String deletedAt = deleteResponse.getDeleted_at();
                        // A null time means nothing to apply; an empty string is passed on and
                        // returns inside the compare method.
                        if (deletedAt != null) {
                            compareAndDeleteLocalDataIfNeeded(deletedAt);
                        }
                    }
                } else {
                    Log.w("ChatroomDeleteStatus", "Respon tidak valid / tidak sukses");
                }
            }

            @Override
            public void onFailure(Call<ChatroomDeleteStatusResponse> call, Throwable t) {
                if (isFinishing()) return;
                Log.w("ChatroomDeleteStatus", "Gagal koneksi: " + t.getMessage());
            }
        });
    }

    /**
     * Skips the fetch while a local wipe is running; the wipe calls this again itself once the
     * flag is cleared.
     */
    private void fetchNewMessagesFromServerSafely() {
        if (isClearingMessages) {
            Log.d("ChatroomSync", "Sedang proses penghapusan, fetch dibatalkan");
            return;
        }

        fetchNewMessagesFromServerSend();
    }

    // Mengambil pesan baru dari server dan menyimpannya ke database lokal
    private void fetchNewMessagesFromServer() {
        // Periodic fetch. Unlike the post-send fetch it records whether the user was at the bottom
        // before reloading, so a user reading older messages keeps the position and gets a badge
        // instead of a jump.
        ApiService apiService = RetrofitInstance.getRetrofitInstance().create(ApiService.class);
        Call<ChatRoomResponse> call = apiService.getChatRoom();

        call.enqueue(new Callback<ChatRoomResponse>() {
            @Override
            public void onResponse(Call<ChatRoomResponse> call, Response<ChatRoomResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ChatRoomResponse chatRoomResponse = response.body();

                    if ("success".equals(chatRoomResponse.getStatus())) {
                        // Pastikan executorService tidak shutdown atau null sebelum digunakan. While a
                        // history clear runs, the answer is dropped; the clear refetches afterwards.
                        if (executorService != null && !executorService.isShutdown() && !isClearingMessages) {
                            // The isClearingMessages check happens here on the main thread before
                            // submitting; a wipe that starts after this point does not cancel work
                            // already queued.
                            executorService.execute(() -> {
                                List<ChatRoomMessage> localMessages = appDatabase.chatRoomDao().getAllMessages();
                                Set<Integer> localMessageIds = new HashSet<>();
                                for (ChatRoomMessage localMessage : localMessages) {
                                    localMessageIds.add(localMessage.getId());
                                }

                                List<ChatRoomMessage> newMessages = new ArrayList<>();
                                // Server rows whose id is not cached are collected; rows already
                                // cached are not updated even if their content changed on the
                                // server.
                                for (ChatRoomMessage serverMessage : chatRoomResponse.getData()) {
                                    if (!localMessageIds.contains(serverMessage.getId())) {
                                        newMessages.add(serverMessage);
                                    }
                                }

                                if (!newMessages.isEmpty()) {
                                    appDatabase.chatRoomDao().insertAll(newMessages);
                                    newMessageCount += newMessages.size();

                                    // Skips the UI update once the activity is finishing; the rows
                                    // stay inserted and appear on the next load.
                                    if (!isFinishing()) {
                                        runOnUiThread(() -> {
                                            // Ini penting: cek apakah user sedang berada di paling bawah
                                            boolean wasAtBottom = !recyclerView.canScrollVertically(1);
                                            // Reloads without scrolling, so the outcome below
                                            // depends on where the user was.
                                            loadChatRoomDataFromDB();

                                            // Tambahkan delay jika ingin cek apakah "new chat" perlu ditampilkan
                                            recyclerView.postDelayed(() -> {
                                                // Checked 150 ms after the reload was submitted,
                                                // once the new rows have had a chance to be laid
                                                // out.
                                                boolean isStillAtBottom = !recyclerView.canScrollVertically(1);

                                                // Both tests must say "not at bottom" for the badge;
                                                // if the user was at the bottom before or ended
                                                // there, the list jumps to the last item and the
                                                // count is reset.
                                                if (!wasAtBottom && !isStillAtBottom) {
                                                    // Hanya tampilkan new chat jika pesan baru berada di BAWAH scroll
                                                    newChatText.setText(String.valueOf(newMessageCount));
                                                    newChatLayout.setVisibility(View.VISIBLE);
                                                    fabScrollToBottom.setVisibility(View.VISIBLE);
                                                } else {
                                                    recyclerView.scrollToPosition(chatRoomAdapter.getItemCount() - 1);
                                                    newMessageCount = 0;
                                                    newChatLayout.setVisibility(View.GONE);
                                                    fabScrollToBottom.setVisibility(View.GONE);
                                                }
                                            }, 150); // kasih delay sedikit untuk pastikan layout update
                                        });
                                    }
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ChatRoomResponse> call, Throwable t) {
                Toast.makeText(ChatRoomActivity.this, "Gagal ambil data: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Memuat data chat room dari database lokal ke dalam RecyclerView
    private void loadChatRoomDataFromDB() {
        // Re-reads the whole table on the executor and replaces the adapter contents on the UI
        // thread, without changing the scroll position.
        if (executorService.isShutdown()) return;
        executorService.execute(() -> {
            List<ChatRoomMessage> localMessages = appDatabase.chatRoomDao().getAllMessages();
            runOnUiThread(() -> chatRoomAdapter.updateData(localMessages));
        });
    }

    // Memuat data dari database lokal lalu scroll ke item terakhir
    private void loadChatRoomDataFromDBWithScrollToBottom() {
        // Same full reload, then after 100 ms scrolls to the last position with a 100 px offset;
        // the delay lets the adapter update reach layout before the scroll.
        if (executorService.isShutdown()) return;
        executorService.execute(() -> {
            List<ChatRoomMessage> localMessages = appDatabase.chatRoomDao().getAllMessages();
            runOnUiThread(() -> {
                chatRoomAdapter.updateData(localMessages);
                recyclerView.postDelayed(() -> {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        layoutManager.scrollToPositionWithOffset(chatRoomAdapter.getItemCount() - 1, 100);
                    }
                }, 100);
            });
        });
    }

    // Menampilkan opsi tambahan (hapus, balas) untuk pesan chat
    private void showChatOptions(ChatRoomMessage chatRoomMessage) {
        // Opens a bottom sheet whose buttons depend on role and authorship: ADMIN and OWNER may
        // delete any message, other users only their own, and the reply button appears only for
        // messages written by someone else.
        selectedMessage = chatRoomMessage;
        View sheetView = getLayoutInflater().inflate(R.layout.dialog_chat_options, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(sheetView);

        // Lookup and visibility work on the LinearLayout rows of dialog_chat_options, not on
        // buttons.
        LinearLayout btnDelete = sheetView.findViewById(R.id.btn_delete); // pakai LinearLayout
        LinearLayout btnReplyToMessage = sheetView.findViewById(R.id.btn_reply);
        LinearLayout btnCancel = sheetView.findViewById(R.id.btn_cancel);

        // Authorship compares the message's user_id with the FirebaseAuth uid, not the session
        // uid.
        FirebaseUser currentUserAuth = FirebaseAuth.getInstance().getCurrentUser();
        String currentUserId = currentUserAuth.getUid(); // pakai ID dari Firebase
        boolean isSentByCurrentUser = chatRoomMessage.getUser_id().equals(currentUserId);

        SessionManager sessionManager = new SessionManager(this);
        // Role is read afresh each time the sheet opens, so a role change takes effect on the next
        // long press.
        String currentUserTipe = sessionManager.getUserTipeById(currentUserId);
        Log.d("showChatOptions", "User Tipe: " + currentUserTipe);

        // The role test ignores case, so "admin" and "Owner" both count.
        if ("ADMIN".equalsIgnoreCase(currentUserTipe) || "OWNER".equalsIgnoreCase(currentUserTipe)) {
            if (isSentByCurrentUser) {
                btnDelete.setVisibility(View.VISIBLE);
                btnReplyToMessage.setVisibility(View.GONE);
            } else {
                btnDelete.setVisibility(View.VISIBLE);
                btnReplyToMessage.setVisibility(View.VISIBLE);
            }
        } else {
            if (isSentByCurrentUser) {
                btnDelete.setVisibility(View.VISIBLE);
                btnReplyToMessage.setVisibility(View.GONE);
            } else {
                btnDelete.setVisibility(View.GONE);
                btnReplyToMessage.setVisibility(View.VISIBLE);
            }
        }

        // The sheet is dismissed before the delete request starts, so only the loading indicator
        // shows progress.
        btnDelete.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            deleteChatMessage(chatRoomMessage);
        });

        // A reply replaces the current input text with the mention.
        btnReplyToMessage.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            insertReplyMention(chatRoomMessage);
        });

        btnCancel.setOnClickListener(v -> bottomSheetDialog.dismiss());

        bottomSheetDialog.show();
    }

    /**
     * Inflates the settings menu, removes the clear-history item for roles other than OWNER or
     * ADMIN, and routes the two remaining actions.
     */
    private void showPopupMenu(View view, String userTipe) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.setting_chatroom, popupMenu.getMenu());

        // Hanya tampilkan menu "hapus riwayat" jika user mempunyai tipe OWNER atau ADMIN
        if (!"OWNER".equalsIgnoreCase(userTipe) && !"ADMIN".equalsIgnoreCase(userTipe)) {
            // The role check ignores case, matching the one in showChatOptions.
            popupMenu.getMenu().removeItem(R.id.clear_chat);
        }

        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.clear_chat) {
                showClearChatConfirmation();
                return true;
            } else if (item.getItemId() == R.id.system_notification_setting) {
                // Opens the system notification settings page for this app's package.
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                startActivity(intent);
                return true;
            }
            return false;
        });

        popupMenu.show();
    }

    /**
     * After confirmation, asks the server to wipe the history; on success the local copy is
     * cleared through compareDeleteStatusFromServer, the same path the refresh loop uses.
     */
    private void showClearChatConfirmation() {
        View sheetView = getLayoutInflater().inflate(R.layout.dialog_clear_chat, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(sheetView);

        LinearLayout btnDelete = sheetView.findViewById(R.id.btn_delete);
        LinearLayout btnCancel = sheetView.findViewById(R.id.btn_cancel);

        btnDelete.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();

            ApiService apiService = RetrofitInstance.getRetrofitInstance().create(ApiService.class);
            apiService.deleteChatRoom().enqueue(new Callback<BasicResponse>() {
                @Override
                public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        BasicResponse result = response.body();
                        Toast.makeText(getApplicationContext(), result.getMessage(), Toast.LENGTH_SHORT).show();

                        // The local wipe waits for the server's new deleted_at instead of clearing
                        // directly, so the stored last_deleted_at stays in step with the server.
                        compareDeleteStatusFromServer();

                    } else {
                        // On failure nothing local is touched and the server's message is not
                        // shown.
                        Toast.makeText(getApplicationContext(), "Gagal menghapus riwayat", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BasicResponse> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), "Kesalahan jaringan: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        });

        btnCancel.setOnClickListener(v -> bottomSheetDialog.dismiss());

        bottomSheetDialog.show();
    }

    // Membuka pemilih gambar dari galeri
    private void openImageChooser() {
        // The chosen image comes back in onActivityResult under PICK_IMAGE_REQUEST.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    /**
     * Does nothing when no view has focus or the input manager is unavailable.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    // Mengonversi URI ke path file nyata untuk upload ke server
    private String getRealPathFromURI(Uri contentUri) {
        // Returns the MediaStore DATA path of the first row, or null when the query returns no
        // cursor or no row.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null) {
            // Throws IllegalArgumentException if the provider does not expose the DATA column.
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            String filePath = cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
            // Closed before returning so the cursor is not leaked on either result.
            cursor.close();
            return filePath;
        }
        return null;
    }

    // Menangani hasil dari pemilihan gambar
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Handles only the gallery pick; a cancelled or empty result leaves any earlier attachment
        // in place.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Replacing the Uri replaces the previous attachment; only one image can be attached
            // per message.
            selectedImageUri = data.getData();
            ImageView imagePreview = findViewById(R.id.imagePreview);
            // Glide loads the preview asynchronously, so the preview area is made visible before
            // the image appears.
            Glide.with(this).load(selectedImageUri).into(imagePreview);
            findViewById(R.id.ln_imagePreview).setVisibility(View.VISIBLE);
        }
    }
}
