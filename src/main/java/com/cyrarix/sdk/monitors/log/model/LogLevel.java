package com.cyrarix.sdk.monitors.log.model;

/**
 * The level of a log event. VERBOSE stays first: the parser takes the first level whose name
 * starts with logcat's letter.
 */
public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT
}
