/*
 * Sends each SQL statement reported by the process-wide SQLiteTracker as a SqlStatementEvent while
 * the monitor runs. start subscribes this monitor to the tracker's singleton instance and stop
 * unsubscribes it, so events flow only between the two calls. setup registers no requests.
 */
package com.cyrarix.sdk.monitors.sqlite;

import com.cyrarix.sdk.Monitor;
import com.cyrarix.sdk.monitors.sqlite.event.SqlStatementEvent;
import com.cyrarix.sdk.monitors.sqlite.model.SqlStatement;

/**
 * Monitor with id "sqlite" that sends each statement the instrumentation records while it runs.
 */
public class SQLiteMonitor extends Monitor implements SQLiteTracker.Listener {

    @Override
    public String getId() {
        return "sqlite";
    }

    @Override
    public void setup() { /* no requests */ }

    @Override
    public void start() {
        SQLiteTracker.getInstance().addListener(this);
    }

    @Override
    public void stop() {
        SQLiteTracker.getInstance().removeListener(this);
    }

    @Override
    public void onStatement(String databasePath, SqlStatement statement, long durationNs) {
        sendEvent(new SqlStatementEvent(databasePath, statement, durationNs));
    }
}
