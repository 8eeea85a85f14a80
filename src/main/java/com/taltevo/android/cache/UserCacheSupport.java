/*
 * Builds a UserInfo holding only the uid stored in LocalPreferences.
 */
package com.taltevo.android.cache;

import android.content.Context;

import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.rest.user.UserInfo;

public class UserCacheSupport {

    /**
     * The signed-in user.
     */
    public static UserInfo get(Context context) {
        return new UserInfo(LocalPreferences.getUid(context));
    }
}
