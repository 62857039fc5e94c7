/*
 * Fans each recorded SQL statement out to the listeners of one shared instance; record calls them
 * in order, synchronously on the caller's thread.
 */
package com.cyrarix.sdk.monitors.sqlite;

import com.cyrarix.sdk.monitors.sqlite.model.SqlStatement;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hub for the statements SQLiteInstrument records; each listener hears every statement.
 */
public final class SQLiteTracker {
    public interface Listener {
        void onStatement(String databasePath, SqlStatement statement, long durationNs);
    }

    private static final SQLiteTracker INSTANCE = new SQLiteTracker();

    /**
     * Copy-on-write, so record iterates a snapshot: a listener added or removed mid-pass takes
     * effect from the next record.
     */
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static SQLiteTracker getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void record(String databasePath, SqlStatement statement, long durationNs) {
        for (Listener listener : listeners) {
            // An exception thrown here ends the pass and reaches record's caller.
            listener.onStatement(databasePath, statement, durationNs);
        }
    }
}
