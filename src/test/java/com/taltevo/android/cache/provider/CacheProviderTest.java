/*
 * Exercises CacheProvider only through a ContentResolver, with the signed-in account read from
 * LocalPreferences' KEY_UID. The tests cover each account seeing and changing only its own rows,
 * selections and limits staying inside that filter, change notifications, MIME types, the rejected
 * CONTENT_USER_URI, and every registered table taking a row. The database persists between tests,
 * so each starts by emptying every table for accounts 1 and 2.
 */
package com.taltevo.android.cache.provider;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.taltevo.android.preferences.LocalPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.taltevo.android.cache.provider.CacheProvider.CacheUri.CONTENT_NGROUP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CacheProviderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    /** The cache database outlives a test: start from empty tables. */
    @Before
    public void wipe() throws Exception {
        // Delete reaches only the signed-in account's rows, so each account must sign in to clear
        // its own.
        for (long uid = 1; uid <= 2; uid++) {
            signIn(uid);
            for (Uri uri : registeredUris()) {
                resolver.delete(uri, null, null);
            }
        }
    }

    private static List<Uri> registeredUris() throws Exception {
        List<Uri> uris = new ArrayList<>();
        for (java.lang.reflect.Field field : CacheProvider.CacheUri.class.getFields()) {
            // CONTENT_USER_URI is left out because the provider throws IllegalArgumentException
            // for it; every other public field of CacheUri must be a static Uri.
            if (field.get(null) != CacheProvider.CacheUri.CONTENT_USER_URI) {
                uris.add((Uri) field.get(null));
            }
        }
        return uris;
    }

    private void signIn(long uid) {
        LocalPreferences.getPreferences(app).edit().putLong(LocalPreferences.KEY_UID, uid).commit();
    }

    private static ContentValues group(long id, String json) {
        ContentValues values = new ContentValues();
        values.put("group_id", id);
        values.put("json", json);
        return values;
    }

    /** "group_id:json" of the signed-in account's rows, in group order. */
    private List<String> rows(Uri uri, String selection) {
        List<String> rows = new ArrayList<>();
        // Ordered by group_id; group() never sets login_account or table_version, so these checks
        // show the provider puts the current uid and 90 on every row.
        try (Cursor c = resolver.query(uri, new String[]{"group_id", "json", "login_account", "table_version"}, selection, null, "group_id")) {
            while (c.moveToNext()) {
                rows.add(c.getLong(0) + ":" + c.getString(1));
                assertEquals(LocalPreferences.getUid(app), c.getLong(2));
                assertEquals(90, c.getInt(3));
            }
        }
        return rows;
    }

    @Test
    public void eachAccountReachesOnlyItsOwnRows() {
        signIn(1);
        Uri first = resolver.insert(CONTENT_NGROUP, group(1, "a"));
        // A new row's URI is the table URI plus one more segment; cutting it off gives
        // CONTENT_NGROUP back.
        assertEquals(CONTENT_NGROUP, Uri.parse(first.toString().substring(0, first.toString().lastIndexOf('/'))));
        assertEquals(2, resolver.bulkInsert(CONTENT_NGROUP, new ContentValues[]{group(2, "b"), group(3, "c")}));
        Bundle bundle = new Bundle();
        bundle.putParcelable("uri", CONTENT_NGROUP);
        bundle.putString("selection", "group_id=?");
        bundle.putStringArray("selectionArgs", new String[]{"2"});
        bundle.putParcelableArray("contentValues", new ContentValues[]{group(2, "b2")});
        // Before this call the rows are 1:a, 2:b, 3:c; afterwards the rows matching group_id=2
        // hold b2 and the rest are untouched.
        resolver.call(CONTENT_NGROUP, CacheProvider.FUNCTION_CACHE, null, bundle);
        assertEquals(List.of("1:a", "2:b2", "3:c"), rows(CONTENT_NGROUP, null));
        // The row URI from the first insert reaches that row alone.
        assertEquals(List.of("1:a"), rows(first, null));

        signIn(2);
        assertEquals(List.of(), rows(CONTENT_NGROUP, null));
        resolver.insert(CONTENT_NGROUP, group(1, "other"));
        // Account 2 holds account 1's row URI, yet the update and delete both match 0 rows.
        assertEquals(0, resolver.update(first, group(1, "x"), null, null));
        assertEquals(0, resolver.delete(first, null, null));

        signIn(1);
        assertEquals(1, resolver.update(first, group(1, "a2"), null, null));
        assertEquals(List.of("1:a2"), rows(first, null));
        assertEquals(1, resolver.delete(CONTENT_NGROUP, "group_id=?", new String[]{"3"}));
        assertEquals(List.of("1:a2", "2:b2"), rows(CONTENT_NGROUP, null));

        signIn(2);
        assertEquals(List.of("1:other"), rows(CONTENT_NGROUP, null));
    }

    @Test
    public void selectionStaysUnderTheAccountFilter() {
        signIn(2);
        resolver.insert(CONTENT_NGROUP, group(1, "two"));
        signIn(1);
        resolver.insert(CONTENT_NGROUP, group(1, "one"));
        resolver.insert(CONTENT_NGROUP, group(2, "one"));
        // Account 1 has groups 1 and 2 and account 2 has group 1; limit=1 gives only account 1's
        // first row by group_id.
        assertEquals(List.of("1:one"), rows(CONTENT_NGROUP.buildUpon().appendQueryParameter("limit", "1").build(), null));
        // Read as group_id=1 OR (group_id=2 AND the account filter), this would match three rows
        // and remove 1:two; the count 2 and the check below show the OR stayed inside the filter.
        assertEquals(2, resolver.delete(CONTENT_NGROUP, "group_id=1 OR group_id=2", null));
        signIn(2);
        assertEquals(List.of("1:two"), rows(CONTENT_NGROUP, null));
        // A null selection deletes all of account 2's rows, which is one.
        assertEquals(1, resolver.delete(CONTENT_NGROUP, null, null));
    }

    @Test
    public void writesNotifyObservers() {
        signIn(1);
        // Notifications from earlier work are skipped by counting from here.
        int before = shadowOf(resolver).getNotifiedUris().size();
        Uri row = resolver.insert(CONTENT_NGROUP, group(1, "a"));
        // No row 999 exists, so this delete must notify nothing; the expected list holds only the
        // insert's and the real delete's notifications, both on the row URI.
        resolver.delete(ContentUris.withAppendedId(CONTENT_NGROUP, 999), null, null);
        resolver.delete(row, null, null);
        List<Uri> notified = new ArrayList<>();
        shadowOf(resolver).getNotifiedUris().forEach(n -> notified.add(n.uri));
        assertEquals(List.of(row, row), notified.subList(before, notified.size()));
    }

    @Test
    public void typesAndUnregisteredUris() {
        String type = "vnd.android.cursor.dir/vnd.taltevo.phenix.draft";
        assertEquals(type, resolver.getType(CacheProvider.CacheUri.CONTENT_DRAFT));
        // A row URI gets the same dir type as its table.
        assertEquals(type, resolver.getType(ContentUris.withAppendedId(CacheProvider.CacheUri.CONTENT_DRAFT, 7)));
        assertTrue(resolver.getType(CacheProvider.CacheUri.AUTH_APARTMENT_CACHE).endsWith(".auth_apartment_cache"));
        Uri user = CacheProvider.CacheUri.CONTENT_USER_URI;
        assertThrows(IllegalArgumentException.class, () -> resolver.query(user, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(user, new ContentValues()));
        // getType on a provider built directly, not through the resolver, also throws for it.
        assertThrows(IllegalArgumentException.class, () -> new CacheProvider().getType(user));
    }

    @Test
    public void everyRegisteredTableExists() throws Exception {
        signIn(1);
        for (Uri uri : registeredUris()) {
            // Empty ContentValues must still insert; with the tables wiped first, each then holds
            // exactly that one row, and a failure names the URI.
            resolver.insert(uri, new ContentValues());
            try (Cursor c = resolver.query(uri, null, null, null, null)) {
                assertEquals(uri.toString(), 1, c.getCount());
            }
        }
    }
}
