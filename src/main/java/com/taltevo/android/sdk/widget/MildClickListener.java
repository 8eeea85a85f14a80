package com.taltevo.android.sdk.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * Drops a click that comes sooner than MIN_CLICK_DELAY after the last one it passed on.
 */
public abstract class MildClickListener implements View.OnClickListener {

    public static final long MIN_CLICK_DELAY = 500L;

    private long lastClickTime = -MIN_CLICK_DELAY;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY) {
            lastClickTime = now;
            onMildClick(v);
        }
    }

    public abstract void onMildClick(View v);
}
