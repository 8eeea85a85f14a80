/*
 * Shows toasts from any thread. Each public method resolves its text and length, then shares one
 * path that shows the toast directly on the main thread or posts it there.
 */
package com.taltevo.android.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts from any thread: off the main thread the toast is posted to it.
 */
public class ToastManager {

    public static void show(Context context, String message) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToastShort(Context context, int resId) {
        // The resource is resolved on the calling thread, before any posting.
        toast(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToastLong(Context context, String message) {
        toast(context, message, Toast.LENGTH_LONG);
    }

    private static void toast(final Context context, final String message, final int duration) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                // The application context is used so that a posted toast does not keep the
                // caller's activity alive.
                Toast.makeText(context.getApplicationContext(), message, duration).show();
            }
        };
        // A thread with no looper gets null here, which is never the main looper, so its toast is
        // posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            // A new handler on the main looper each time; the toast appears once the main thread
            // handles the post.
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
