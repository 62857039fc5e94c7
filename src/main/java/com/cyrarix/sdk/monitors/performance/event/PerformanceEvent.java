/*
 * Bundles one sample of every performance figure into the "metrics" event, each model under its
 * own JSON key. The constructor stores the references it is given without copying them, so the
 * caller must not change them after building the event. Readers that fail give their defaults
 * (zeros) rather than null.
 */
package com.cyrarix.sdk.monitors.performance.event;

import com.cyrarix.sdk.core.message.Event;
import com.cyrarix.sdk.monitors.performance.model.BatteryData;
import com.cyrarix.sdk.monitors.performance.model.CPUData;
import com.cyrarix.sdk.monitors.performance.model.DiskIOData;
import com.cyrarix.sdk.monitors.performance.model.MemoryInfo;
import com.cyrarix.sdk.monitors.performance.model.NetworkData;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * Sent as "metrics" once a sample, with every reader's figures.
 */
@Event("metrics")
public class PerformanceEvent {
    @JsonProperty("battery")
    public final BatteryData battery;
    @JsonProperty("cpu")
    public final CPUData cpu;
    /**
     * Keyed by device, with one read/write rate per device.
     */
    @JsonProperty("disk")
    public final Map<String, DiskIOData> disk;
    @JsonProperty("memory")
    public final MemoryInfo memory;
    @JsonProperty("network")
    public final NetworkData network;
    /**
     * Boxed, so it can be null when no frame rate is available, unlike the other figures.
     */
    @JsonProperty("fps")
    public final Float fps;

    public PerformanceEvent(BatteryData battery, CPUData cpu, Map<String, DiskIOData> disk, MemoryInfo memory, NetworkData network, Float fps) {
        this.battery = battery;
        this.cpu = cpu;
        this.disk = disk;
        this.memory = memory;
        this.network = network;
        this.fps = fps;
    }
}
