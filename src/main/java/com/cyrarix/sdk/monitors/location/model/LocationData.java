/*
 * Snapshots five values from an Android Location when constructed, so the object stays fixed even
 * if the source Location is later changed or reused.
 */
package com.cyrarix.sdk.monitors.location.model;

import android.location.Location;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The parts of a Location the front end is sent.
 */
public class LocationData {
    @JsonProperty("provider")
    public final String provider;
    /**
     * Degrees, as Location reports them.
     */
    @JsonProperty("latitude")
    public final double latitude;
    @JsonProperty("longitude")
    public final double longitude;
    /**
     * Horizontal accuracy radius in meters.
     */
    @JsonProperty("accuracy")
    public final float accuracy;
    /**
     * Milliseconds since the Unix epoch, from Location.getTime.
     */
    @JsonProperty("time")
    public final long time;

    public LocationData(Location location) {
        this.provider = location.getProvider();
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.accuracy = location.getAccuracy();
        this.time = location.getTime();
    }
}
