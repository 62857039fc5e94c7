package com.cyrarix.sdk.monitors.log.model;

/**
 * Where a log event comes from: the app's Logger calls or the system log.
 */
public enum SourceType {
    USER, SYSTEM
}
