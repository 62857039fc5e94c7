/*
 * Platform LocationListener for the LocationManager tracker. Each fix is forwarded through the
 * tracker to its receiver, and enabling or disabling a provider reports availability true or false
 * when a receiver is attached. Status changes are ignored.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public class ProviderLocationListener implements LocationListener {

    public final ManagerLocationTracker tracker;

    public ProviderLocationListener(ManagerLocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The tracker's notifyReceiver drops the fix when no receiver is attached.
        ManagerLocationTracker.forwardLocation(tracker, location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {
        if (ManagerLocationTracker.getReceiver(tracker) != null) {
            ManagerLocationTracker.getReceiver(tracker).onLocationAvailability(true);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        if (ManagerLocationTracker.getReceiver(tracker) != null) {
            ManagerLocationTracker.getReceiver(tracker).onLocationAvailability(false);
        }
    }

}
