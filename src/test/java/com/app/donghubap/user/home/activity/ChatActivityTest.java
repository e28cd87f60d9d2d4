package com.app.donghubap.user.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.donghubap.MainActivity;
import com.app.donghubap.R;
import com.app.donghubap.stubs.ApiServer;
import com.app.donghubap.stubs.SignIn;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Before
    public void setUp() {
        ApiServer.start();
        ApiServer.reset();
        // The chat is stored under the signed-in uid, "demo-user", as read back below.
        SignIn.demoUser();
    }

    @Test
    public void ownMessagesAreOnTheRightAndASentOneJoinsThem() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tvMessage).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        RecyclerView list = chat.findViewById(R.id.recyclerViewChat);
        // The stub chat holds three messages. The first is from the other side, the second is the
        // user's own.
        waitForRows(list, 3);
        assertSide(list.getChildAt(0), false, "Halo! Ada yang bisa kami bantu?");
        assertSide(list.getChildAt(1), true, "Bagaimana cara berlangganan?");

        EditText input = chat.findViewById(R.id.etMessage);
        input.setText("Terima kasih, sudah bisa.");
        chat.findViewById(R.id.btnSend).performClick();
        // The sent message is appended as the fourth row, index 3.
        waitForRows(list, 4);
        assertSide(list.getChildAt(3), true, "Terima kasih, sudah bisa.");
        // The input is cleared once the message is sent.
        assertEquals("", input.getText().toString());
        JsonArray stored = ApiServer.data("chats").getAsJsonObject().getAsJsonArray("demo-user");
        assertEquals("Terima kasih, sudah bisa.", stored.get(3).getAsJsonObject().get("message").getAsString());
    }

    private static void assertSide(View row, boolean right, String text) {
        // Exactly one side shows. The other is GONE, not INVISIBLE.
        assertEquals(right ? View.VISIBLE : View.GONE, row.findViewById(R.id.rightChat).getVisibility());
        assertEquals(right ? View.GONE : View.VISIBLE, row.findViewById(R.id.leftChat).getVisibility());
        TextView shown = row.findViewById(right ? R.id.tvMessageRight : R.id.tvMessageLeft);
        assertEquals(text, shown.getText().toString());
    }

    private static void waitForRows(RecyclerView list, int rows) throws InterruptedException {
        // Up to 100 rounds of 100 ms, about 10 s. idleFor advances the looper clock so delayed
        // posts run, and the sleep lets real threads answer.
        for (int i = 0; i < 100 && list.getChildCount() < rows; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // Checks the exact count, so extra rows fail too.
        assertEquals(rows, list.getChildCount());
    }
}
