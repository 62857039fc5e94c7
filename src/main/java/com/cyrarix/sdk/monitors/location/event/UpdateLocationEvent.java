/*
 * Builds the "location-updated" event body by copying an Android Location into a LocationData
 * once, at construction.
 */
package com.cyrarix.sdk.monitors.location.event;

import android.location.Location;

import com.cyrarix.sdk.core.message.Event;
import com.cyrarix.sdk.monitors.location.model.LocationData;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Sent as "location-updated" for each new fix.
 */
@Event("location-updated")
public class UpdateLocationEvent {
    @JsonProperty("location")
    public final LocationData location;

    public UpdateLocationEvent(Location location) {
        // Copies now, so later changes to the Location do not reach the event; a null location
        // throws inside LocationData.
        this.location = new LocationData(location);
    }
}
