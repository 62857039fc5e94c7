/*
 * Failure listener for the getLastKnowLocation chain that logs the error and signals the waiting
 * caller. An exception of another type leaves the reference empty, so the caller returns null
 * instead of throwing, for example when the last-location read itself fails.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import com.cyrarix.sdk.core.util.CyrarixLogger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import com.google.android.gms.tasks.OnFailureListener;

public class LocationErrorListener implements OnFailureListener {

    public final FusedLocationTracker tracker;
    public final AtomicReference reference;
    public final CountDownLatch latch;

    public LocationErrorListener(FusedLocationTracker tracker, AtomicReference reference, CountDownLatch latch) {
        this.tracker = tracker;
        this.reference = reference;
        this.latch = latch;
    }

    @Override
    public void onFailure(Exception e) {
        CyrarixLogger.e(e);

        // Only a LocationUnavailableException is stored; any failure releases the latch, so the
        // waiting request ends.
        if (e instanceof LocationUnavailableException) {
            reference.set(e);
        }
        latch.countDown();
    }
}
