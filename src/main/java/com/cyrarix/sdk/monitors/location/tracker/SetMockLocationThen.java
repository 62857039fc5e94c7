/*
 * Continuation in the start-mocking chain that records the location as the tracker's last mock,
 * which notifyReceiver uses to tag matching fixes with its id. It then asks the fused client to
 * set that location as the mock.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import android.location.Location;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class SetMockLocationThen implements Continuation<Void, Task<Void>> {

    public final FusedLocationTracker tracker;
    public final Location location;

    public SetMockLocationThen(FusedLocationTracker tracker, Location location) {
        this.tracker = tracker;
        this.location = location;
    }

    @Override
    public Task<Void> then(Task<Void> task) {
        // Cached before the mock is set, so a fix delivered from the new mock already matches.
        FusedLocationTracker.cacheLocation(tracker, location);

        return FusedLocationTracker.getFusedClient(tracker).setMockLocation(location);
    }
}
