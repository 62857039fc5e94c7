/*
 * Fused-provider callback registered by attachLocationReceiver. Availability changes go straight
 * to the receiver when one is attached; fixes go through forwardLocation, so mock-id tagging
 * applies.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public class LocationUpdateCallback extends LocationCallback {

    public final FusedLocationTracker tracker;

    public LocationUpdateCallback(FusedLocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onLocationAvailability(LocationAvailability availability) {
        super.onLocationAvailability(availability);

        if (FusedLocationTracker.getReceiver(tracker) != null) {
            FusedLocationTracker.getReceiver(tracker).onLocationAvailability(availability.isLocationAvailable());
        }
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);
        // Only the newest location of a result is forwarded; earlier ones in the same batch are
        // dropped.
        FusedLocationTracker.forwardLocation(tracker, locationResult.getLastLocation());
    }
}
