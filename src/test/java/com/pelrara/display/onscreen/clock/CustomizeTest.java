/*
 * Checks that the Customize screen writes its settings to the "clock" preferences. Each switch
 * click flips and stores its own key. The brightness dialog stores the seek bar only on apply and
 * reopens at the stored value. Back finishes the screen, and a banner that fails to load is
 * expected to be hidden once the main looper has run.
 */
package com.pelrara.display.onscreen.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomizeTest {

    private Customize activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Customize.class);
        prefs = activity.getSharedPreferences("clock", 0);
    }

    @Test
    public void switchesStoreTheirKeys() {
        activity.findViewById(R.id.on_fling_tap_switch).performClick();
        activity.findViewById(R.id.battery_status_switch).performClick();
        // A click toggles a switch, so fling ending true and battery ending false means they start
        // off and on respectively.
        assertTrue(prefs.getBoolean("on_fling_tap_switch", false));
        assertFalse(prefs.getBoolean("battery_status_switch", true));
    }

    @Test
    public void brightnessApplyStoresTheBarAndCancelDiscardsIt() {
        Dialog dialog = openBrightness();
        ((SeekBar) dialog.findViewById(R.id.brighntess_Seekbar)).setProgress(120);
        dialog.findViewById(R.id.apply).performClick();
        assertFalse(dialog.isShowing());
        // Apply is what commits 120; closing the dialog alone would not.
        assertEquals(120, prefs.getInt("brightness_level", 0));

        dialog = openBrightness();
        SeekBar bar = (SeekBar) dialog.findViewById(R.id.brighntess_Seekbar);
        // Reopening reads the stored level back into the bar.
        assertEquals(120, bar.getProgress());
        bar.setProgress(30);
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        // 30 was set and then cancelled, so the stored 120 must remain.
        assertEquals(120, prefs.getInt("brightness_level", 0));
    }

    @Test
    public void backFinishesAndAFailedBannerHides() {
        // Idling lets the failed-load callback run before the visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.myadView1).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private Dialog openBrightness() {
        activity.findViewById(R.id.brigtness_layout).performClick();
        // The dialog that the row tap has just shown.
        return ShadowDialog.getLatestDialog();
    }
}
