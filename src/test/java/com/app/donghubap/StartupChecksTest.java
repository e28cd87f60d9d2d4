package com.app.donghubap;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.CalroLia.toastx.ToastMaker;
import com.CalroLia.toastx.ToastStr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        assertEquals(150, toast.getYOffset());
        TextView text = (TextView) ((ViewGroup) toast.getView()).getChildAt(0);
        assertEquals("Episode saved", text.getText().toString());
    }

    @Test
    public void releaseToastShowsOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToastStr.check(activity);
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
