/*
 * Continuation in the stop-mocking chain that, once the flush step finishes, requests the fused
 * client's last known location; the result may be null when none is available.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import android.location.Location;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class LastLocationAfterMock implements Continuation<Void, Task<Location>> {

    public final FusedLocationTracker tracker;

    public LastLocationAfterMock(FusedLocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public Task<Location> then(Task<Void> task) {
        return FusedLocationTracker.getFusedClient(tracker).getLastLocation();
    }
}
