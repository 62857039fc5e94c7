package com.cyrarix.sdk.monitors.location.tracker;

import android.location.Location;

public class SetMockLocationThen implements u.f.a.b.i.a<Void, u.f.a.b.i.g_2<Void>> {

    public final FusedLocationTracker tracker;
    public final Location location;

    public SetMockLocationThen(FusedLocationTracker tracker, Location location) {
        this.tracker = tracker;
        this.location = location;
    }

    @Override
    public u.f.a.b.i.g_2<Void> then(u.f.a.b.i.g_2<Void> task) {
        // Cached before it goes to the client so notifyReceiver can match incoming fixes against
        // it and copy its mockID.
        FusedLocationTracker.cacheLocation(tracker, location);

        return FusedLocationTracker.getFusedClient(tracker).setMockLocation(location);
    }
}
