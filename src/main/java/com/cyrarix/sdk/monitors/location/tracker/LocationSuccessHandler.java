package com.cyrarix.sdk.monitors.location.tracker;

import android.location.Location;

public class LocationSuccessHandler implements u.f.a.b.i.e<Location> {

    public final FusedLocationTracker tracker;

    public LocationSuccessHandler(FusedLocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onSuccess(Location location) {
        // The client's last location can be null, for example with no fix yet, so nothing is
        // forwarded then.
        if (location != null) {
            FusedLocationTracker.forwardLocation(tracker, location);
        }
    }
}
