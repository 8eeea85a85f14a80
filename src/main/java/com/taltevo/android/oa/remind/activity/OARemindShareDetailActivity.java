package com.taltevo.android.oa.remind.activity;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Screen outside this code: a stand-in with no content of its own, so that the routes and
 * callers that name it open it with the extras given.
 */
public class OARemindShareDetailActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Bundle bundle) {
        launch(context, OARemindShareDetailActivity.class, bundle);
    }
}
