/*
 * Times SQLite work done through SQLiteDatabase and SQLiteStatement and reports each call to
 * SQLiteTracker. Each wrapper takes the receiver as its first parameter, followed by the original
 * arguments. It runs the real call between two System.nanoTime readings, then resolves the
 * database path and an SqlStatement, and passes path, statement and elapsed nanoseconds to
 * SQLiteTracker.getInstance().record. The statement comes from one of three sources: it is rebuilt
 * as text from the arguments (delete, insert, replace, update), taken from the caller's SQL
 * (execSQL), or read back by reflection from the SQLiteProgram behind a statement or SQLiteCursor.
 * The reflective Method and Field handles are resolved once in static fields and shared by every
 * call.
 */
package com.cyrarix.sdk.instrumentation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.cyrarix.sdk.monitors.sqlite.SQLiteTracker;
import com.cyrarix.sdk.monitors.sqlite.model.SqlStatement;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Holds no instance state. The static reflective handles below are the only shared state, and they
 * are assigned once during class initialization.
 */
public class SQLiteInstrument {

    /**
     * Indexed directly by the conflict algorithm, whose SQLiteDatabase constants run from
     * CONFLICT_NONE (0) to CONFLICT_REPLACE (5). Index 0 adds nothing, and index 5 makes INSERT
     * read INSERT OR REPLACE. Callers must pass one of those six values, because buildInsertSQL
     * and buildUpdateSQL use it as an array index.
     */
    public static final String[] CONFLICT_VALUES = new String[]
            {"", " OR ROLLBACK ", " OR ABORT ", " OR FAIL ", " OR IGNORE ", " OR REPLACE "};
    /**
     * Looked up on SQLiteProgram, which both SQLiteStatement and SQLiteQuery extend. If the lookup
     * threw NoSuchMethodException the handle is null, and the readers below then fail inside their
     * catch blocks and return null.
     */
    public static final Method methodSQLiteProgram$getSQL = getDeclaredMethod(SQLiteProgram.class, "getSql");
    /**
     * Supplies the arguments bound to a program. getQuery copies the returned array before placing
     * it in an SqlStatement.
     */
    public static final Method methodSQLiteProgram$getBindArgs = getDeclaredMethod(SQLiteProgram.class, "getBindArgs");
    /**
     * Used only by the SQLiteProgram overload of getDatabasePath, to reach the database that owns
     * a compiled statement or query.
     */
    public static final Method methodSQLiteProgram$getDatabase = getDeclaredMethod(SQLiteProgram.class, "getDatabase");
    /**
     * The cursor's SQLiteQuery. getQuery(Cursor) reads it to recover SQL text and bind arguments
     * for every query and rawQuery wrapper.
     */
    public static final Field fieldSQLiteCursor$mQuery = getDeclaredField(SQLiteCursor.class, "mQuery");

