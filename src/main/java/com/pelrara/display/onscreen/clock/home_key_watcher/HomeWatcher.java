package com.pelrara.display.onscreen.clock.home_key_watcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the home key through the ACTION_CLOSE_SYSTEM_DIALOGS broadcast, whose "reason" extra is
 * "homekey" for a press and "recentapps" for a long press.
 */
public class HomeWatcher
{
    private final Context context;
    private OnHomePressedListener listener;

    private final BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // A missing or different reason gives no callback.
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason))
            {
                // A listener must be set before startWatch; with none set, a matching broadcast
                // throws NullPointerException.
                listener.onHomePressed();
            }
            else if ("recentapps".equals(reason))
            {
                listener.onHomeLongPressed();
            }
        }
    };

    public HomeWatcher(Context context)
    {
        this.context = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener)
    {
        this.listener = listener;
    }

    public void startWatch()
    {
        // Registered without a handler, so onReceive and the callbacks run on the main thread.
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * Unregistering a receiver that is not registered throws, which Clock_Service catches.
     */
    public void stopWatch()
    {
        context.unregisterReceiver(receiver);
    }
}
