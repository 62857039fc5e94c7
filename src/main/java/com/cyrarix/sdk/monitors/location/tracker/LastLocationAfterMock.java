package com.cyrarix.sdk.monitors.location.tracker;

import android.location.Location;

/**
 * Final step of stopMocking: once mock mode is off, re-reads the last location so the receiver
 * gets a real position.
 */
public class LastLocationAfterMock implements u.f.a.b.i.a<Void, u.f.a.b.i.g_2<Location>> {

    public final FusedLocationTracker tracker;

    public LastLocationAfterMock(FusedLocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public u.f.a.b.i.g_2<Location> then(u.f.a.b.i.g_2<Void> task) {
        return FusedLocationTracker.getFusedClient(tracker).getLastLocation();
    }
}
