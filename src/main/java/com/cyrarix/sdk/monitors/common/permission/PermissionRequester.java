package com.cyrarix.sdk.monitors.common.permission;

/**
 * Asks the user for permissions; answers reach the listener only between start and stop.
 */
public interface PermissionRequester {
    void request(PermissionListener callback, int permissionId, String... permissions);

    void start();

    void stop();
}
