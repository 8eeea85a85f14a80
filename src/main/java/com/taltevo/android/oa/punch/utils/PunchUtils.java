package com.taltevo.android.oa.punch.utils;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.oa.punch.fragment.PunchFragment;

public class PunchUtils {

    /**
     * Opens the punch clock with the extras given.
     */
    public static void actionpunchClockTool(Context context, Bundle bundle) {
        PunchFragment.actionActivity(context, bundle);
    }
}
