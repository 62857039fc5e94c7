package com.cyrarix.sdk.monitors.common.permission;

import android.content.Context;
import android.os.Build;


/**
 * This class checks if permission is granted and requests it if necessary
 */
public class PermissionChecker {

    public final PermissionRequester requester;
    public String permission;
    public Context context;

    public PermissionChecker(Context context, String permission) {
        this.context = context;
        this.permission = permission;
        this.requester = new PermissionManager(context);
    }

    /**
     * Must be called before requestOrRun, or results of a pending request never reach the
     * callback.
     */
    public void startMonitoring() {
        requester.start();
    }

    public void stopMonitoring() {
        requester.stop();
    }

    /**
     * Check permission and has rights for special request, run task, if there are no rights - request them
     * @param permissionGranted task that is to be executed if permission has been granted
     * @param permissionDenied task that is to be executed if permission has been denied
     */
    public void requestOrRun(Runnable permissionGranted, Runnable permissionDenied) {

        // Below API M the task runs directly, even when hasPermissions returns false.
        if (!com.cyrarix.sdk.instrumentation.permission.PermissionChecker.hasPermissions(context, new String[]{permission}) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            // Every checker uses request code 65000, and every started manager hears every result,
            // so two checkers waiting at once both receive the same outcome.
            requester.request(new PermissionCallback(permissionGranted, permissionDenied),
                    65000, permission);
        } else {
            permissionGranted.run();
        }
    }
}
