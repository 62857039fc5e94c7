/*
 * Listens to app-wide permission results and reacts only to request code 241, the fine location
 * request made by LocationMonitor. A grant attaches the location receiver and sends an auth event
 * carrying true. A denial sends an auth event carrying false.
 */
package com.cyrarix.sdk.monitors.location;

import com.cyrarix.sdk.monitors.common.permission.PermissionListener;
import com.cyrarix.sdk.monitors.common.permission.PermissionResult;
import com.cyrarix.sdk.monitors.location.event.LocationAuthEvent;

public class PermissionResultListener implements PermissionListener {

    public final LocationMonitor monitor;

    public PermissionResultListener(LocationMonitor monitor) {
        this.monitor = monitor;
    }

    // 241 is the request code of the fine location permission request made by LocationMonitor
    @Override
    public void onGranted(PermissionResult permissionResult) {
        if (241 == permissionResult.requestCode) {
            // start runs before the event is sent, so location updates are already wired when
            // consumers learn of the grant.
            monitor.start();
            LocationMonitor.sendAuthGrantedEvent(monitor, new LocationAuthEvent(true), new int[0]);
        }
    }

    @Override
    public void onDenied(int requestCode) {
        if (241 == requestCode) {
            LocationMonitor.sendDeniedEvent(monitor, new LocationAuthEvent(false), new int[0]);
        }
    }
}
