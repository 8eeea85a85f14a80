package com.taltevo.android.manager;

import android.content.Context;
import android.preference.PreferenceManager;

public class SharedPreferenceManager {

    public static final String KEY_JS_CACHE_VERSION = "js_cache_version";

    /**
     * The version of the offline web resources on this device; empty forces them to be fetched
     * again.
     */
    public static void saveJsCacheVersion(Context context, String version) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_JS_CACHE_VERSION, version).apply();
    }
}
