/*
 * One CPU usage sample in percent. The no-argument constructor gives a zero-core, all-zero sample
 * used as a default. The array is stored without copying.
 */
package com.cyrarix.sdk.monitors.performance.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * CPU usage in percent: each core's, this process's and the rest.
 */
public class CPUData {
    @JsonProperty("cores")
    public final int cores;
    /**
     * One entry per core, in percent.
     */
    @JsonProperty("coreUsages")
    public final float[] coreUsages;
    @JsonProperty("processUsage")
    public final float processUsage;
    @JsonProperty("otherUsage")
    public final float otherUsage;

    public CPUData() {
        this(0, new float[0], 0f, 0f);
    }

    public CPUData(int cores, float[] coreUsages, float processUsage, float otherUsage) {
        this.cores = cores;
        this.coreUsages = coreUsages;
        this.processUsage = processUsage;
        this.otherUsage = otherUsage;
    }
}
