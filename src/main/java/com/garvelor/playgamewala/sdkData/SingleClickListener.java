package com.garvelor.playgamewala.sdkData;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that passes a tap on to performClick, ignoring any further tap that follows
 * within a second, so a double tap opens one screen or dialog, not two.
 */
public abstract class SingleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 1000;
    private long lastClickTime = -MIN_CLICK_INTERVAL;

    public abstract void performClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        performClick(v);
    }
}
