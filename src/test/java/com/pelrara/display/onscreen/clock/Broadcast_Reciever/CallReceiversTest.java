/*
 * Checks the phone-call receivers against the "clock" preferences that record a call. The tests
 * expect a ringing phone to set call_is_active and, when Clock_Service is running, to stop it and
 * set close_by_call. Going idle clears both flags and starts the clock again only after a call
 * that stopped it. Each test fakes the running-service list with clockRunning before phoneState
 * sends a broadcast and drains the main looper, so the receiver has run before the asserts.
 */
package com.pelrara.display.onscreen.clock.Broadcast_Reciever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.pelrara.display.onscreen.clock.Service.Clock_Service;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

/** The receivers get their broadcasts as the manifest registers them. */
@RunWith(RobolectricTestRunner.class)
public class CallReceiversTest {

    private Application application;
    private ShadowApplication shadowApplication;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        shadowApplication = shadowOf(application);
        prefs = application.getSharedPreferences("clock", Context.MODE_PRIVATE);
    }

    @Test
    public void ringingStopsARunningClockAndIdleBringsItBack() {
        // Marks the clock as running in the faked service list before the phone rings.
        clockRunning(true);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        // getNextStoppedService takes the oldest stop request, so it must be the one this ringing
        // broadcast caused.
        assertEquals(Clock_Service.class.getName(), shadowApplication.getNextStoppedService().getComponent().getClassName());
        assertTrue(prefs.getBoolean("close_by_call", false));
        assertTrue(prefs.getBoolean("call_is_active", false));

        // The faked list does not follow stopService, so it is cleared by hand to match a stopped
        // clock before idle arrives.
        clockRunning(false);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(Clock_Service.class.getName(), shadowApplication.getNextStartedService().getComponent().getClassName());
        // With true as the default, these pass only if the key actually holds false.
        assertFalse(prefs.getBoolean("close_by_call", true));
        assertFalse(prefs.getBoolean("call_is_active", true));
    }

    @Test
    public void ringingWithoutAClockOnlyMarksTheCallAndIdleStartsNothing() {
        clockRunning(false);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        // Null means no stop request was queued at all.
        assertNull(shadowApplication.getNextStoppedService());
        assertFalse(prefs.getBoolean("close_by_call", false));
        assertTrue(prefs.getBoolean("call_is_active", false));

        // Idle after a call that stopped nothing must not start the clock.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        assertNull(shadowApplication.getNextStartedService());
        assertFalse(prefs.getBoolean("call_is_active", true));
    }

    @Test
    public void anOutgoingCallMarksTheCallActive() {
        // This broadcast carries no phone state extra, yet it alone must set the flag.
        application.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("call_is_active", false));
    }

    private void phoneState(String state) {
        application.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state));
        // Broadcasts are delivered on the main looper; without idle the receivers would not yet
        // have run when the asserts read the preferences.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clockRunning(boolean running) {
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        if (running) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(application, Clock_Service.class);
            services.add(info);
        }
        // Replaces the whole list on each call, so passing false leaves no running services at
        // all.
        shadowOf((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).setServices(services);
    }
}
