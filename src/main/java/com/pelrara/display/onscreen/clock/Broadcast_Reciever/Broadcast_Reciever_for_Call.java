/*
 * Pauses the clock overlay service during calls, reacting to phone-state broadcasts and keeping
 * its state in the "clock" preferences. A ringing call stops Clock_Service if it is running,
 * setting "close_by_call" so that the return to idle restarts it. Ringing also sets
 * "call_is_active", which the screen-off receiver reads so it does not start the clock mid-call.
 * On idle both flags are cleared.
 */
package com.pelrara.display.onscreen.clock.Broadcast_Reciever;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.pelrara.display.onscreen.clock.Service.Clock_Service;

import java.util.List;

public class Broadcast_Reciever_for_Call extends BroadcastReceiver
{

    private List<ActivityManager.RunningServiceInfo> serviceInfos;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor prefEditor;


    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Fetched on each broadcast because stopService reads this field.
        sharedPreferences = context.getSharedPreferences("clock", Context.MODE_PRIVATE);
        try
        {
            // A missing extras bundle or a missing state throws here, and the empty catch then
            // ignores the broadcast.
            String s = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
            if (s.equals(TelephonyManager.EXTRA_STATE_RINGING))
            {
                stopService(context);
            }
            else if (s.equals(TelephonyManager.EXTRA_STATE_OFFHOOK))
            {
                if (sharedPreferences.getBoolean("close_by_call", false))
                {
                    chech_if_service_is_running(context);
                }

            }
            else if (s.equals(TelephonyManager.EXTRA_STATE_IDLE))
            {

                if (sharedPreferences.getBoolean("close_by_call", false))
                {
                    // Restarts only when the call closed the service and nothing has started it
                    // since. For example, ringing stops it and sets close_by_call to true; idle
                    // then finds it not running and starts it again.
                    if (!chech_if_service_is_running(context))
                    {
                        Intent intent1 = new Intent(context, Clock_Service.class);
                        context.startService(intent1);

                        prefEditor = sharedPreferences.edit();
                        prefEditor.putBoolean("close_by_call", false);
                        prefEditor.putBoolean("call_is_active", false);
                        prefEditor.commit();
                    }
                }
                // call_is_active is cleared on every idle, whether or not the clock was restarted.
                prefEditor = sharedPreferences.edit();
                prefEditor.putBoolean("call_is_active", false);
                prefEditor.commit();
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * call_is_active is set even when the service was not running, so a screen-off while the phone
     * rings will not start the clock.
     */
    public void stopService(Context context)
    {

        if (chech_if_service_is_running(context))
        {
            Intent intent1 = new Intent(context, Clock_Service.class);
            context.stopService(intent1);
            prefEditor = sharedPreferences.edit();
            prefEditor.putBoolean("close_by_call", true);
            prefEditor.commit();

        }
        prefEditor = sharedPreferences.edit();
        prefEditor.putBoolean("call_is_active", true);
        prefEditor.commit();
    }

    /**
     * Returns true when a running service has Clock_Service's fully qualified class name, so this
     * string must follow any rename or move of that class. Any failure is printed and reported as
     * not running.
     */
    public boolean chech_if_service_is_running(Context context)
    {

        try
        {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            serviceInfos = activityManager.getRunningServices(Integer.MAX_VALUE);

            for (ActivityManager.RunningServiceInfo serviceInfo : serviceInfos)
            {
                if ("com.pelrara.display.onscreen.clock.Service.Clock_Service".equals(serviceInfo.service.getClassName()))
                {
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }
}
