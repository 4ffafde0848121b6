/*
 * Exercises MainActivity. Each of the three navigation rows must start its own screen, and the
 * switch and save button must write enable_service and memo_name. The screen-off receiver it
 * registers must start Clock_Service only while the service is enabled and no call is active.
 * Broadcasts are sent through the application and delivered by idling the main looper.
 */
package com.pelrara.display.onscreen.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.pelrara.display.onscreen.clock.Service.Clock_Service;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(MainActivity.class);
        prefs = activity.getSharedPreferences("clock", 0);
    }

    @Test
    public void eachRowStartsItsScreen() {
        // rows and screens are parallel arrays: rows[i] must start screens[i].
        int[] rows = {R.id.clock_style, R.id.customize, R.id.txt_font};
        Class<?>[] screens = {Clock_Style.class, Customize.class, Txt_Font.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each loop pass sees only
            // its own row's start.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void switchAndSaveStoreTheirKeys() {
        // The switch starts on when nothing is stored, so one click turns it off.
        activity.findViewById(R.id.enable_service_switch).performClick();
        assertFalse(prefs.getBoolean("enable_service", true));

        ((EditText) activity.findViewById(R.id.memo_name)).setText("Dentist at 9");
        activity.findViewById(R.id.save_memo).performClick();
        // A null default makes this fail if nothing was saved.
        assertEquals("Dentist at 9", prefs.getString("memo_name", null));
    }

    @Test
    public void screenOffStartsTheClockUnlessDisabledOrInACall() {
        Application application = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApplication = shadowOf(application);

        // With empty preferences the service counts as enabled and no call as active, so the clock
        // starts.
        application.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Clock_Service.class.getName(),
                shadowApplication.getNextStartedService().getComponent().getClassName());

        // The flag is changed in the preferences, not on the switch, so the receiver must read the
        // stored value on each broadcast.
        prefs.edit().putBoolean("enable_service", false).commit();
        application.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowApplication.getNextStartedService());

        // Both keys are set together so that only the active call is left to block the start.
        prefs.edit().putBoolean("enable_service", true).putBoolean("call_is_active", true).commit();
        application.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowApplication.getNextStartedService());
    }
}
