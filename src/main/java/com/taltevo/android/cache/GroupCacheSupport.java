/*
 * Reads and writes one group's JSON in the neighbor group table, keyed by group_id. Reads query
 * the provider directly and parse the first matching row with GsonHelper. Writes go through the
 * provider's cache function with a bundle of uri, selection, arguments and row values.
 */
package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.group.GroupDTO;

/**
 * The signed-in account's groups, kept as JSON in CacheProvider's neighbor group table.
 */
public class GroupCacheSupport {

    /**
     * The same selection finds the row to read and the rows the write replaces, so both match on
     * group_id alone.
     */
    private static final String SELECTION = "group_id=?";

    public static GroupDTO getByGroupId(Context context, long groupId) {
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONTENT_NGROUP,
                new String[]{"json"}, SELECTION, new String[]{String.valueOf(groupId)}, null);
        try {
            // Null when the resolver gives no cursor or no row matches. If several rows share the
            // id, only the first is parsed.
            return cursor != null && cursor.moveToFirst() ? GsonHelper.fromJson(cursor.getString(0), GroupDTO.class) : null;
        } finally {
            // Closed in finally, so the cursor is released even when parsing throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Replaces the cached copy of the group.
     */
    public static void update(Context context, GroupDTO group) {
        ContentValues values = new ContentValues();
        // The id goes into its own column as well as the JSON, so that SELECTION can find the row.
        values.put("group_id", group.getId());
        values.put("json", GsonHelper.toJson(group));
        Bundle bundle = new Bundle();
        bundle.putParcelable("uri", CacheProvider.CacheUri.CONTENT_NGROUP);
        bundle.putString("selection", SELECTION);
        // Example: group id 42 gives selection arguments {"42"}, matching rows where group_id=42.
        bundle.putStringArray("selectionArgs", new String[]{String.valueOf(group.getId())});
        bundle.putParcelableArray("contentValues", new ContentValues[]{values});
        // The provider does the replace; nothing is returned.
        context.getContentResolver().call(CacheProvider.CacheUri.CONTENT_NGROUP, CacheProvider.FUNCTION_CACHE, null, bundle);
    }
}
