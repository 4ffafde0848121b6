/*
 * Runs Clock_Service under Robolectric and reads the overlay view it adds to the window manager.
 * The checks cover how the "clock" preferences choose the face, memo, battery line, brightness and
 * text size, and the gestures that close the overlay. start only calls create, and overlay takes
 * the newest view in the window manager, so a test can create several services in a row and still
 * read the latest one. Checks that depend on time change the default time zone or pause the
 * choreographer, then advance the main looper by hand.
 */
package com.pelrara.display.onscreen.clock.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelrara.display.onscreen.clock.R;
import com.pelrara.display.onscreen.clock.Txt_Font;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ClockServiceTest {

    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("clock", Context.MODE_PRIVATE);
    }

    @Test
    public void theSecondFaceShowsTheCurrentTimeAlone() {
        // Face 2 is chosen by storing its number; the other faces and the second-needle image must
        // be gone.
        prefs.edit().putInt("clocks", 2).commit();
        SimpleDateFormat time = new SimpleDateFormat("hh:mm");
        // The time is read before and after start, so a minute that ticks over during creation
        // still matches one of them.
        String before = time.format(new Date());
        View overlay = overlay(start().get());
        String after = time.format(new Date());
        // Creating this face must show no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.clock_second_layout).getVisibility());
        String shown = text(overlay, R.id.second_clock_hour) + ":" + text(overlay, R.id.second_clock_minute);
        assertTrue(shown, shown.equals(before) || shown.equals(after));
        assertEquals(View.GONE, overlay.findViewById(R.id.digitalclock1).getVisibility());
        assertEquals(View.GONE, overlay.findViewById(R.id.third_clock_layout).getVisibility());
        assertEquals(View.GONE, overlay.findViewById(R.id.imgsecond).getVisibility());
    }

    @Test
    public void theThirdFaceTurnsToPmWhenTheTimePassesNoon() {
        // The default zone is global to the JVM, so it is restored in finally to keep it from
        // reaching later tests.
        TimeZone zone = TimeZone.getDefault();
        try {
            prefs.edit().putInt("clocks", 3).commit();
            // A zone in which it is now 6 o'clock makes the face read AM without mocking the
            // clock.
            TimeZone.setDefault(zoneAtHour(6));
            View overlay = overlay(start().get());
            assertEquals(" AM", text(overlay, R.id.third_clock_am_pm));
            TimeZone.setDefault(zoneAtHour(18));
            // The zone moves to one where it is 18 o'clock, and the face is expected to show PM
            // after one more second of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(" PM", text(overlay, R.id.third_clock_am_pm));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theSixthFaceShowsAndItsNeedleTurns() {
        // Paused frames keep the needle animation from being stepped frame by frame while looper
        // time is advanced.
        ShadowChoreographer.setPaused(true);
        prefs.edit().putInt("clocks", 6).commit();
        View overlay = overlay(start().get());
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.fourth_clock_layout).getVisibility());
        assertEquals(View.GONE, overlay.findViewById(R.id.analogClock1).getVisibility());
        View needle = overlay.findViewById(R.id.imgsecond);
        Animation first = needle.getAnimation();
        assertTrue(first != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a second a different animation object must sit on the needle, so a new one is set
        // on each tick.
        assertNotSame(first, needle.getAnimation());
    }

    @Test
    public void memoBatteryAndBrightnessFollowThePreferences() {
        // The test expects 51 to map to a screenBrightness of 0.2, which is 51 / 255.
        prefs.edit().putString("memo_name", "Dentist at 9").putInt("brightness_level", 51).commit();
        // The battery level is taken from the sticky ACTION_BATTERY_CHANGED broadcast, so sending
        // it before start makes 80 the level read at creation.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80));
        View overlay = overlay(start().get());
        assertEquals("Dentist at 9", text(overlay, R.id.memo_text));
        assertEquals("80 %", text(overlay, R.id.battery_percent));
        assertEquals(0.2f, ((WindowManager.LayoutParams) overlay.getLayoutParams()).screenBrightness, 0.001f);

        // With the battery switch off, a second service hides both battery views.
        prefs.edit().putBoolean("battery_status_switch", false).commit();
        overlay = overlay(start().get());
        assertEquals(View.GONE, overlay.findViewById(R.id.battery_percent).getVisibility());
        assertEquals(View.GONE, overlay.findViewById(R.id.battery_percent_image).getVisibility());
    }

    @Test
    public void theSizePickedInTxtFontReachesTheMemoAndTheDigitalClock() {
        // The size is set through the real Txt_Font dialog, so the key it writes must be the one
        // the service reads.
        Txt_Font txtFont = Robolectric.setupActivity(Txt_Font.class);
        txtFont.findViewById(R.id.textsize).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.batterySeekbar)).setProgress(40);
        // Face 1 shows the digital clock, whose text size must follow the same setting.
        prefs.edit().putInt("clocks", 1).commit();

        View overlay = overlay(start().get());
        // 40 is in sp; applyDimension turns it into pixels using the test's display metrics, the
        // same unit that getTextSize returns.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, context.getResources().getDisplayMetrics());
        assertEquals(size, ((TextView) overlay.findViewById(R.id.memo_text)).getTextSize(), 0.01f);
        TextView digitalClock = (TextView) overlay.findViewById(R.id.digitalclock1);
        assertEquals(View.VISIBLE, digitalClock.getVisibility());
        assertEquals(size, digitalClock.getTextSize(), 0.01f);
    }

    @Test
    public void tapsCloseTheOverlayAsTheSwitchesSay() {
        // With default preferences a single tap closes the overlay.
        Clock_Service service = start().get();
        overlay(service).findViewById(R.id.clock_one_relative).performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());

        // With single tap off, the first tap is ignored and the second must stop the service.
        prefs.edit().putBoolean("on_singal_tap_switch", false).commit();
        service = start().get();
        View clock = overlay(service).findViewById(R.id.clock_one_relative);
        clock.performClick();
        assertFalse(shadowOf(service).isStoppedBySelf());
        clock.performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());

        // With both tap switches off, two taps leave the service running.
        prefs.edit().putBoolean("on_double_tap_switch", false).commit();
        service = start().get();
        clock = overlay(service).findViewById(R.id.clock_one_relative);
        clock.performClick();
        clock.performClick();
        assertFalse(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void onlyADragOfOver500PxWithTheFlingSwitchClosesTheOverlay() {
        // Both tap switches are off so that only a drag can stop the service.
        prefs.edit().putBoolean("on_singal_tap_switch", false).putBoolean("on_double_tap_switch", false).commit();
        // Without the fling switch, even a 600 px drag does nothing.
        assertFalse(dragStops(600));

        prefs.edit().putBoolean("on_fling_tap_switch", true).commit();
        // 400 px is below the threshold, while an upward drag of 600 px closes the overlay just as
        // a downward one would.
        assertFalse(dragStops(400));
        assertTrue(dragStops(-600));
    }

    @Test
    public void theHomeKeyRemovesTheOverlayAndDestroyStopsTheWatch() {
        ServiceController<Clock_Service> controller = start();
        Clock_Service service = controller.get();
        overlay(service);
        // A home press is sent as this broadcast with reason "homekey".
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        // The overlay must leave the window manager as well as the service stopping itself.
        assertTrue(windowViews(service).isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());

        Intent homeKey = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Before destroy a receiver for this broadcast is still registered; destroy must
        // unregister it.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(homeKey).isEmpty());
        controller.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(homeKey).isEmpty());
    }

    private boolean dragStops(float dy) {
        Clock_Service service = start().get();
        View overlay = overlay(service);
        // Down at y=700 and up at 700+dy, 10 ms apart, form a vertical drag of dy pixels.
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 700, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 300, 700 + dy, 0));
        return shadowOf(service).isStoppedBySelf();
    }

    private static ServiceController<Clock_Service> start() {
        // create runs onCreate only and not onStartCommand, so everything these tests check must
        // be set up in onCreate.
        return Robolectric.buildService(Clock_Service.class).create();
    }

    private static List<View> windowViews(Clock_Service service) {
        ShadowWindowManagerImpl windowManager = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    /** The overlay this service added, the last view in the shared window manager. */
    private static View overlay(Clock_Service service) {
        List<View> views = windowViews(service);
        return views.get(views.size() - 1);
    }

    /** A zone whose clock reads the given hour now. */
    private static TimeZone zoneAtHour(int hour) {
        // The offset is the wanted hour minus the current UTC hour, folded into -12..+11: for hour
        // 6 at 20 UTC, (6-20)%24 is -14, +36 gives 22, %24 keeps 22 and -12 gives GMT+10, where it
        // is 06:00.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        return TimeZone.getTimeZone(String.format("GMT%+d", ((hour - utcHour) % 24 + 36) % 24 - 12));
    }

    private static String text(View overlay, int id) {
        return ((TextView) overlay.findViewById(id)).getText().toString();
    }
}
