/*
 * Opens one shared SQLite cache through a synchronized singleton. On create, it makes the neighbor
 * group table with its own columns plus one table per name in TABLES, each holding only the common
 * columns. On any version change, it drops every one of these tables and builds them again, so
 * cached rows do not survive an upgrade.
 */
package com.taltevo.android.cache.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The cache database behind CacheProvider: one table for each URI it registers, every row
 * stamped with the account (login_account) and the table_version that wrote it.
 */
public class CacheDBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "cache.db";
    /**
     * Raising this number makes every existing install run onUpgrade once, which wipes all cached
     * data.
     */
    private static final int DATABASE_VERSION = 90;

    /**
     * Dropped and recreated from this same array, so a name added here is handled by both onCreate
     * and onUpgrade.
     */
    private static final String[] TABLES = {
            "table_draft", "table_group_manager_apply", "table_group_member_apply", "table_base_message",
            "table_conversation_message", "table_session_store", "table_message_snapshot", "table_assist_info",
            "table_post_cache", "table_launchpad_layout", "table_launchpad_items", "table_banners",
            "table_path_config", "table_qrcode", "table_entity", "table_scene", "table_contact",
            "table_topic_query_filter", "table_topic_send_scope", "table_bulletin_filter_cache", "table_activity",
            "table_wifi_setting_list_cache", "table_news_cache", "table_aclink_log", "table_activity_category",
            "table_service_alliance", "table_apartment", "table_approval", "table_group_members",
            "table_promotion_entities", "table_map", "table_punch_month_status", "table_punch_day_status",
            "table_community_scene", "table_organization", "table_workflow_search", "table_scene_contact_v2",
            "table_enterprise", "table_auth_community", "table_auth_building", "table_auth_apartment"
    };

    /**
     * Every table gets an autoincrement key, the account that wrote the row and the table version.
     */
    private static final String COMMON_COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, login_account INTEGER, table_version INTEGER";

    private static CacheDBHelper instance;

    public static synchronized CacheDBHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton never holds on to an activity.
            instance = new CacheDBHelper(context.getApplicationContext());
        }
        return instance;
    }

    private CacheDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // GroupCacheSupport keeps each group as JSON under its id.
        db.execSQL("CREATE TABLE table_neighbor_group (" + COMMON_COLUMNS + ", group_id INTEGER, json TEXT)");
        for (String table : TABLES) {
            db.execSQL("CREATE TABLE " + table + " (" + COMMON_COLUMNS + ")");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A cache: what an older version wrote is dropped and fetched again.
        db.execSQL("DROP TABLE IF EXISTS table_neighbor_group");
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        // Recreates exactly what a fresh install gets, after every table has been dropped.
        onCreate(db);
    }
}
