/*
 * Continuation in the stop-mocking chain that, after mock mode is switched off, flushes batched
 * locations so the next step's last-location read follows the flush.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class MockModeDisableThen implements Continuation<Void, Task<Void>> {

    public final FusedLocationTracker tracker;

    public MockModeDisableThen(FusedLocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public Task<Void> then(Task<Void> task) {
        return FusedLocationTracker.getFusedClient(tracker).flushLocations();
    }
}
