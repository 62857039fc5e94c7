/*
 * Main-thread task that opens the location settings screen with the resolution carried by a
 * LocationUnavailableException, using the monitor's context.
 */
package com.cyrarix.sdk.monitors.location;

import com.cyrarix.sdk.instrumentation.permission.PermissionActivity;
import com.cyrarix.sdk.monitors.location.tracker.LocationUnavailableException;

public class PermissionErrorRunnable implements Runnable {
    public final LocationMonitor monitor;

    public final LocationUnavailableException error;

    public PermissionErrorRunnable(LocationMonitor monitor, LocationUnavailableException error) {
        this.monitor = monitor;
        this.error = error;
    }

    @Override
    public void run() {
        // Only the exception's errorResolution is used; its message is not shown.
        PermissionActivity.launchLocationSettings(LocationMonitor.permissionRequestContext(monitor), error.errorResolution);
    }
}
