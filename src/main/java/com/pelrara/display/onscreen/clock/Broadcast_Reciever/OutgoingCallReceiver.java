/*
 * Marks a call as active in the "clock" preferences for any broadcast it receives, without
 * checking the action. The screen-off receiver then skips starting the clock until the phone-state
 * receiver clears the flag on idle.
 */
package com.pelrara.display.onscreen.clock.Broadcast_Reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class OutgoingCallReceiver extends BroadcastReceiver {
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor prefEditor;
    @Override
    public void onReceive(Context context, Intent intent) {
        sharedPreferences = context.getSharedPreferences("clock", Context.MODE_PRIVATE);
        prefEditor = sharedPreferences.edit();
        prefEditor.putBoolean("call_is_active", true);
        prefEditor.commit();

    }
}
