/*
 * Exposes a set of per-user SQLite cache tables through a content provider. A static list pairs
 * each content URI with a table, and a UriMatcher built from that list gives each entry two codes.
 * Every operation uses those codes to find the table and to tell whether the URI names one row.
 * Every query, update and delete is narrowed to rows whose login_account equals the current uid
 * from LocalPreferences, and every write stamps login_account and table_version 90. Writes run in
 * transactions on the helper's database and notify resolver observers when something changed;
 * call() with FUNCTION_CACHE runs a delete followed by a bulk insert in a single transaction.
 */
package com.taltevo.android.cache.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltevo.android.preferences.LocalPreferences;

import java.util.ArrayList;

public class CacheProvider extends ContentProvider {

    public static final String FUNCTION_CACHE = "function_cache";
    /**
     * Shared prefix of every URI below; the authority parsed from it is what the matcher
     * registers.
     */
    private static final String URI_HEAD = "content://com.taltevo.android.tuspark.xiangshan.phoenix.cacheprovider/";

    /**
     * Pairs a content URI with the table behind it; the item's position in sItems fixes its
     * matcher codes.
     */
    private static final class ProviderItem {
        String tableName;
        Uri uri;

        public ProviderItem(Uri uri, String tableName) {
            this.tableName = tableName;
            this.uri = uri;
        }

        /**
         * Collection and single-row URIs share one type; "draft" gives
         * vnd.android.cursor.dir/vnd.taltevo.phenix.draft.
         */
        public String getMimeType() {
            return "vnd.android.cursor.dir/vnd.taltevo.phenix." + uri.getLastPathSegment();
        }
    }

    public interface CacheUri {

        public static final Uri CONTENT_USER_URI = Uri.parse(URI_HEAD + "user");

        // App base data
        public static final Uri CONTENT_NGROUP = Uri.parse(URI_HEAD + "neighbor_group");
        public static final Uri CONTENT_DRAFT = Uri.parse(URI_HEAD + "draft");

        // Message module
        public static final Uri BASE_MESSAGE = Uri.parse(URI_HEAD + "base_message");
        public static final Uri CONVERSATION_MESSAGE = Uri.parse(URI_HEAD + "conversation_message");
        public static final Uri SESSION_STORE = Uri.parse(URI_HEAD + "session_store");
        public static final Uri MESSAGE_SNAPSHOT = Uri.parse(URI_HEAD + "message_snapshot");

        public static final Uri ASSIST_INFO = Uri.parse(URI_HEAD + "assist_info");

        // Post module
        public static final Uri CONTENT_POST = Uri.parse(URI_HEAD + "post");

        public static final Uri CONTENT_GROUP_MANAGER_APPLY = Uri.parse(URI_HEAD + "group_manager_apply");
        public static final Uri CONTENT_GROUP_MEMBER_APPLY = Uri.parse(URI_HEAD + "group_member_apply");

        public static final Uri CONTENT_LAUNCHPAD_LAYOUT = Uri.parse(URI_HEAD + "launchpad_layout");
        public static final Uri CONTENT_LAUNCHPAD_ITEMS = Uri.parse(URI_HEAD + "launchpad_items");

        public static final Uri CONTENT_BANNER = Uri.parse(URI_HEAD + "banner");

        public static final Uri PATH_REFERENCE = Uri.parse(URI_HEAD + "path_reference");
        public static final Uri QRCODE = Uri.parse(URI_HEAD + "qrcode");

        public static final Uri ENTITY = Uri.parse(URI_HEAD + "entity");
        public static final Uri SCENE = Uri.parse(URI_HEAD + "scene");
        public static final Uri CONTACT = Uri.parse(URI_HEAD + "contact");

        public static final Uri CONTENT_TOPIC_QUERY_FILTER = Uri.parse(URI_HEAD + "topic_query_filter");
        public static final Uri CONTENT_TOPIC_SEND_SCOPE = Uri.parse(URI_HEAD + "topic_send_scope");
        public static final Uri CONTENT_BULLETIN_FILTER_CACHE = Uri.parse(URI_HEAD + "bulletin_filter_cache");

        public static final Uri ACTIVITY = Uri.parse(URI_HEAD + "activity");

        public static final Uri CONTENT_WIFI_SETTING_LIST_CACHE = Uri.parse(URI_HEAD + "wifi_setting_list_cache");
        public static final Uri CONTENT_NEWS_CACHE = Uri.parse(URI_HEAD + "news_cache");

