/*
 * Reads the chosen organization id from LocalPreferences.
 */
package com.taltevo.android.entity;

import com.taltevo.android.MainApplication;
import com.taltevo.android.preferences.LocalPreferences;

public class EntityHelper {

    /**
     * The current organization id, 0 when none is chosen.
     */
    public static long getEntityContextId() {
        // Reads through the instance that MainApplication sets in onCreate, so it is meant for
        // calls after that.
        return LocalPreferences.getPreferences(MainApplication.getInstance())
                .getLong(LocalPreferences.KEY_ENTITY_CONTEXT_ID, 0L);
    }
}
