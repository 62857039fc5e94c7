/*
 * The app's traffic rate in bytes per second, which NetworkDataReader derives from counter deltas.
 * Example: 1,500 bytes received over 2 seconds gives 750, fractions truncated.
 */
package com.cyrarix.sdk.monitors.performance.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The app's received and sent bytes per second.
 */
public class NetworkData {
    @JsonProperty("receivedBytesPerSecond")
    public final long receivedBytesPerSecond;
    @JsonProperty("sentBytesPerSecond")
    public final long sentBytesPerSecond;

    public NetworkData(long receivedBytesPerSecond, long sentBytesPerSecond) {
        this.receivedBytesPerSecond = receivedBytesPerSecond;
        this.sentBytesPerSecond = sentBytesPerSecond;
    }
}
