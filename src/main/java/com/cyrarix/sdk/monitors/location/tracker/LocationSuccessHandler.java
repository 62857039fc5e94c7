/*
 * Success listener at the end of the stop-mocking chain that forwards the last known location to
 * the tracker's receiver and skips a null result.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import android.location.Location;
import com.google.android.gms.tasks.OnSuccessListener;

public class LocationSuccessHandler implements OnSuccessListener<Location> {

    public final FusedLocationTracker tracker;

    public LocationSuccessHandler(FusedLocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onSuccess(Location location) {
        if (location != null) {
            FusedLocationTracker.forwardLocation(tracker, location);
        }
    }
}
