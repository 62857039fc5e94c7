/*
 * Routes each permission result to the listener that the manager stored under the same request
 * code. A code with no stored listener is dropped without any callback.
 */
package com.cyrarix.sdk.monitors.common.permission;

public class PermissionDispatcher implements PermissionListener {
    public final PermissionManager registry;

    public PermissionDispatcher(PermissionManager registry) {
        this.registry = registry;
    }

    @Override
    public void onDenied(int requestCode) {
        PermissionListener listener = registry.listeners.get(requestCode);
        if (listener != null) {
            listener.onDenied(requestCode);
        }
    }

    @Override
    public void onGranted(PermissionResult result) {
        // Granted results carry their request code inside PermissionResult, while denials pass it
        // directly.
        PermissionListener listener = registry.listeners.get(result.requestCode);
        if (listener != null) {
            listener.onGranted(result);
        }
    }
}