        public static final Uri ACLINK_LOG_CACHE = Uri.parse(URI_HEAD + "aclink_log_cache");

        public static final Uri ACTIVITY_CATEGORY_CACHE = Uri.parse(URI_HEAD + "activity_category_cache");

        public static final Uri SERVICE_ALLIANCE_CACHE = Uri.parse(URI_HEAD + "service_alliance_cache");
        public static final Uri APARTMENT_CACHE = Uri.parse(URI_HEAD + "apartment_cache");
        public static final Uri APPROVAL_CACHE = Uri.parse(URI_HEAD + "approval_cache");
        public static final Uri GROUP_MEMBERS_CACHE = Uri.parse(URI_HEAD + "group_members");

        public static final Uri PROMOTION_ENTITIES_CACHE = Uri.parse(URI_HEAD + "promotion_entities_cache");

        public static final Uri COMMUNITY_MAP_CACHE = Uri.parse(URI_HEAD + "community_map_cache");

        public static final Uri PUNCH_MONTH_STATUS_CACHE = Uri.parse(URI_HEAD + "punch_month_status_cache");
        public static final Uri PUNCH_DAY_STATUS_CACHE = Uri.parse(URI_HEAD + "punch_day_status_cache");

        public static final Uri COMMUNITY_SCENE = Uri.parse(URI_HEAD + "community_scene");

        public static final Uri WORKFLOW_SEAERCH = Uri.parse(URI_HEAD + "workflow_search");

        public static final Uri ORGANIZATION_CACHE = Uri.parse(URI_HEAD + "organization");

        public static final Uri SCENCE_CONTACT_V2_CACHE = Uri.parse(URI_HEAD + "scene_contact_v2");

        public static final Uri ENTERPRISE_DETAIL_CACHE = Uri.parse(URI_HEAD + "enterprise_detail_cache");

        //community, building, apartment authorization cache
        public static final Uri AUTH_COMMUNITY_CACHE = Uri.parse(URI_HEAD + "auth_community_cache");
        public static final Uri AUTH_BUILDING_CACHE = Uri.parse(URI_HEAD + "auth_building_cache");
        public static final Uri AUTH_APARTMENT_CACHE = Uri.parse(URI_HEAD + "auth_apartment_cache");
    }

    /**
     * List order sets the matcher codes: entry i answers code 2i for its collection and 2i+1 for a
     * single row. The static block therefore fills the list before it builds the matcher.
     */
    private static final ArrayList<ProviderItem> sItems = new ArrayList<>();
    private static final UriMatcher sUriMatcher;

    /**
     * Set in onCreate; every operation opens its database through it.
     */
    private CacheDBHelper cacheDBHelper;

    @Override
    public boolean onCreate() {
        cacheDBHelper = CacheDBHelper.getInstance(getContext());
        return true;
    }

