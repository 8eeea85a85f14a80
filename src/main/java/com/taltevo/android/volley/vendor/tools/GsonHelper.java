/*
 * Shares one default Gson for all JSON reading and writing; newGson hands out a separate default
 * instance.
 */
package com.taltevo.android.volley.vendor.tools;

import com.google.gson.Gson;

public class GsonHelper {

    private static final Gson GSON = newGson();

    public static Gson newGson() {
        return new Gson();
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
