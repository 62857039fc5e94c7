/*
 * Success listener for the request that starts fused location updates; it only writes a debug
 * line, and updates reach the receiver through the location callback.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.google.android.gms.tasks.OnSuccessListener;

public class LocationUpdatesSuccessListener implements OnSuccessListener<Void> {

    public final FusedLocationTracker tracker;

    public LocationUpdatesSuccessListener(FusedLocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onSuccess(Void aVoid) {
        CyrarixLogger.d("Request location updates is success");
    }
}