    /**
     * Passing a null observer means no registered observer is left out of the change notice.
     */
    private void notifyUriChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public String getType(Uri uri) {
        // UriMatcher.NO_MATCH is -1, so any negative code means an unknown URI.
        int uriType = sUriMatcher.match(uri);
        if (uriType < 0) {
            throw new IllegalArgumentException("Unsupported URI " + uri);
        }
        // Code / 2 picks the entry: "draft" matches 2 and "draft/5" matches 3, both divide to
        // index 1, so a collection and its rows report the same type.
        return sItems.get(uriType / 2).getMimeType();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // Code % 2 is 1 only for the "/#" form. An unknown URI gives -1, which stays -1 under % in
        // Java, so it falls to default, and getTableName then throws.
        switch (sUriMatcher.match(uri) % 2) {
            case 1:
                // The "#" pattern only matches digits, so segment 1 is the numeric row id.
                // SQLiteQueryBuilder joins this clause with AND to the selection passed to query.
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;
            default:
                break;
        }
        String tableName = getTableName(uri);
        qb.setTables(tableName);
        // The caller's selection is wrapped under the user filter: uid 7 with "a=1 OR b=2" becomes
        // "login_account=7 AND (a=1 OR b=2)", so the OR cannot reach other users' rows.
        String realWhere = appendUser(selection);
        // A query parameter such as "?limit=20" becomes the LIMIT clause; without it
        // getQueryParameter gives null and no limit applies.
        return qb.query(db, projection, realWhere, selectionArgs, null, null, sortOrder, uri.getQueryParameter("limit"));
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {

        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        int count = 0;
        try {
            db.beginTransaction();
            String tableName = getTableName(uri);
            String extraWhere = null;
            // For "draft/5" with selection "x=1" the where becomes "_id=5 AND (x=1)". After
            // appendUser it becomes "login_account=7 AND (_id=5 AND (x=1))".
            switch (sUriMatcher.match(uri) % 2) {
                case 1:
                    String id = uri.getPathSegments().get(1);
                    extraWhere = "_id=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
                    break;
                default:
                    extraWhere = selection;
                    break;
            }
            // A missing selection on a collection URI becomes "1", so the final clause
            // "login_account=7 AND (1)" deletes every row the current user has in that table.
            extraWhere = extraWhere == null ? "1" : extraWhere;
            String realWhere = appendUser(extraWhere);
            count = db.delete(tableName, realWhere, selectionArgs);
            db.setTransactionSuccessful();
            // Observers are told only when at least one row was actually removed.
            if (count > 0) {
                notifyUriChange(uri);
            }
        } finally {
            db.endTransaction();
        }
        return count;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        if (db == null) {
            throw new IllegalStateException("Couldn't open database for " + uri);
        }

        String tableName = getTableName(uri);
        db.beginTransaction();
        int count = 0;
        // The uid is read once, so all rows of one call carry the same login_account.
        long uid = LocalPreferences.getUid(getContext());

        try {
            int numValues = values.length;
            for (int i = 0; i < numValues; i++) {
                // Null slots are skipped. The stamps are put into the passed ContentValues objects
                // themselves.
                if (values[i] != null) {
                    values[i].put("login_account", uid);
                    values[i].put("table_version", 90);
                    db.insert(tableName, null, values[i]);
                }
            }
            db.setTransactionSuccessful();

            // The returned count is the array length, null slots included.
            count = numValues;
            if (count > 0) {
                notifyUriChange(uri);
            }
        } finally {
            db.endTransaction();
        }

        return count;
    }

    @Override
    public Bundle call(String method, String arg, Bundle bundle) {
        // The bundle must carry "uri", "selection", "selectionArgs" and "contentValues" (a
        // ContentValues array), and null is returned once the replace has run. Any other method
        // name goes to ContentProvider.call.
        if (FUNCTION_CACHE.equals(method)) {
            Uri uri = bundle.getParcelable("uri");
            String selection = bundle.getString("selection");
            String[] selectionArgs = bundle.getStringArray("selectionArgs");
            ContentValues[] contentValuesArray = (ContentValues[]) bundle.getParcelableArray("contentValues");
            deleteTHENbulkInsert(uri, selection, selectionArgs, contentValuesArray);
            return null;
        }
        return super.call(method, arg, bundle);
    }

    /**
     * Replaces the user's matching rows with a new set. The delete and the inserts share one
     * transaction, so an exception thrown before setTransactionSuccessful undoes the delete as
     * well.
     */
    public synchronized void deleteTHENbulkInsert(Uri uri, String selection, String[] selectionArgs, ContentValues[] contentValuesArray) {
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        if (db == null) {
            throw new IllegalStateException("Couldn't open db for " + uri);
        }
        int count = 0;
        // The table is resolved before the transaction begins, so an unknown URI throws without
        // opening one.
        String tableName = getTableName(uri);
        long uid = LocalPreferences.getUid(getContext());
        try {
            db.beginTransaction();
            String extraWhere = null;
            switch (sUriMatcher.match(uri) % 2) {
                case 1:
                    String id = uri.getPathSegments().get(1);
                    extraWhere = "_id=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
                    break;
                default:
                    extraWhere = selection;
                    break;
            }
            // The where is built as in delete: a null selection on a collection URI removes all of
            // the user's rows in that table before the inserts.
            extraWhere = extraWhere == null ? "1" : extraWhere;
            String realWhere = appendUser(extraWhere);
            count = db.delete(tableName, realWhere, selectionArgs);
            int numValues = contentValuesArray.length;
            for (int i = 0; i < numValues; i++) {
                if (contentValuesArray[i] != null) {
                    contentValuesArray[i].put("login_account", uid);
                    contentValuesArray[i].put("table_version", 90);
                    db.insert(tableName, null, contentValuesArray[i]);
                }
            }
            db.setTransactionSuccessful();
            // The count adds the deleted rows to the array length. For example, 3 deleted rows
            // with an empty array still give 3 and send a notice.
            count += numValues;
            if (count > 0) {
                notifyUriChange(uri);
            }
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        Uri retUri = null;
        long rowId;
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            String tableName = getTableName(uri);
            // The current uid and version 90 overwrite whatever the caller put in these two
            // columns.
            values.put("login_account", LocalPreferences.getUid(getContext()));
            values.put("table_version", 90);
            rowId = db.insert(tableName, null, values);
            db.setTransactionSuccessful();
            // db.insert returns -1 on failure, which leaves retUri null and sends no notice.
            if (rowId > -1) {
                // The row URI is built from the entry's base URI rather than the incoming one, so
                // an insert through "draft/5" that gets row id 12 returns ".../draft/12".
                retUri = ContentUris.withAppendedId(getUri(uri), rowId);
                notifyUriChange(retUri);
            }
        } finally {
            db.endTransaction();
        }
        return retUri;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection,
                                   String[] selectionArgs) {
        int retCount = 0;
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            String tableName = getTableName(uri);
            // A single-row URI gets its id prefixed to the selection, as in delete. A collection
            // URI keeps the caller's selection, which appendUser then scopes, so a null selection
            // updates all of the user's rows.
            switch (sUriMatcher.match(uri) % 2) {
                case 1:
                    String id = uri.getPathSegments().get(1);
                    selection = "_id=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
                    break;
                default:
                    // no filter required when Uri is a collection
                    break;
            }

            String realWhere = appendUser(selection);

            // Both the where and the new values use the current uid, so an update keeps rows under
            // the same account while refreshing table_version to 90.
            values.put("login_account", LocalPreferences.getUid(getContext()));
            values.put("table_version", 90);
            retCount = db.update(tableName, values, realWhere, selectionArgs);
            if (retCount > 0) {
                notifyUriChange(uri);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return retCount;
    }

    /**
     * Builds the user scope for every query, update and delete. A null or empty selection yields
     * just "login_account=7" for uid 7. Otherwise the selection is parenthesized, so its own
     * AND/OR precedence stays inside.
     */
    private String appendUser(String selection) {
        StringBuilder sb = new StringBuilder();
        sb.append("login_account");
        sb.append('=');
        sb.append(LocalPreferences.getUid(getContext()));
        if (selection != null && selection.length() > 0) {
            sb.append(" AND ");
            sb.append('(');
            sb.append(selection);
            sb.append(')');
        }
        return sb.toString();
    }

    /**
     * A negative match throws IllegalArgumentException; otherwise code / 2 indexes sItems. For
     * example, code 5 gives entry 2, whose table is "table_group_manager_apply".
     */
    private String getTableName(Uri uri) {
        int match = sUriMatcher.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("Unsupported URI " + uri);
        }
        return sItems.get(match / 2).tableName;
    }

    /**
     * Returns the entry's collection URI whether the input named one row or the whole collection.
     */
    private Uri getUri(Uri uri) {
        int match = sUriMatcher.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("Unsupported URI " + uri);
        }
        return sItems.get(match / 2).uri;
    }

