/*
 * Adapts two Runnables to the PermissionListener callbacks: a denial runs deniedAction and a grant
 * runs grantedAction, ignoring the request code and the result.
 */
package com.cyrarix.sdk.monitors.common.permission;

/**
 * PermissionCallback class that stores data
 * in case of asynchronous call
 */
public class PermissionCallback implements PermissionListener {

    public Runnable grantedAction;
    public Runnable deniedAction;

    public PermissionCallback(Runnable permissionGranted, Runnable permissionDenied) {
        this.grantedAction = permissionGranted;
        this.deniedAction = permissionDenied;
    }

    @Override
    public void onDenied(int requestCode) {
        deniedAction.run();
    }

    @Override
    public void onGranted(PermissionResult result) {
        grantedAction.run();
    }
}
