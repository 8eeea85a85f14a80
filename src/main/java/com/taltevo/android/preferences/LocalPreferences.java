/*
 * Reads and writes the app's private SharedPreferences file PREF_NAME, opened anew through the
 * given Context on every call, so any Context of the app works.
 */
package com.taltevo.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalPreferences {

    public static final String PREF_NAME = "local_preferences";
    /** The signed-in account's uid, 0 when nobody is signed in. */
    public static final String KEY_UID = "uid";
    /** The current organization. */
    public static final String KEY_ENTITY_CONTEXT_ID = "entity_context_id";
    /** Base URL of the REST server that every request is sent to. */
    public static final String KEY_REST_BASE_URL = "rest_base_url";
    public static final String DEFAULT_REST_BASE_URL = "http://localhost:8080";

    public static SharedPreferences getPreferences(Context context) {
        // MODE_PRIVATE leaves the file readable only by this app.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static long getUid(Context context) {
        // Returns 0 while the key is absent, which is how a signed-out state reads.
        return getPreferences(context).getLong(KEY_UID, 0L);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getRestBaseUrl(Context context) {
        // Returns DEFAULT_REST_BASE_URL until a URL has been saved under KEY_REST_BASE_URL.
        return getPreferences(context).getString(KEY_REST_BASE_URL, DEFAULT_REST_BASE_URL);
    }
}
