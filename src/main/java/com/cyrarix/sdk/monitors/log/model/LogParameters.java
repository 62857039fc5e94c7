/*
 * Mutable holder of a log level, process id, tag and message. The shorter constructors each
 * delegate down to the four-argument one, so a no-argument instance has level VERBOSE and a null
 * pid, tag and message. equals and hashCode accept null in every field.
 */
package com.cyrarix.sdk.monitors.log.model;

public class LogParameters {

    /**
     * These fields are public and mutable. Changing one after the object is stored as a hash key
     * changes its hash.
     */
    public Level level;
    public String tag;
    public String message;
    public Integer pid;

    public LogParameters() {
        this(Level.VERBOSE);
    }

    public LogParameters(Level level) {
        this(null, level);
    }

    public LogParameters(Integer pid, Level level) {
        this(pid, level, null, null);
    }

    /**
     * This is the only constructor that assigns fields. The other three pass nulls for what they
     * omit.
     */
    public LogParameters(Integer pid, Level level, String tag, String message) {
        this.pid = pid;
        this.level = level;
        this.tag = tag;
        this.message = message;
    }

    public Level getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }

    public Integer getPid() {
        return pid;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LogParameters that = (LogParameters) o;
        if (level != that.level) return false;
        // Each nullable field is compared so that null equals only null. level is compared by
        // reference because it is an enum.
        if (pid != null ? !pid.equals(that.pid) : that.pid != null) return false;
        if (tag != null ? !tag.equals(that.tag) : that.tag != null) return false;
        return message != null ? message.equals(that.message) : that.message == null;
    }

    @Override
    public int hashCode() {
        int result = pid != null ? pid.hashCode() : 0;
        result = 31 * result + (level != null ? level.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        result = 31 * result + (message != null ? message.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LogParameters{" +
                "pid=" + pid +
                ", level=" + level +
                ", tag='" + tag + '\'' +
                ", message='" + message + '\'' +
                '}';
    }

    /**
     * Constants are declared from VERBOSE to SILENT, so ordinal comparisons follow this order.
     */
    public enum Level {
        VERBOSE('V'),
        DEBUG('D'),
        INFO('I'),
        WARNING('W'),
        ERROR('E'),
        FATAL('F'),
        SILENT('S');

        public final char code;

        Level(char code) {
            this.code = code;
        }

        /**
         * Returns only the one-letter code. For example, WARNING prints as "W", so
         * LogParameters.toString shows "level=W" rather than the constant's name.
         */
        @Override
        public String toString() {
            return String.valueOf(code);
        }
    }
}
