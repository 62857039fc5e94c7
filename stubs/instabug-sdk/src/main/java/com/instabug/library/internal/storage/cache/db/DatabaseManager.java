// Stand-in for the bug-report SDK's database (the SDK is not served): one SQLite file "instabug.db" with the SDK's tables.
package com.instabug.library.internal.storage.cache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseManager {
    private static DatabaseManager instance;
    private final SQLiteOpenHelper helper;

    private DatabaseManager(Context context) {
        helper = new SQLiteOpenHelper(context, "instabug.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE sdk_event (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, time INTEGER)");
                db.execSQL("CREATE TABLE sdk_api (name TEXT PRIMARY KEY, count INTEGER)");
                db.execSQL("CREATE TABLE session (id INTEGER PRIMARY KEY AUTOINCREMENT, started_at INTEGER, duration INTEGER)");
                db.execSQL("CREATE TABLE user_attributes (key TEXT, value TEXT, uuid TEXT, is_anonymous INTEGER,"
                        + " type INTEGER, PRIMARY KEY (key, uuid))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized void init(Context context) {
        instance = new DatabaseManager(context.getApplicationContext());
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    public SQLiteDatabaseWrapper openDatabase() {
        return new SQLiteDatabaseWrapper(helper.getWritableDatabase());
    }
}
