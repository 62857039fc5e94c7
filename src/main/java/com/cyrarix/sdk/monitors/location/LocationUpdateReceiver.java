/*
 * Receives tracker callbacks and turns each into an event sent through the monitor, after logging
 * it at debug level. A location becomes an UpdateLocationEvent. An availability change becomes a
 * LocationAuthEvent carrying the flag, the same event type used for permission results.
 */
package com.cyrarix.sdk.monitors.location;

import android.location.Location;

import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.cyrarix.sdk.monitors.location.event.LocationAuthEvent;
import com.cyrarix.sdk.monitors.location.event.UpdateLocationEvent;
import com.cyrarix.sdk.monitors.location.tracker.LocationReceiver;

public class LocationUpdateReceiver implements LocationReceiver {

    public final LocationMonitor monitor;

    public LocationUpdateReceiver(LocationMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onLocationUpdated(Location location) {
        CyrarixLogger.d("onLocationUpdated %s", location);
        LocationMonitor.sendLocationUpdateEvent(monitor, new UpdateLocationEvent(location), new int[0]);
    }

    @Override
    public void onLocationAvailability(boolean enabled) {
        CyrarixLogger.d("onLocationAvailability %s", enabled);
        // Availability reuses LocationAuthEvent, so consumers cannot tell a provider being
        // switched off from a permission loss by type alone.
        LocationMonitor.sendAvailabilityEvent(monitor, new LocationAuthEvent(enabled), new int[0]);
    }
}
