/*
 * Treats null, empty and whitespace-only strings alike as blank.
 */
package com.taltevo.android.tools;

public class Utils {

    public static boolean isNullString(String s) {
        return s == null || s.trim().length() == 0;
    }
}
