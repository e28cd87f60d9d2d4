package com.app.donghubap.user.home.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.donghubap.R;
import com.app.donghubap.SessionManager;
import com.app.donghubap.user.home.adapter.ChatAdapter;
import com.app.donghubap.user.home.model.ChatModel;
import com.app.donghubap.util.ApiService;
import com.app.donghubap.util.RetrofitInstance;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's one-to-one chat: the conversation from getChat.php, and a message box that
 * sends through sendMessage.php and then loads the conversation again.
 */
public class ChatActivity extends AppCompatActivity {

    private final List<ChatModel> chatList = new ArrayList<>();
    private ChatAdapter chatAdapter;
    private RecyclerView recyclerViewChat;
    private EditText etMessage;
    private ApiService apiService;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        // Taken from the session, not the intent, because MainActivity starts this screen without
        // extras.
        userId = new SessionManager(this).getUserUid();
        apiService = RetrofitInstance.getRetrofitInstance().create(ApiService.class);

        recyclerViewChat = findViewById(R.id.recyclerViewChat);
        recyclerViewChat.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds chatList itself, so the list is refilled in place and never replaced.
        chatAdapter = new ChatAdapter(chatList, userId);
        recyclerViewChat.setAdapter(chatAdapter);

        etMessage = findViewById(R.id.etMessage);
        findViewById(R.id.btnSend).setOnClickListener(v -> sendMessage());

        loadChat();
    }

    private void loadChat() {
        apiService.getChat(userId).enqueue(new Callback<List<ChatModel>>() {
            @Override
            public void onResponse(Call<List<ChatModel>> call, Response<List<ChatModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Each load replaces the whole conversation with the server's copy.
                    chatList.clear();
                    chatList.addAll(response.body());
                    chatAdapter.notifyDataSetChanged();
                    // Scrolls to the last message in the server's order.
                    recyclerViewChat.scrollToPosition(chatList.size() - 1);
                }
            }

            @Override
            public void onFailure(Call<List<ChatModel>> call, Throwable t) {
                // On failure the conversation shown so far stays.
                Toast.makeText(ChatActivity.this, "Gagal ambil data: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void sendMessage() {
        String message = etMessage.getText().toString().trim();
        // Blank or whitespace-only input sends nothing; the trimmed text is what is sent.
        if (message.isEmpty()) return;

        apiService.sendMessage(userId, message).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The box is cleared only after the server accepts, so a rejected message
                    // stays for another try.
                    etMessage.setText("");
                    // Reloaded rather than appended locally, so the list shows the server's order
                    // and content.
                    loadChat();
                } else {
                    Toast.makeText(ChatActivity.this, "Gagal mengirim pesan.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(ChatActivity.this, "Gagal: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
