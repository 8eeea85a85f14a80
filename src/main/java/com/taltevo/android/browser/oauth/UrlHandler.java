/*
 * Turns a bundle's url into a view intent and starts it; both entry points behave the same.
 */
package com.taltevo.android.browser.oauth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Hands the bundle's "url" to whatever views it (ACTION_VIEW).
 */
public class UrlHandler {

    public static final String KEY_URL = "url";

    public static void open(Context context, Bundle bundle) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bundle.getString(KEY_URL)));
        // From a context that is not an activity, start adds the new-task flag.
        BaseFragmentActivity.start(context, intent);
    }

    /**
     * Same as open; no separate redirect handling.
     */
    public static void redirect(Context context, Bundle bundle) {
        open(context, bundle);
    }
}
