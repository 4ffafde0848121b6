/*
 * Drives the Clock_Style screen. The face previews must show the current hour and a turning
 * needle. Tapping a face opens a confirm dialog whose positive button stores the face number under
 * "clocks". Back and destroy must end the screen and remove its repeating tick from the handler.
 * setUp pauses the choreographer before building the activity, and answer and frames then advance
 * the main looper by hand so dialog clicks and banner failures take effect.
 */
package com.pelrara.display.onscreen.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ClockStyleTest {

    /**
     * Kept so the test can call destroy and then check the handler.
     */
    private ActivityController<Clock_Style> controller;
    private Clock_Style activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // The needles animate every frame: paused frames keep setup from spinning forever.
        ShadowChoreographer.setPaused(true);
        controller = Robolectric.buildActivity(Clock_Style.class).setup();
        activity = controller.get();
        prefs = activity.getSharedPreferences("clock", 0);
    }

    @Test
    public void facesShowTheTimeAndTheNeedlesTurn() {
        // hh gives the 12-hour hour padded to two digits, so at 14:05 both faces must read "02".
        String hour = new SimpleDateFormat("hh").format(new Date());
        assertEquals(hour, ((TextView) activity.findViewById(R.id.second_clock_hour)).getText().toString());
        assertEquals(hour, ((TextView) activity.findViewById(R.id.third_clock_hour)).getText().toString());
        // Only the type is checked: a RotateAnimation attached to the needle shows that it is
        // turning.
        assertTrue(activity.findViewById(R.id.imgsecond4).getAnimation() instanceof RotateAnimation);
    }

    @Test
    public void yesStoresTheTappedFaceAndNoStoresNothing() {
        // Tapping the fourth face and then No must leave the key absent, not merely at a default
        // value.
        activity.findViewById(R.id.fourth_clock_layout).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prefs.contains("clocks"));

        activity.findViewById(R.id.third_clock_layout).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The third face stores 3; the 0 default makes a missing write fail this assert.
        assertEquals(3, prefs.getInt("clocks", 0));
        assertEquals("Clock  selected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFinishesFailedBannersHideAndTheTickEndsWithTheScreen() {
        // The banner hides only after its load fails, which needs the queued messages to run.
        frames();
        assertEquals(View.GONE, activity.findViewById(R.id.myadView_big).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.destroy();
        // The tick runnable must be gone from the handler once the activity is destroyed.
        assertFalse(activity.mHandler.hasCallbacks(activity.mRunnable));
    }

    private void answer(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // AlertDialog buttons exist only after the dialog is shown, which is why isShowing is
        // checked first.
        dialog.getButton(which).performClick();
        frames();
        assertFalse(dialog.isShowing());
    }

    /** Runs a few paused frames, whose layout pass lets the queued messages through. */
    private static void frames() {
        // Advances the looper clock by 50 ms so that messages due within that window run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