    /**
     * getDeclaredMethod searches only the given class, not its superclasses, so the method must be
     * declared on that exact class. Only a missing method is turned into a printed stack trace and
     * a null result; any other exception from the lookup or setAccessible is not caught here.
     */
    public static Method getDeclaredMethod(Class<?> clazz, String name) {
        Method method = null;
        try {
            method = clazz.getDeclaredMethod(name);
            method.setAccessible(true);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return method;
    }

    /**
     * Same pattern as getDeclaredMethod, for fields. getDeclaredField sees only fields declared on
     * the given class itself, not inherited ones, and a missing field yields null after a printed
     * stack trace.
     */
    public static Field getDeclaredField(Class<?> clazz, String fieldName) {
        Field field = null;
        try {
            field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return field;
    }

    /**
     * The annotation gives the owner, name and JVM descriptor of the call this method stands for.
     * The parameters are the receiver followed by the descriptor's arguments, and the return type
     * matches the descriptor's trailing letter; every wrapper below follows this layout.
     */
    @ReplaceMethodInsn(name = "delete", desc = "(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;)I",
            owner = "android/database/sqlite/SQLiteDatabase")
    public static int delete(SQLiteDatabase persistentSQLiteDatabase, String table, String whereClause, String[] whereArgs) {
        // The timer brackets only the real call, so path lookup and statement building are not
        // part of durationNs. If the call throws, the exception leaves this method and nothing is
        // recorded.
        final long startTime = System.nanoTime();
        final int result = persistentSQLiteDatabase.delete(table, whereClause, whereArgs);
        final long durationNs = System.nanoTime() - startTime;
        final String databasePath = getDatabasePath(persistentSQLiteDatabase);
        // The statement is rebuilt as text from the arguments. Table "t" with clause "id=?" gives
        // "DELETE FROM t WHERE id=?", while a null or empty clause gives just "DELETE FROM t".
        // whereArgs are passed along as the bind arguments.
        final StringBuilder sql = new StringBuilder("DELETE FROM ").append(table).append(!TextUtils.isEmpty(whereClause) ? " WHERE " + whereClause : "");
        final SqlStatement query = new SqlStatement(sql.toString(), whereArgs);
        SQLiteTracker.getInstance().record(databasePath, query, durationNs);
        return result;
    }

    /**
     * The caller's SQL is recorded verbatim with no bind arguments, since this overload takes
     * none.
     */
    @ReplaceMethodInsn(name = "execSQL", desc = "(Ljava/lang/String;)V",
            owner = "android/database/sqlite/SQLiteDatabase")
    public static void execSQL(SQLiteDatabase persistentSQLiteDatabase, String sql) {
        final long startTime = System.nanoTime();
        persistentSQLiteDatabase.execSQL(sql);
        final long durationNs = System.nanoTime() - startTime;
        final String databasePath = getDatabasePath(persistentSQLiteDatabase);
        final SqlStatement query = new SqlStatement(sql, null);
        SQLiteTracker.getInstance().record(databasePath, query, durationNs);
    }

    /**
     * Recorded as a plain INSERT through CONFLICT_NONE. The text is rebuilt by buildInsertSQL from
     * table, nullColumnHack and values, so columns appear in values.keySet() order.
     */
    @ReplaceMethodInsn(name = "insert", desc = "(Ljava/lang/String;Ljava/lang/String;Landroid/content/ContentValues;)J",
            owner = "android/database/sqlite/SQLiteDatabase")
    public static long insert(SQLiteDatabase persistentSQLiteDatabase, String table, String nullColumnHack, ContentValues values) {
        final long startTime = System.nanoTime();
        final long result = persistentSQLiteDatabase.insert(table, nullColumnHack, values);
        final long durationNs = System.nanoTime() - startTime;
        final String databasePath = getDatabasePath(persistentSQLiteDatabase);
        final SqlStatement query = buildInsertSQL(table, nullColumnHack, values, SQLiteDatabase.CONFLICT_NONE);
        SQLiteTracker.getInstance().record(databasePath, query, durationNs);
        return result;
    }

    /**
     * Records the same text as insert. The two differ in how the real call reports failure: insert
     * returns -1 on error, while insertOrThrow throws, which skips the record step.
     */
    @ReplaceMethodInsn(name = "insertOrThrow", desc = "(Ljava/lang/String;Ljava/lang/String;Landroid/content/ContentValues;)J",
            owner = "android/database/sqlite/SQLiteDatabase")
    public static long insertOrThrow(SQLiteDatabase persistentSQLiteDatabase, String table, String nullColumnHack, ContentValues values) {
        final long startTime = System.nanoTime();
        final long result = persistentSQLiteDatabase.insertOrThrow(table, nullColumnHack, values);
        final long durationNs = System.nanoTime() - startTime;
        final String databasePath = getDatabasePath(persistentSQLiteDatabase);
        final SqlStatement query = buildInsertSQL(table, nullColumnHack, values, SQLiteDatabase.CONFLICT_NONE);
        SQLiteTracker.getInstance().record(databasePath, query, durationNs);
        return result;
    }

    /**
     * conflictAlgorithm reaches both the real call and buildInsertSQL, so the recorded text
     * carries the same OR clause; for example, CONFLICT_IGNORE (4) is recorded as an INSERT with "
     * OR IGNORE ".
     */
    @ReplaceMethodInsn(name = "insertWithOnConflict", desc = "(Ljava/lang/String;Ljava/lang/String;Landroid/content/ContentValues;I)J",
            owner = "android/database/sqlite/SQLiteDatabase")
    public static long insertWithOnConflict(SQLiteDatabase persistentSQLiteDatabase, String table, String nullColumnHack, ContentValues values, int conflictAlgorithm) {
        final long startTime = System.nanoTime();
        final long result = persistentSQLiteDatabase.insertWithOnConflict(table, nullColumnHack, values, conflictAlgorithm);
        final long durationNs = System.nanoTime() - startTime;
        final String databasePath = getDatabasePath(persistentSQLiteDatabase);
        final SqlStatement query = buildInsertSQL(table, nullColumnHack, values, conflictAlgorithm);
        SQLiteTracker.getInstance().record(databasePath, query, durationNs);
        return result;
    }

    /**
     * The SQL is not rebuilt from distinct, columns, selection and the rest. getQuery(cursor)
     * reads back the SQLiteQuery the framework compiled, so the recorded text is whatever the
     * framework built from these arguments.
     */
    @ReplaceMethodInsn(name = "query", desc = "(ZLjava/lang/String;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;",
            owner = "android/database/sqlite/SQLiteDatabase")
    public static Cursor query(SQLiteDatabase persistentSQLiteDatabase, boolean distinct, String table, String[] columns, String selection,
                               String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        final long startTime = System.nanoTime();
        // durationNs covers only the call that returns the cursor. Work done later, while the
        // caller moves through the rows, happens outside this measurement.
        final Cursor cursor = persistentSQLiteDatabase.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        final long durationNs = System.nanoTime() - startTime;
        final String databasePath = getDatabasePath(persistentSQLiteDatabase);
        final SqlStatement query = getQuery(cursor);
        SQLiteTracker.getInstance().record(databasePath, query, durationNs);
        return cursor;
    }

    /**
     * A custom cursorFactory may return a Cursor that is not an SQLiteCursor. getQuery then yields
     * null, and that null is what gets passed to record.
     */
    @ReplaceMethodInsn(name = "queryWithFactory", desc = "(Landroid/database/sqlite/SQLiteDatabase$CursorFactory;ZLjava/lang/String;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;",
            owner = "android/database/sqlite/SQLiteDatabase")
    public static Cursor queryWithFactory(SQLiteDatabase persistentSQLiteDatabase, SQLiteDatabase.CursorFactory cursorFactory, boolean distinct,
                                          String table, String[] columns, String selection, String[] selectionArgs,
                                          String groupBy, String having, String orderBy, String limit) {
        final long startTime = System.nanoTime();
        final Cursor cursor = persistentSQLiteDatabase.queryWithFactory(cursorFactory, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        final long durationNs = System.nanoTime() - startTime;
        final String databasePath = getDatabasePath(persistentSQLiteDatabase);
        final SqlStatement query = getQuery(cursor);
        SQLiteTracker.getInstance().record(databasePath, query, durationNs);
        return cursor;
    }

    /**
     * Although sql is at hand, the statement is read back from the cursor's SQLiteQuery, as in the
     * other query wrappers. The path still comes from the database passed in.
     */
    @ReplaceMethodInsn(name = "rawQuery", desc = "(Ljava/lang/String;[Ljava/lang/String;)Landroid/database/Cursor;",
            owner = "android/database/sqlite/SQLiteDatabase")
    public static Cursor rawQuery(SQLiteDatabase persistentSQLiteDatabase, String sql, String[] selectionArgs) {
        final long startTime = System.nanoTime();
        final Cursor cursor = persistentSQLiteDatabase.rawQuery(sql, selectionArgs);
        final long durationNs = System.nanoTime() - startTime;
        final String databasePath = getDatabasePath(persistentSQLiteDatabase);
        final SqlStatement query = getQuery(cursor);
        SQLiteTracker.getInstance().record(databasePath, query, durationNs);
        return cursor;
    }

    /**
     * editTable is passed through to the real call only and plays no part in the recorded
     * statement.
     */
    @ReplaceMethodInsn(name = "rawQueryWithFactory", desc = "(Landroid/database/sqlite/SQLiteDatabase$CursorFactory;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;",
            owner = "android/database/sqlite/SQLiteDatabase")
    public static Cursor rawQueryWithFactory(SQLiteDatabase persistentSQLiteDatabase, SQLiteDatabase.CursorFactory cursorFactory,
                                             String sql, String[] selectionArgs, String editTable) {
        final long startTime = System.nanoTime();
        final Cursor cursor = persistentSQLiteDatabase.rawQueryWithFactory(cursorFactory, sql, selectionArgs, editTable);
        final long durationNs = System.nanoTime() - startTime;
        final String databasePath = getDatabasePath(persistentSQLiteDatabase);
        final SqlStatement query = getQuery(cursor);
        SQLiteTracker.getInstance().record(databasePath, query, durationNs);
        return cursor;
    }

    /**
     * Recorded with CONFLICT_REPLACE, so the rebuilt text begins with INSERT followed by
     * CONFLICT_VALUES[5] before INTO, matching what replace does.
     */
    @ReplaceMethodInsn(name = "replace", desc = "(Ljava/lang/String;Ljava/lang/String;Landroid/content/ContentValues;)J",
            owner = "android/database/sqlite/SQLiteDatabase")
    public static long replace(SQLiteDatabase persistentSQLiteDatabase, String table, String nullColumnHack, ContentValues values) {
        final long startTime = System.nanoTime();
        final long result = persistentSQLiteDatabase.replace(table, nullColumnHack, values);
        final long durationNs = System.nanoTime() - startTime;
        final String databasePath = getDatabasePath(persistentSQLiteDatabase);
        final SqlStatement query = buildInsertSQL(table, nullColumnHack, values, SQLiteDatabase.CONFLICT_REPLACE);
        SQLiteTracker.getInstance().record(databasePath, query, durationNs);
        return result;
    }

    /**
     * Records the same text as replace; only the failure behaviour of the real call differs, and a
     * thrown exception skips recording.
     */
    @ReplaceMethodInsn(name = "replaceOrThrow", desc = "(Ljava/lang/String;Ljava/lang/String;Landroid/content/ContentValues;)J",
            owner = "android/database/sqlite/SQLiteDatabase")
    public static long replaceOrThrow(SQLiteDatabase persistentSQLiteDatabase, String table, String nullColumnHack, ContentValues values) {
        final long startTime = System.nanoTime();
        final long result = persistentSQLiteDatabase.replaceOrThrow(table, nullColumnHack, values);
        final long durationNs = System.nanoTime() - startTime;
        final String databasePath = getDatabasePath(persistentSQLiteDatabase);
        final SqlStatement query = buildInsertSQL(table, nullColumnHack, values, SQLiteDatabase.CONFLICT_REPLACE);
        SQLiteTracker.getInstance().record(databasePath, query, durationNs);
        return result;
    }

    /**
     * buildUpdateSQL puts the values' bind arguments ahead of whereArgs, matching the order of the
     * ? placeholders in the rebuilt SET and WHERE parts.
     */
    @ReplaceMethodInsn(name = "update", desc = "(Ljava/lang/String;Landroid/content/ContentValues;Ljava/lang/String;[Ljava/lang/String;)I",
            owner = "android/database/sqlite/SQLiteDatabase")
    public static int update(SQLiteDatabase persistentSQLiteDatabase, String table, ContentValues values, String whereClause, String[] whereArgs) {
        final long startTime = System.nanoTime();
        final int result = persistentSQLiteDatabase.update(table, values, whereClause, whereArgs);
        final long durationNs = System.nanoTime() - startTime;
        final String databasePath = getDatabasePath(persistentSQLiteDatabase);
        final SqlStatement query = buildUpdateSQL(table, values, whereClause, whereArgs, SQLiteDatabase.CONFLICT_NONE);
        SQLiteTracker.getInstance().record(databasePath, query, durationNs);
        return result;
    }

    /**
     * The OR clause is taken from CONFLICT_VALUES[conflictAlgorithm], so the recorded UPDATE
     * reflects the same conflict handling passed to the real call.
     */
    @ReplaceMethodInsn(name = "updateWithOnConflict", desc = "(Ljava/lang/String;Landroid/content/ContentValues;Ljava/lang/String;[Ljava/lang/String;I)I",
            owner = "android/database/sqlite/SQLiteDatabase")
    public static int updateWithOnConflict(SQLiteDatabase persistentSQLiteDatabase, String table, ContentValues values, String whereClause, String[] whereArgs, int conflictAlgorithm) {
        final long startTime = System.nanoTime();
        final int result = persistentSQLiteDatabase.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
        final long durationNs = System.nanoTime() - startTime;
        final String databasePath = getDatabasePath(persistentSQLiteDatabase);
        final SqlStatement query = buildUpdateSQL(table, values, whereClause, whereArgs, conflictAlgorithm);
        SQLiteTracker.getInstance().record(databasePath, query, durationNs);
        return result;
    }

    /**
     * Path and statement are read from the statement object after it ran, through the
     * SQLiteProgram handles, so the bind arguments are the ones in place at that point. A failed
     * reflective lookup gives a null path or statement, not an exception.
     */
    @ReplaceMethodInsn(name = "executeInsert", desc = "()J",
            owner = "android/database/sqlite/SQLiteStatement")
    public static long executeInsertStatement(SQLiteStatement persistentSQLiteStatement) {
        final long startTime = System.nanoTime();
        final long result = persistentSQLiteStatement.executeInsert();
        final long durationNs = System.nanoTime() - startTime;
        final String databasePath = getDatabasePath(persistentSQLiteStatement);
        final SqlStatement query = getQuery(persistentSQLiteStatement);
        SQLiteTracker.getInstance().record(databasePath, query, durationNs);
        return result;
    }

    /**
     * Same recording path as executeInsertStatement, for a statement with no return value.
     */
    @ReplaceMethodInsn(name = "execute", desc = "()V",
            owner = "android/database/sqlite/SQLiteStatement")
    public static void executeStatement(SQLiteStatement persistentSQLiteStatement) {
        final long startTime = System.nanoTime();
        persistentSQLiteStatement.execute();
        final long durationNs = System.nanoTime() - startTime;
        final String databasePath = getDatabasePath(persistentSQLiteStatement);
        final SqlStatement query = getQuery(persistentSQLiteStatement);
        SQLiteTracker.getInstance().record(databasePath, query, durationNs);
    }

    /**
     * The affected-row count from the real call is returned to the caller unchanged. The count is
     * not passed to the tracker.
     */
    @ReplaceMethodInsn(name = "executeUpdateDelete", desc = "()I",
            owner = "android/database/sqlite/SQLiteStatement")
    public static int executeUpdateDeleteStatement(SQLiteStatement persistentSQLiteStatement) {
        final long startTime = System.nanoTime();
        final int result = persistentSQLiteStatement.executeUpdateDelete();
        final long durationNs = System.nanoTime() - startTime;
        final String databasePath = getDatabasePath(persistentSQLiteStatement);
        final SqlStatement query = getQuery(persistentSQLiteStatement);
        SQLiteTracker.getInstance().record(databasePath, query, durationNs);
        return result;
    }

    /**
     * Unlike getQuery(SQLiteProgram), which copies the bound arguments, this overload stores the
     * caller's own bindArgs array in the SqlStatement.
     */
    @ReplaceMethodInsn(name = "execSQL", desc = "(Ljava/lang/String;[Ljava/lang/Object;)V",
            owner = "android/database/sqlite/SQLiteDatabase")
    public static void execSQL(SQLiteDatabase persistentSQLiteDatabase, String sql, Object[] bindArgs) {
        final long startTime = System.nanoTime();
        persistentSQLiteDatabase.execSQL(sql, bindArgs);
        final long durationNs = System.nanoTime() - startTime;
        final String databasePath = getDatabasePath(persistentSQLiteDatabase);
        final SqlStatement query = new SqlStatement(sql, bindArgs);
        SQLiteTracker.getInstance().record(databasePath, query, durationNs);
    }

    /**
     * The ParcelFileDescriptor goes back to the caller, who keeps responsibility for closing it;
     * this wrapper only times the call and records the statement.
     */
    @ReplaceMethodInsn(name = "simpleQueryForBlobFileDescriptor", desc = "()Landroid/os/ParcelFileDescriptor;",
            owner = "android/database/sqlite/SQLiteStatement")
    public static ParcelFileDescriptor simpleQueryForBlobFileDescriptorStatement(SQLiteStatement persistentSQLiteStatement) {
        final long startTime = System.nanoTime();
        final ParcelFileDescriptor result = persistentSQLiteStatement.simpleQueryForBlobFileDescriptor();
        final long durationNs = System.nanoTime() - startTime;
        final String databasePath = getDatabasePath(persistentSQLiteStatement);
        final SqlStatement query = getQuery(persistentSQLiteStatement);
        SQLiteTracker.getInstance().record(databasePath, query, durationNs);
        return result;
    }

    /**
     * Same pattern as the other SQLiteStatement wrappers; the long result is returned untouched.
     */
    @ReplaceMethodInsn(name = "simpleQueryForLong", desc = "()J",
            owner = "android/database/sqlite/SQLiteStatement")
    public static long simpleQueryForLongStatement(SQLiteStatement persistentSQLiteStatement) {
        final long startTime = System.nanoTime();
        final long result = persistentSQLiteStatement.simpleQueryForLong();
        final long durationNs = System.nanoTime() - startTime;
        final String databasePath = getDatabasePath(persistentSQLiteStatement);
        final SqlStatement query = getQuery(persistentSQLiteStatement);
        SQLiteTracker.getInstance().record(databasePath, query, durationNs);
        return result;
    }

    /**
     * Same pattern again; the String result, which may be null, is returned as given.
     */
    @ReplaceMethodInsn(name = "simpleQueryForString", desc = "()Ljava/lang/String;",
            owner = "android/database/sqlite/SQLiteStatement")
    public static String simpleQueryForStringStatement(SQLiteStatement persistentSQLiteStatement) {
        final long startTime = System.nanoTime();
        final String result = persistentSQLiteStatement.simpleQueryForString();
        final long durationNs = System.nanoTime() - startTime;
        final String databasePath = getDatabasePath(persistentSQLiteStatement);
        final SqlStatement query = getQuery(persistentSQLiteStatement);
        SQLiteTracker.getInstance().record(databasePath, query, durationNs);
        return result;
    }

    /**
     * With the CancellationSignal variants, a cancelled call ends by throwing inside the real
     * call, so no record is made for it.
     */
    @ReplaceMethodInsn(name = "query", desc = "(ZLjava/lang/String;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/os/CancellationSignal;)Landroid/database/Cursor;",
            owner = "android/database/sqlite/SQLiteDatabase")
    public static Cursor query(SQLiteDatabase persistentSQLiteDatabase, boolean distinct, String table, String[] columns, String selection,
                               String[] selectionArgs, String groupBy, String having, String orderBy, String limit, CancellationSignal cancellationSignal) {
        final long startTime = System.nanoTime();
        final Cursor cursor = persistentSQLiteDatabase.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit, cancellationSignal);
        final long durationNs = System.nanoTime() - startTime;
        final String databasePath = getDatabasePath(persistentSQLiteDatabase);
        final SqlStatement query = getQuery(cursor);
        SQLiteTracker.getInstance().record(databasePath, query, durationNs);
        return cursor;
    }

    /**
     * Cancellable form of queryWithFactory. A factory that returns a cursor other than
     * SQLiteCursor still leads to a null statement being recorded.
     */
    @ReplaceMethodInsn(name = "queryWithFactory", desc = "(Landroid/database/sqlite/SQLiteDatabase$CursorFactory;ZLjava/lang/String;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/os/CancellationSignal;)Landroid/database/Cursor;",
            owner = "android/database/sqlite/SQLiteDatabase")
    public static Cursor queryWithFactory(SQLiteDatabase persistentSQLiteDatabase, SQLiteDatabase.CursorFactory cursorFactory, boolean distinct,
                                          String table, String[] columns, String selection, String[] selectionArgs,
                                          String groupBy, String having, String orderBy, String limit, CancellationSignal cancellationSignal) {
        final long startTime = System.nanoTime();
        final Cursor cursor = persistentSQLiteDatabase.queryWithFactory(cursorFactory, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit, cancellationSignal);
        final long durationNs = System.nanoTime() - startTime;
        final String databasePath = getDatabasePath(persistentSQLiteDatabase);
        final SqlStatement query = getQuery(cursor);
        SQLiteTracker.getInstance().record(databasePath, query, durationNs);
        return cursor;
    }

    /**
     * Cancellable form of rawQuery. The signal is forwarded only to the real call and plays no
     * part in the recorded statement.
     */
    @ReplaceMethodInsn(name = "rawQuery", desc = "(Ljava/lang/String;[Ljava/lang/String;Landroid/os/CancellationSignal;)Landroid/database/Cursor;",
            owner = "android/database/sqlite/SQLiteDatabase")
    public static Cursor rawQuery(SQLiteDatabase persistentSQLiteDatabase, String sql, String[] selectionArgs, CancellationSignal cancellationSignal) {
        final long startTime = System.nanoTime();
        final Cursor cursor = persistentSQLiteDatabase.rawQuery(sql, selectionArgs, cancellationSignal);
        final long durationNs = System.nanoTime() - startTime;
        final String databasePath = getDatabasePath(persistentSQLiteDatabase);
        final SqlStatement query = getQuery(cursor);
        SQLiteTracker.getInstance().record(databasePath, query, durationNs);
        return cursor;
    }

    /**
     * Cancellable form of rawQueryWithFactory; editTable and cancellationSignal both go only to
     * the real call.
     */
    @ReplaceMethodInsn(name = "rawQueryWithFactory", desc = "(Landroid/database/sqlite/SQLiteDatabase$CursorFactory;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;Landroid/os/CancellationSignal;)Landroid/database/Cursor;",
            owner = "android/database/sqlite/SQLiteDatabase")
    public static Cursor rawQueryWithFactory(SQLiteDatabase persistentSQLiteDatabase, SQLiteDatabase.CursorFactory cursorFactory,
                                             String sql, String[] selectionArgs, String editTable, CancellationSignal cancellationSignal) {
        final long startTime = System.nanoTime();
        final Cursor cursor = persistentSQLiteDatabase.rawQueryWithFactory(cursorFactory, sql, selectionArgs, editTable, cancellationSignal);
        final long durationNs = System.nanoTime() - startTime;
        final String databasePath = getDatabasePath(persistentSQLiteDatabase);
        final SqlStatement query = getQuery(cursor);
        SQLiteTracker.getInstance().record(databasePath, query, durationNs);
        return cursor;
    }

    /**
     * Seven-argument query overload with no distinct flag or limit. The recorded text still comes
     * from the cursor's compiled query.
     */
    @ReplaceMethodInsn(name = "query", desc = "(Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;",
            owner = "android/database/sqlite/SQLiteDatabase")
    public static Cursor query(SQLiteDatabase persistentSQLiteDatabase, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        final long startTime = System.nanoTime();
        final Cursor cursor = persistentSQLiteDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        final long durationNs = System.nanoTime() - startTime;
        final String databasePath = getDatabasePath(persistentSQLiteDatabase);
        final SqlStatement query = getQuery(cursor);
        SQLiteTracker.getInstance().record(databasePath, query, durationNs);
        return cursor;
    }

    /**
     * Eight-argument overload that adds limit. Its descriptor differs from the one above only by
     * the trailing String.
     */
    @ReplaceMethodInsn(name = "query", desc = "(Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;",
            owner = "android/database/sqlite/SQLiteDatabase")
    public static Cursor query(SQLiteDatabase persistentSQLiteDatabase, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        final long startTime = System.nanoTime();
        final Cursor cursor = persistentSQLiteDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        final long durationNs = System.nanoTime() - startTime;
        final String databasePath = getDatabasePath(persistentSQLiteDatabase);
        final SqlStatement query = getQuery(cursor);
        SQLiteTracker.getInstance().record(databasePath, query, durationNs);
        return cursor;
    }


    /**
     * Called directly by the SQLiteDatabase wrappers, and by the SQLiteProgram overload once it
     * has the database. A null database makes this throw NullPointerException.
     */
    public static String getDatabasePath(SQLiteDatabase sqLiteDatabase) {
        return sqLiteDatabase.getPath();
    }

    /**
     * Goes through the hidden SQLiteProgram.getDatabase. This returns null when the reflective
     * call throws IllegalAccessException or InvocationTargetException, or when the lookup failed
     * and the Method is null; those are logged.
     */
    public static String getDatabasePath(SQLiteProgram sqLiteProgram) {
        String path = null;
        try {
            final SQLiteDatabase db = (SQLiteDatabase) methodSQLiteProgram$getDatabase.invoke(sqLiteProgram);
            // If getDatabase returns null, this call throws NullPointerException, which the second
            // catch also turns into a null path.
            path = getDatabasePath(db);
        } catch (IllegalAccessException e) {
            CyrarixLogger.e(e);
        } catch (InvocationTargetException | NullPointerException e) {
            CyrarixLogger.e(e);
        }
        return path;
    }

    /**
     * Reads the SQL text and bind arguments of any compiled program: a SQLiteStatement from the
     * statement wrappers, or a SQLiteQuery reached through a cursor. Any exception, including one
     * from a null handle, is logged and gives null.
     */
    public static SqlStatement getQuery(SQLiteProgram sqLiteProgram) {
        SqlStatement query = null;
        try {
            final String sql = (String) methodSQLiteProgram$getSQL.invoke(sqLiteProgram);
            final Object[] bindArgs = (Object[])methodSQLiteProgram$getBindArgs.invoke(sqLiteProgram);
            // Arrays.copyOf makes a new array, so later changes to the array returned by
            // getBindArgs do not reach the recorded statement. A null bind array stays null.
            Object[] copy = bindArgs != null ? Arrays.copyOf(bindArgs, bindArgs.length) : null;
            query = new SqlStatement(sql, copy);
        } catch (Exception e) {
            CyrarixLogger.e(e);
        }
        return query;
    }

    /**
     * Only SQLiteCursor is inspected. Any other Cursor type returns null without logging, while
     * reflection failures are logged and also return null.
     */
    public static SqlStatement getQuery(Cursor cursor) {
        SqlStatement query = null;
        if (cursor instanceof SQLiteCursor) {
            try {
                // sqLiteQuery has static type SQLiteQuery, which extends SQLiteProgram, so the
                // next call resolves to the SQLiteProgram overload rather than this one.
                final SQLiteQuery sqLiteQuery = (SQLiteQuery) fieldSQLiteCursor$mQuery.get(cursor);
                query = getQuery(sqLiteQuery);
            } catch (Exception e) {
                CyrarixLogger.e(e);
            }
        }
        return query;
    }

    /**
     * Rebuilds the text an insert would run, with ? placeholders. Table "t", values {a=1, b=2} and
     * CONFLICT_NONE give "INSERT INTO t(a,b) VALUES (?,?)" with bind arguments [1, 2], in keySet
     * order.
     */
    public static SqlStatement buildInsertSQL(String table, String nullColumnHack, ContentValues values, int conflictAlgorithm) {
        final StringBuilder sql = new StringBuilder("INSERT").append(CONFLICT_VALUES[conflictAlgorithm]).append(" INTO ").append(table).append('(');
        Object[] bindArgs = null;
        // A null values and an empty values both take the else branch, leaving bindArgs null.
        int size = (values != null && values.size() > 0)
                ? values.size() : 0;
        if (size > 0) {
            bindArgs = new Object[size];
            int i = 0;
            // One pass over keySet fills both the column list and bindArgs, so placeholder i
            // always pairs with column i.
            for (String colName : values.keySet()) {
                sql.append((i > 0) ? "," : "");
                sql.append(colName);
                bindArgs[i++] = values.get(colName);
            }
            sql.append(')');
            sql.append(" VALUES (");
            // Emits exactly size placeholders: the first is bare and the rest are prefixed with a
            // comma, giving "?,?,?" for three columns.
            for (i = 0; i < size; i++) {
                sql.append((i > 0) ? ",?" : "?");
            }
        } else {
            // With no values, the single named column gets NULL: nullColumnHack "c" gives "INSERT
            // INTO t(c) VALUES (NULL)" with no bind arguments.
            sql.append(nullColumnHack + ") VALUES (NULL");
        }
        // Closes either the placeholder list or the NULL branch; both paths leave exactly one
        // parenthesis open at this point.
        sql.append(')');
        return new SqlStatement(sql.toString(), bindArgs);
    }

    /**
     * Rebuilds update text. Table "t", values {a=1, b=2}, whereClause "id=?" and whereArgs ["7"]
     * give "UPDATE t SET a=?,b=? WHERE id=?" with bind arguments [1, 2, "7"]. values must be
     * non-null, because its size is read unconditionally.
     */
    public static SqlStatement buildUpdateSQL(String table, ContentValues values, String whereClause, String[] whereArgs, int conflictAlgorithm) {
        // 120 is only the builder's initial capacity; longer statements grow it as needed.
        final StringBuilder sql = new StringBuilder(120);
        sql.append("UPDATE ");
        sql.append(CONFLICT_VALUES[conflictAlgorithm]);
        sql.append(table);
        sql.append(" SET ");

        // move all bind args to one array
        final int valuesSize = values.size();
        // A null whereArgs contributes no slots, so bindArgs holds only the column values.
        final int bindArgsSize = (whereArgs == null) ? valuesSize : (valuesSize + whereArgs.length);
        final Object[] bindArgs = new Object[bindArgsSize];
        int i = 0;
        int j = 0;
        for (String colName : values.keySet()) {
            // j decides where commas go, while i fills bindArgs; after this loop i equals
            // valuesSize, where the where-arguments begin.
            sql.append((j++ > 0) ? "," : "");
            sql.append(colName);
            bindArgs[i++] = values.get(colName);
            sql.append("=?");
        }
        if (whereArgs != null) {
            // Copies whereArgs[0..] into slots valuesSize onward. With two values and one
            // where-argument, whereArgs[0] lands in bindArgs[2].
            for (i = valuesSize; i < bindArgsSize; i++) {
                bindArgs[i] = whereArgs[i - valuesSize];
            }
        }
        // A null or empty clause adds no WHERE, but any non-null whereArgs are still part of
        // bindArgs.
        if (!TextUtils.isEmpty(whereClause)) {
            sql.append(" WHERE ");
            sql.append(whereClause);
        }

        // The statement carries the combined array, column values first and where-arguments after.
        return new SqlStatement(sql.toString(), bindArgs);
    }
}
