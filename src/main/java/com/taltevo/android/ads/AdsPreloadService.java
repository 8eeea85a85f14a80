package com.taltevo.android.ads;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.developer.ELog;

/**
 * Stand-in for the ad service, which is not rebuilt here: preload fetches nothing and logs so.
 */
public class AdsPreloadService {

    public static void preload(Context context, Bundle bundle) {
        ELog.i("AdsPreloadService", "ad service not available: nothing preloaded");
    }
}
