/*
 * Task continuation that does not inspect the previous step's task and asks the tracker's fused
 * client to flush its batched locations, returning that flush task.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class FlushLocationsThen implements Continuation<Void, Task<Void>> {

    public final FusedLocationTracker tracker;

    public FlushLocationsThen(FusedLocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public Task<Void> then(Task<Void> task) {
        return FusedLocationTracker.getFusedClient(tracker).flushLocations();
    }
}
