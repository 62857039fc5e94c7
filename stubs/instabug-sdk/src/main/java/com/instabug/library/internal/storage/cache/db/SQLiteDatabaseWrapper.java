// Stand-in for the bug-report SDK's database handle (the SDK is not served); the shared connection stays open, close ends this handle.
package com.instabug.library.internal.storage.cache.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SQLiteDatabaseWrapper {
    private SQLiteDatabase database;

    SQLiteDatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public long insert(String table, ContentValues values) {
        return database.insert(table, null, values);
    }

    public long replace(String table, ContentValues values) {
        return database.replace(table, null, values);
    }

    public Cursor query(String sql, String[] args) {
        return database.rawQuery(sql, args);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return database.delete(table, whereClause, whereArgs);
    }

    public void close() {
        database = null;
    }
}
