package com.taltevo.android.contacts.enterprisecontact;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taltevo.android.base.FragmentLaunch;

/**
 * Fragment outside this code: a stand-in with no content of its own, shown in FragmentLaunch with
 * the extras given as its arguments.
 */
public class EnterpriseMemberApplyHandleFragment extends Fragment {

    public static void actionActivity(Context context, Bundle bundle) {
        FragmentLaunch.launchFragment(context, EnterpriseMemberApplyHandleFragment.class, bundle);
    }
}
