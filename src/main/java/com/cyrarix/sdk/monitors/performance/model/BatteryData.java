/*
 * Battery charge and charging flag as BatteryInfoProvider builds them.
 */
package com.cyrarix.sdk.monitors.performance.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BatteryData {
    /**
     * Charge in percent, -1 when unknown.
     */
    @JsonProperty("level")
    public final float level;
    /**
     * True for both charging and full battery statuses.
     */
    @JsonProperty("charging")
    public final boolean charging;

    public BatteryData(float level, boolean charging) {
        this.level = level;
        this.charging = charging;
    }
}
