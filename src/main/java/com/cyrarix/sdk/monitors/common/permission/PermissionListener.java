package com.cyrarix.sdk.monitors.common.permission;

/**
 * Hears the answer to a permission request.
 */
public interface PermissionListener {
    void onGranted(PermissionResult result);

    void onDenied(int requestCode);
}
