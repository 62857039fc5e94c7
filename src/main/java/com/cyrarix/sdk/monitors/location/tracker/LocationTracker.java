package com.cyrarix.sdk.monitors.location.tracker;

import android.location.Location;

import com.cyrarix.sdk.monitors.location.request.MockLocationRequest;

/**
 * A source of the device's location that can also be given mock locations.
 */
public interface LocationTracker {
    void attachLocationReceiver(LocationReceiver receiver);

    void detachLocationReceiver();

    Location getLastKnowLocation() throws LocationUnavailableException;

    void startMocking(MockLocationRequest request) throws MockLocationPermissionException;

    void stopMocking();
}
