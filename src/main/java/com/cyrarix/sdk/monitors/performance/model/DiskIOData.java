/*
 * One device's disk throughput, in whole bytes per second, as stored in PerformanceEvent's disk
 * map, keyed by device.
 */
package com.cyrarix.sdk.monitors.performance.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Bytes read and written per second on one device.
 */
public class DiskIOData {
    @JsonProperty("readBytesPerSecond")
    public final long readBytesPerSecond;
    @JsonProperty("writeBytesPerSecond")
    public final long writeBytesPerSecond;

    public DiskIOData(long readBytesPerSecond, long writeBytesPerSecond) {
        this.readBytesPerSecond = readBytesPerSecond;
        this.writeBytesPerSecond = writeBytesPerSecond;
    }
}
