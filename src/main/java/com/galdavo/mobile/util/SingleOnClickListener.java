package com.galdavo.mobile.util;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that passes on one click and drops the clicks that follow it within
 * MIN_CLICK_INTERVAL milliseconds, so a double tap does not open a screen twice.
 */
public abstract class SingleOnClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 600;

    private long lastClickTime;

    public abstract void doClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        doClick(v);
    }
}
