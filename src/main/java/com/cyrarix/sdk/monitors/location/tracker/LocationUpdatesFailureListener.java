/*
 * Failure listener for the request that starts fused location updates; it logs a debug line and
 * the exception, with no retry and no call to the receiver.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.google.android.gms.tasks.OnFailureListener;

public class LocationUpdatesFailureListener implements OnFailureListener {

    public final FusedLocationTracker tracker;

    public LocationUpdatesFailureListener(FusedLocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onFailure(Exception e) {
        CyrarixLogger.d("Request location updates is failed");
        CyrarixLogger.e(e);
    }
}
