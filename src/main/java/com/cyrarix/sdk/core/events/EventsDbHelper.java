/*
 * Persists EventPackets in a single SQLite table, one row per packet, stamped with its session id
 * and the insert time. Rows with session id 0 are unassigned; attachSessionEvents moves them to a
 * session and deletes the rows of every other session. fetchAndDeleteEvents drains one session in
 * batches ordered by start sequence id, capped at 100 rows and about 1 MiB, and deletes what it
 * returned. The schema is at version 2, and upgrading from version 1 drops and recreates the
 * table, which discards any stored rows.
 */
package com.cyrarix.sdk.core.events;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyrarix.sdk.core.util.CyrarixLogger;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class EventsDbHelper extends SQLiteOpenHelper {

    private static final String TABLE_NAME = "packets";
    private static final String COLUMN_START_SEQUENCE_ID = "startSequenceId";
    private static final String COLUMN_END_SEQUENCE_ID = "endSequenceId";
    private static final String COLUMN_CREATED_AT = "createdAt";
    private static final String COLUMN_SESSION_ID = "sessionId";
    private static final String COLUMN_REAL_SIZE = "realSize";
    private static final String COLUMN_COMPRESSION_TYPE = "compressionType";
    private static final String COLUMN_PACKET = "packet";
    /**
     * Raising this triggers onUpgrade; only an oldVersion of 1 recreates the table.
     */
    private static final int DB_VERSION = 2;
    private static final int BULK_SIZE = 100;
    /**
     * Soft cap on the summed blob bytes per fetch, checked before each row is read.
     */
    private static final int MAX_LENGTH = 1024 * 1024;
    /**
     * Bound as a string argument; rows with this session id are reassigned by attachSessionEvents.
     */
    private static final String NO_SESSION_ID = "0";

    public EventsDbHelper(Context context) {
        super(context, "cyrarix-events", null, EventsDbHelper.DB_VERSION);
    }

    /**
     * The table has no primary key, so rows with the same sequence ids can coexist; IF NOT EXISTS
     * lets this run when the table already exists.
     */
    private void createTable(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
                        + COLUMN_START_SEQUENCE_ID + " INTEGER, "
                        + COLUMN_END_SEQUENCE_ID + " INTEGER, "
                        + COLUMN_CREATED_AT + " INTEGER, "
                        + COLUMN_SESSION_ID + " INTEGER, "
                        + COLUMN_REAL_SIZE + " INTEGER, "
                        + COLUMN_COMPRESSION_TYPE + " INTEGER, "
                        + COLUMN_PACKET + " BLOB)");
    }

    // Reads a bulk of the session's packets, then deletes the rows up to the last fetched sequence id
    @SuppressLint("DefaultLocale")
    public List<EventPacket> fetchAndDeleteEvents(int sessionId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            LinkedList<EventPacket> results = new LinkedList<>();
            db = this.getWritableDatabase();

            // Ordering by start sequence id with a limit of BULK_SIZE returns the session's lowest
            // 100 start ids at most.
            cursor = db.query(TABLE_NAME,
                    new String[]{
                            COLUMN_START_SEQUENCE_ID,
                            COLUMN_END_SEQUENCE_ID,
                            COLUMN_SESSION_ID,
                            COLUMN_REAL_SIZE,
                            COLUMN_COMPRESSION_TYPE,
                            COLUMN_PACKET
                    },
                    COLUMN_SESSION_ID + "=?",
                    new String[]{ Integer.toString(sessionId) },
                    null, null,
                    COLUMN_START_SEQUENCE_ID,
                    Integer.toString(BULK_SIZE));

            int totalSize = 0;
            // The size is checked before each row, so a batch can exceed MAX_LENGTH by one packet:
            // with 600000-byte packets, the first gives 600000 (below 1048576), a second is read
            // for 1200000, then the loop stops.
            while (totalSize < MAX_LENGTH && cursor.moveToNext()) {
                EventPacket packet = new EventPacket(
                        cursor.getInt(0),
                        cursor.getInt(1),
                        cursor.getInt(2),
                        cursor.getLong(3),
                        (byte) cursor.getInt(4),
                        cursor.getBlob(5));
                totalSize += packet.packet.length;
                results.add(packet);
            }
            CyrarixLogger.d("EventsDbHelper -- Fetched %d events from local db", results.size());

            if (!results.isEmpty()) {
                // Deletes the session's rows at or below the last fetched start id. Rows left out
                // by the size cap stay.
                int affectedRows = db.delete(TABLE_NAME,
                        COLUMN_SESSION_ID + "=? AND " + COLUMN_START_SEQUENCE_ID + " <= ?",
                        new String[]{Integer.toString(sessionId), String.valueOf(results.get(results.size() - 1).startSequenceId)});
                CyrarixLogger.d("EventsDbHelper -- Deleted %d events from local db", affectedRows);
            }

            return results;
        } catch (Throwable ex) {
            CyrarixLogger.e(ex);
            return Collections.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Counts rows from every session, unassigned ones included.
     */
    public long count() {
        SQLiteDatabase db = this.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, TABLE_NAME);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Case 1 falls through to the break after recreating the table; version 2 and later keep
        // their rows.
        switch (oldVersion) {
            case 1:
                db.execSQL("drop table if exists " + TABLE_NAME);
                createTable(db);
            case 2:
            case 3:
            default:
                break;
        }
    }

    /**
     * createdAt comes from the wall clock at insert time, not from the packet; Android's insert
     * reports a failed row by returning -1, which is ignored here.
     */
    public void writeEvent(EventPacket packet) {
        CyrarixLogger.d("EventsDbHelper -- Write event: sequenceId %s sessionId %d",
                packet.startSequenceId, packet.sessionId);

        ContentValues values = new ContentValues();
        values.put(EventsDbHelper.COLUMN_START_SEQUENCE_ID, packet.startSequenceId);
        values.put(EventsDbHelper.COLUMN_END_SEQUENCE_ID, packet.endSequenceId);
        values.put(EventsDbHelper.COLUMN_CREATED_AT, System.currentTimeMillis());
        values.put(EventsDbHelper.COLUMN_SESSION_ID, packet.sessionId);
        values.put(EventsDbHelper.COLUMN_REAL_SIZE, packet.realSize);
        values.put(EventsDbHelper.COLUMN_COMPRESSION_TYPE, packet.compressionType);
        values.put(EventsDbHelper.COLUMN_PACKET, packet.packet);

        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(EventsDbHelper.TABLE_NAME, null, values);
        // Closing here means the next getWritableDatabase call must reopen the database.
        db.close();
    }

    /**
     * The order matters: unassigned rows are moved to sessionId first, so the delete that follows,
     * which removes every row outside sessionId, keeps them. Example: with rows in sessions 0, 7
     * and 9 and sessionId 9, the 0 rows become 9 and the 7 rows are deleted. With sessionId 0, the
     * update changes nothing and every row from another session is deleted.
     */
    public void attachSessionEvents(int sessionId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(EventsDbHelper.COLUMN_SESSION_ID, sessionId);
        int affectedRows = db.update(EventsDbHelper.TABLE_NAME,
                values,
                EventsDbHelper.COLUMN_SESSION_ID + " = ?",
                new String[]{ EventsDbHelper.NO_SESSION_ID });

        CyrarixLogger.d("EventsDbHelper -- Associated %d orphan events with session-%d",
                affectedRows, sessionId);

        affectedRows = db.delete(EventsDbHelper.TABLE_NAME,
                EventsDbHelper.COLUMN_SESSION_ID + " != ?",
                new String[]{ String.valueOf(sessionId) });
        CyrarixLogger.d("EventsDbHelper -- Removed %d events from old sessions", affectedRows);
    }

    /**
     * Errors are swallowed and only logged at debug level, so callers cannot tell whether the
     * table was emptied.
     */
    public void deleteAllEvents() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            int affectedRows = db.delete(EventsDbHelper.TABLE_NAME, null, null);
            CyrarixLogger.d("EventsDbHelper -- Dropped %d events from old sessions", affectedRows);
        } catch (Throwable ex) {
            CyrarixLogger.d("Handle error during clearing old events");
        }
    }
}
