package com.cyrarix.sdk.monitors.sqlite.event;

import com.cyrarix.sdk.core.message.Event;
import com.cyrarix.sdk.monitors.sqlite.model.SqlStatement;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Sent as "statement" for each statement run on a database; the statement is null when the
 * instrumentation could not read it.
 */
@Event("statement")
public class SqlStatementEvent {
    @JsonProperty("database")
    public final String database;
    @JsonProperty("statement")
    public final SqlStatement statement;
    @JsonProperty("durationNs")
    public final long durationNs;

    public SqlStatementEvent(String database, SqlStatement statement, long durationNs) {
        this.database = database;
        this.statement = statement;
        this.durationNs = durationNs;
    }
}
