/*
 * Starts Clock_Service when the screen turns off, if "enable_service" is on and "call_is_active"
 * is not set. Any other action does nothing, and any exception, such as a null action, is ignored.
 */
package com.pelrara.display.onscreen.clock.Broadcast_Reciever;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.pelrara.display.onscreen.clock.Service.Clock_Service;

import java.util.List;

public class Broadcast_Reciever_for_Screen_off extends BroadcastReceiver
{

    private List<ActivityManager.RunningServiceInfo> serviceInfos;
    private SharedPreferences sharedPreferences;


    @Override
    public void onReceive(Context context, Intent intent)
    {
        sharedPreferences = context.getSharedPreferences("clock", Context.MODE_PRIVATE);

        try
        {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
            {
                // With these defaults, the clock appears on screen-off until a setting or a call
                // says otherwise.
                boolean enable_service=sharedPreferences.getBoolean("enable_service",true);
                boolean call_is_active=sharedPreferences.getBoolean("call_is_active",false);
                if(enable_service){
                    if(!call_is_active){
                        Intent intent1 = new Intent(context, Clock_Service.class);
                        context.startService(intent1);
                    }
                }

            }
        }
        catch (Exception e)
        {

        }
    }
}
