/*
 * Immutable record of one log entry, marked with the "log" event annotation and serialized by
 * Jackson under the property names shown. All seven fields are public and final, so a changed
 * entry can only be made by building a new one, as withMessage does. equals, hashCode and toString
 * each cover all seven fields.
 */
package com.cyrarix.sdk.monitors.log.model;

import com.cyrarix.sdk.core.message.Event;
import com.fasterxml.jackson.annotation.JsonProperty;

@Event("log")
public final class LogEvent {

    @JsonProperty("date")
    public final Long date;

    @JsonProperty("level")
    public final LogLevel level;

    @JsonProperty("sourceType")
    public final SourceType sourceType;

    @JsonProperty("timeZone")
    public final String timeZone;

    @JsonProperty("processId")
    public final Integer processId;

    @JsonProperty("tag")
    public final String tag;

    @JsonProperty("message")
    public final String message;

    /**
     * The parameter order differs from the field order: date, level, sourceType, timeZone,
     * processId, tag, then message.
     */
    public LogEvent(Long date, LogLevel level, SourceType sourceType, String timeZone, Integer processId, String tag, String message) {
        this.date = date;
        this.processId = processId;
        this.timeZone = timeZone;
        this.level = level;
        this.sourceType = sourceType;
        this.tag = tag;
        this.message = message;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final LogEvent logEvent = (LogEvent) o;

        // date, processId and tag may be null on either side; two nulls count as equal.
        if (date != null ? !date.equals(logEvent.date) : logEvent.date != null) return false;
        // level and sourceType are enums, so comparing references is enough.
        if (level != logEvent.level) return false;
        if (sourceType != logEvent.sourceType) return false;
        if (!timeZone.equals(logEvent.timeZone)) return false;
        if (processId != null ? !processId.equals(logEvent.processId) : logEvent.processId != null)
            return false;
        if (tag != null ? !tag.equals(logEvent.tag) : logEvent.tag != null) return false;
        return message.equals(logEvent.message);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit date into 32 bits the same way Long.hashCode does, so equal dates
        // always hash equally; a null date hashes as 0.
        int result = date != null ? date.hashCode() : 0;
        // Each field is folded in with the multiplier 31, in the same field order that equals
        // checks them, so events that are equal get equal hashes.
        result = 31 * result + level.hashCode();
        result = 31 * result + sourceType.hashCode();
        result = 31 * result + timeZone.hashCode();
        result = 31 * result + (processId != null ? processId.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        result = 31 * result + message.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "LogEvent{" +
                "date=" + date +
                ", level=" + level +
                ", sourceType=" + sourceType +
                ", timeZone='" + timeZone + '\'' +
                ", processId=" + processId +
                ", tag='" + tag + '\'' +
                ", message='" + message + '\'' +
                '}';
    }

    /**
     * Copies the other six fields unchanged and swaps only the message. The receiver itself is
     * left untouched.
     */
    public LogEvent withMessage(String newMessage) {
        return new LogEvent(date, level, sourceType, timeZone, processId, tag, newMessage);
    }
}
