package com.app.donghubap.user.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.donghubap.R;
import com.app.donghubap.stubs.ApiServer;
import com.app.donghubap.stubs.SignIn;
import com.app.donghubap.stubs.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityNewTest {

    /**
     * Set by open() and read by the tests. A second open() replaces it with the new screen's list.
     */
    private RecyclerView comments;

    @Before
    public void seed() {
        ApiServer.start();
        // No one is signed in here; each test picks its user through open().
        ApiServer.reset();
    }

    /** Opens show 1's detail as the user, taps its first episode and starts the screen it asks for. */
    private VideoPlayerActivityNew open(String uid) throws Exception {
        SignIn.user(uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), detailFilmActivity.class)
                .putExtra("content_id", 1).putExtra("uid", uid).putExtra("name", "Nama").putExtra("email", "mail@example.com");
        detailFilmActivity detail = Robolectric.buildActivity(detailFilmActivity.class, intent).setup().get();
        RecyclerView episodes = detail.findViewById(R.id.rvEpisodesFragment);
        waitFor(() -> episodes.getChildCount() > 0);
        episodes.getChildAt(0).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        VideoPlayerActivityNew activity = Robolectric.buildActivity(VideoPlayerActivityNew.class, started).setup().get();
        comments = activity.findViewById(R.id.recyclerViewComments);
        // The first page holds five comments. The test also waits for a laid-out child, because
        // the tests read getChildAt(0).
        waitFor(() -> comments.getAdapter().getItemCount() == 5 && comments.getChildCount() > 0);
        return activity;
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        // 50 rounds of 100 make up at most 5000 of app time. The final assertion fails if the
        // condition never held.
        for (int waited = 0; waited < 5000 && !condition.getAsBoolean(); waited += 100) StartApp.run(100);
        assertTrue(condition.getAsBoolean());
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFirstFiveCommentsAndShowMoreAddsTheNext() throws Exception {
        VideoPlayerActivityNew activity = open(SignIn.DEMO_UID);
        assertEquals("Episode 1", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // The total counts replies too: one reply makes it 12, and deleting a comment with one
        // reply makes it 11 - 2 = 9.
        assertEquals("11 Komentar", ((TextView) activity.findViewById(R.id.tvTotalComment)).getText().toString());
        View newest = comments.getChildAt(0);
        assertEquals("Demo User", text(newest, R.id.idName));
        assertEquals("Episode ini keren banget!", text(newest, R.id.idComment));
        // The label reads "1 Replies" with no singular form.
        assertEquals("1 Replies", text(newest, R.id.idReplyCount));

        activity.findViewById(R.id.btnShowMoreComments).performClick();
        // The second page adds three comments: 5 + 3 = 8.
        waitFor(() -> comments.getAdapter().getItemCount() == 8);
    }

    @Test
    public void aReplyAppearsUnderItsCommentAndShowMoreStillPages() throws Exception {
        VideoPlayerActivityNew activity = open(SignIn.DEMO_UID);
        // Tapping the reply count opens the reply sheet as a dialog.
        comments.getChildAt(0).findViewById(R.id.idReplyCount).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.editTextReply)).setText("Mantap, lanjut!");
        sheet.findViewById(R.id.idSendReply).performClick();

        // After sending, the list reloads back to the first page of five, and the first row's
        // count changes from 1 to 2.
        waitFor(() -> comments.getAdapter().getItemCount() == 5 && comments.getChildCount() > 0
                && text(comments.getChildAt(0), R.id.idReplyCount).equals("2 Replies"));
        assertEquals("12 Komentar", ((TextView) activity.findViewById(R.id.tvTotalComment)).getText().toString());
        RecyclerView replies = comments.getChildAt(0).findViewById(R.id.recyclerViewReplies);
        assertEquals("Mantap, lanjut!", text(replies.getChildAt(1), R.id.idCommentC));
        assertEquals("Lvl. Dou Zhi Qi", text(replies.getChildAt(1), R.id.tvLevel));

        StartApp.run(1000); // any other load's answer arrives too
        activity.findViewById(R.id.btnShowMoreComments).performClick();
        waitFor(() -> comments.getAdapter().getItemCount() == 8);
    }

    @Test
    public void theAuthorCanDeleteACommentAndAnotherBasicUserCannot() throws Exception {
        // As this user, row 0 is the demo user's comment and row 1 is this user's own.
        open("rina-user");
        View demosComment = comments.getChildAt(0);
        View rinasComment = comments.getChildAt(1);
        demosComment.findViewById(R.id.dotMenu).performClick();
        rinasComment.findViewById(R.id.dotMenu).performClick();
        waitFor(() -> rinasComment.findViewById(R.id.deleteComment).getVisibility() == View.VISIBLE);
        // Gives the demo row's menu 300 more to show a delete option it must not have.
        StartApp.run(300);
        assertEquals(View.GONE, demosComment.findViewById(R.id.deleteComment).getVisibility());

        // Opens a fresh screen as the author, which replaces the comments field.
        VideoPlayerActivityNew activity = open(SignIn.DEMO_UID);
        View own = comments.getChildAt(0);
        own.findViewById(R.id.dotMenu).performClick();
        waitFor(() -> own.findViewById(R.id.deleteComment).getVisibility() == View.VISIBLE);
        own.findViewById(R.id.deleteComment).performClick();
        waitFor(() -> ((TextView) activity.findViewById(R.id.tvTotalComment)).getText().toString().equals("9 Komentar"));
        // The next comment moves up, so the first page still holds five.
        assertEquals(5, comments.getAdapter().getItemCount());
        assertEquals("Menunggu episode berikutnya.", text(comments.getChildAt(0), R.id.idComment));
        // The row that showed the deleted comment's replies now holds a comment without any.
        assertNull(((RecyclerView) comments.getChildAt(0).findViewById(R.id.recyclerViewReplies)).getAdapter());
    }
}
