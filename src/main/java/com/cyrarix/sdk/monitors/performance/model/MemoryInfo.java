/*
 * Device memory figures in bytes. The no-argument constructor gives all zeros, a value callers can
 * fall back on when reading fails. The six-argument constructor takes the values in field order.
 */
package com.cyrarix.sdk.monitors.performance.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The device's memory in bytes.
 */
public class MemoryInfo {
    @JsonProperty("total")
    public final long total;
    @JsonProperty("used")
    public final long used;
    @JsonProperty("available")
    public final long available;
    @JsonProperty("free")
    public final long free;
    @JsonProperty("cached")
    public final long cached;
    @JsonProperty("threshold")
    public final long threshold;

    public MemoryInfo() {
        this(0, 0, 0, 0, 0, 0);
    }

    public MemoryInfo(long total, long used, long available, long free, long cached, long threshold) {
        this.total = total;
        this.used = used;
        this.available = available;
        this.free = free;
        this.cached = cached;
        this.threshold = threshold;
    }
}
