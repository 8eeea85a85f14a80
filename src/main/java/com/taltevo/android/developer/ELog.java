/*
 * Passes error and info messages through to android.util.Log under the given tag.
 */
package com.taltevo.android.developer;

import android.util.Log;

public class ELog {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
