package com.app.donghubap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.CalroLia.toastx.ToastMaker;
import com.CalroLia.toastx.ToastStr;
import com.app.donghubap.stubs.ApiServer;
import com.app.donghubap.stubs.StartApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartupChecksTest {

    @Test
    public void generatedToastIsLongAtTheBottomWithTheText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToastMaker.showGeneratedToast(activity, "Episode saved");

        Toast toast = ShadowToast.getLatestToast();
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, toast.getGravity());
        // The toast sits 150 above the bottom edge.
        assertEquals(150, toast.getYOffset());
        // Assumes the toast's view is a ViewGroup whose first child holds the text.
        TextView text = (TextView) ((ViewGroup) toast.getView()).getChildAt(0);
        assertEquals("Episode saved", text.getText().toString());
    }

    @Test
    public void releaseToastShowsOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToastStr.check(activity);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void startShowsTheReleaseToastAndTheUpdateDialogOnlyForANewerVersion() throws Exception {
        ApiServer.start();
        ApiServer.reset();
        StartApp.installAppIcon();
        Robolectric.buildActivity(MainActivity.class).setup();
        // With the stub's default releases, there is only the release toast and no dialog. No
        // default release is newer than the app.
        StartApp.run(1500);
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        JsonObject release = new JsonObject();
        // This version must be newer than the app's for the dialog to appear.
        release.addProperty("version", "2.6.0");
        release.addProperty("title", "DonghubAp 2.6.0");
        release.addProperty("description", "Offline episodes.");
        release.addProperty("download_link", "download/donghubap-2.6.0.apk");
        // Added after the first activity started, so only the second activity sees it.
        ApiServer.array("update").add(release);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the main looper for up to 10 s. The sleep gives the background fetch real time to
        // answer.
        for (int waited = 0; ShadowAlertDialog.getLatestAlertDialog() == null && waited < 10000; waited += 100) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("DonghubAp 2.6.0", shadowOf(dialog).getTitle().toString());
        assertEquals("Offline episodes.", shadowOf(dialog).getMessage().toString());
        assertEquals("Update", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Exit", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        // No app on the device opens the download link: the dialog stays.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void anUpdateWithoutAVersionShowsNoDialog() throws Exception {
        ApiServer.start();
        ApiServer.reset();
        StartApp.installAppIcon();
        JsonArray releases = ApiServer.array("update");
        while (releases.size() > 0) releases.remove(0);
        JsonObject release = new JsonObject();
        release.addProperty("title", "DonghubAp");
        release.addProperty("download_link", "download/donghubap.apk");
        releases.add(release);
        Robolectric.buildActivity(MainActivity.class).setup();
        StartApp.run(1500);
        // A release without a version is skipped, not treated as newer.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
