package com.cyrarix.sdk.monitors.location.tracker;

import android.location.Location;

import com.google.android.gms.location.LocationSettingsResponse;

/**
 * Runs after the settings check. A failed check becomes LocationUnavailableException; otherwise
 * the chain goes on to the fused client's last location.
 */
public class LastLocationFetcher implements u.f.a.b.i.a<LocationSettingsResponse, u.f.a.b.i.g_2<Location>> {

    public final FusedLocationTracker tracker;

    public LastLocationFetcher(FusedLocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public u.f.a.b.i.g_2<Location> then(u.f.a.b.i.g_2<LocationSettingsResponse> task) throws LocationUnavailableException{

        try {
            task.a(u.f.a.b.b.k.f.class);

        } catch (u.f.a.b.b.k.f e) {
            throw new LocationUnavailableException(e.e.h);
        }

        return FusedLocationTracker.getFusedClient(tracker).getLastLocation();
    }
}
