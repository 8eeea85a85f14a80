/*
 * Converts dp to pixels by the system display density, rounded to the nearest pixel.
 */
package com.taltevo.android.tools;

import android.content.res.Resources;

public class StaticUtils {

    public static int dpToPixel(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
