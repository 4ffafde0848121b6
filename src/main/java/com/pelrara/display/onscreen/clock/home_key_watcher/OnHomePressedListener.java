package com.pelrara.display.onscreen.clock.home_key_watcher;

/**
 * Told by HomeWatcher when the home key is pressed, or long pressed to show the recent apps.
 */
public interface OnHomePressedListener
{
    /**
     * Both callbacks run on the main thread, inside HomeWatcher's receiver.
     */
    void onHomePressed();

    void onHomeLongPressed();
}
