/*
 * Callback pair a LocationTracker pushes fixes and provider availability into.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import android.location.Location;

public interface LocationReceiver {
    void onLocationUpdated(Location location);

    void onLocationAvailability(boolean enabled);
}
