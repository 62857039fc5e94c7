/*
 * Success listener for getLastKnowLocation that stores the delivered location, possibly null,
 * before counting down the latch, so the waiting caller reads the reference only after it is set.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import android.location.Location;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import com.google.android.gms.tasks.OnSuccessListener;

public class LastLocationListener implements OnSuccessListener<Location> {

    public final FusedLocationTracker tracker;
    public final AtomicReference reference;
    public final CountDownLatch latch;

    public LastLocationListener(FusedLocationTracker tracker, AtomicReference reference, CountDownLatch latch) {
        this.tracker = tracker;
        this.reference = reference;
        this.latch = latch;
    }

    @Override
    public void onSuccess(Location location) {
        reference.set(location);
        latch.countDown();
    }
}
