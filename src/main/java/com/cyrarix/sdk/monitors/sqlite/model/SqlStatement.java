package com.cyrarix.sdk.monitors.sqlite.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One SQL statement as run, with its bind arguments (null when it had none).
 */
public class SqlStatement {
    @JsonProperty("sql")
    public final String sql;

    @JsonProperty("args")
    public final Object[] args;

    public SqlStatement(String sql, Object[] args) {
        this.sql = sql;
        this.args = args;
    }
}
