/*
 * Opens any fragment in a bare host screen. launchFragment stores the fragment's class name among
 * the extras. onCreate takes that name back out, turns the remaining extras into the fragment's
 * arguments and puts the fragment in the content view.
 */
package com.taltevo.android.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Shows the fragment whose class name the extra KEY_FRAGMENT_NAME gives; the other extras are its
 * arguments.
 */
public class FragmentLaunch extends BaseFragmentActivity {

    public static final String KEY_FRAGMENT_NAME = "fragmentName";

    public static void launchFragment(Context context, Class<? extends Fragment> fragmentClass, Bundle bundle) {
        // Copies the caller's bundle so that adding the name never changes it; a null bundle
        // becomes an empty one.
        Bundle extras = bundle == null ? new Bundle() : new Bundle(bundle);
        extras.putString(KEY_FRAGMENT_NAME, fragmentClass.getName());
        launch(context, FragmentLaunch.class, extras);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // When the screen is recreated, the fragment manager restores the fragment itself, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null && extras != null) {
            Bundle arguments = new Bundle(extras);
            // The name is only for this host, so the fragment's arguments hold just the caller's
            // extras.
            arguments.remove(KEY_FRAGMENT_NAME);
            Fragment fragment = Fragment.instantiate(this, extras.getString(KEY_FRAGMENT_NAME), arguments);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