    static {
        sItems.add(new ProviderItem(CacheUri.CONTENT_NGROUP, "table_neighbor_group"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_DRAFT, "table_draft"));

        sItems.add(new ProviderItem(CacheUri.CONTENT_GROUP_MANAGER_APPLY, "table_group_manager_apply"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_GROUP_MEMBER_APPLY, "table_group_member_apply"));

        sItems.add(new ProviderItem(CacheUri.BASE_MESSAGE, "table_base_message"));
        sItems.add(new ProviderItem(CacheUri.CONVERSATION_MESSAGE, "table_conversation_message"));
        sItems.add(new ProviderItem(CacheUri.SESSION_STORE, "table_session_store"));
        sItems.add(new ProviderItem(CacheUri.MESSAGE_SNAPSHOT, "table_message_snapshot"));

        sItems.add(new ProviderItem(CacheUri.ASSIST_INFO, "table_assist_info"));

        // Post module
        sItems.add(new ProviderItem(CacheUri.CONTENT_POST, "table_post_cache"));

        // Launchpad
        sItems.add(new ProviderItem(CacheUri.CONTENT_LAUNCHPAD_LAYOUT, "table_launchpad_layout"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_LAUNCHPAD_ITEMS, "table_launchpad_items"));

        // Banners
        sItems.add(new ProviderItem(CacheUri.CONTENT_BANNER, "table_banners"));

        // Path references
        sItems.add(new ProviderItem(CacheUri.PATH_REFERENCE, "table_path_config"));

        // qr code
        sItems.add(new ProviderItem(CacheUri.QRCODE, "table_qrcode"));

        sItems.add(new ProviderItem(CacheUri.ENTITY, "table_entity"));
        sItems.add(new ProviderItem(CacheUri.SCENE, "table_scene"));
        sItems.add(new ProviderItem(CacheUri.CONTACT, "table_contact"));

        // query filter
        sItems.add(new ProviderItem(CacheUri.CONTENT_TOPIC_QUERY_FILTER, "table_topic_query_filter"));

        sItems.add(new ProviderItem(CacheUri.CONTENT_TOPIC_SEND_SCOPE, "table_topic_send_scope"));

        //bulletin
        sItems.add(new ProviderItem(CacheUri.CONTENT_BULLETIN_FILTER_CACHE, "table_bulletin_filter_cache"));

        sItems.add(new ProviderItem(CacheUri.ACTIVITY, "table_activity"));

        //wifi setting list cache
        sItems.add(new ProviderItem(CacheUri.CONTENT_WIFI_SETTING_LIST_CACHE, "table_wifi_setting_list_cache"));
        //news cache
        sItems.add(new ProviderItem(CacheUri.CONTENT_NEWS_CACHE, "table_news_cache"));
        //aclink log cache
        sItems.add(new ProviderItem(CacheUri.ACLINK_LOG_CACHE, "table_aclink_log"));
        //activity category cache
        sItems.add(new ProviderItem(CacheUri.ACTIVITY_CATEGORY_CACHE, "table_activity_category"));
        //service alliance
        sItems.add(new ProviderItem(CacheUri.SERVICE_ALLIANCE_CACHE, "table_service_alliance"));
        //apartment
        sItems.add(new ProviderItem(CacheUri.APARTMENT_CACHE, "table_apartment"));
        //approval
        sItems.add(new ProviderItem(CacheUri.APPROVAL_CACHE, "table_approval"));
        //group members
        sItems.add(new ProviderItem(CacheUri.GROUP_MEMBERS_CACHE, "table_group_members"));
        //promotional activity
        sItems.add(new ProviderItem(CacheUri.PROMOTION_ENTITIES_CACHE, "table_promotion_entities"));

        //community map
        sItems.add(new ProviderItem(CacheUri.COMMUNITY_MAP_CACHE, "table_map"));

        //punch status
        sItems.add(new ProviderItem(CacheUri.PUNCH_MONTH_STATUS_CACHE, "table_punch_month_status"));
        sItems.add(new ProviderItem(CacheUri.PUNCH_DAY_STATUS_CACHE, "table_punch_day_status"));

        //scene
        sItems.add(new ProviderItem(CacheUri.COMMUNITY_SCENE, "table_community_scene"));

        //organization
        sItems.add(new ProviderItem(CacheUri.ORGANIZATION_CACHE, "table_organization"));

        sItems.add(new ProviderItem(CacheUri.WORKFLOW_SEAERCH, "table_workflow_search"));
        sItems.add(new ProviderItem(CacheUri.SCENCE_CONTACT_V2_CACHE, "table_scene_contact_v2"));

        sItems.add(new ProviderItem(CacheUri.ENTERPRISE_DETAIL_CACHE, "table_enterprise"));

        sItems.add(new ProviderItem(CacheUri.AUTH_COMMUNITY_CACHE, "table_auth_community"));
        sItems.add(new ProviderItem(CacheUri.AUTH_BUILDING_CACHE, "table_auth_building"));
        sItems.add(new ProviderItem(CacheUri.AUTH_APARTMENT_CACHE, "table_auth_apartment"));

        // even codes match the collection, odd codes match a single row
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        int size = sItems.size();
        for (int i = 0; i < size; ++i) {
            ProviderItem item = sItems.get(i);
            // Only the last path segment is registered, so each URI's path must be a single
            // segment under the authority. The second pattern adds one numeric id segment.
            sUriMatcher.addURI(item.uri.getAuthority(), item.uri.getLastPathSegment(), i * 2);
            sUriMatcher.addURI(item.uri.getAuthority(), item.uri.getLastPathSegment() + "/#", i * 2 + 1);
        }
    }
}
