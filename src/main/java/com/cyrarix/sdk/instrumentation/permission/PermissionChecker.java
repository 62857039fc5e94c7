/*
 * Reports whether every named permission is currently granted to this process. Below API 23 (M),
 * permissions are granted at install time, so the check always passes there. An empty list also
 * passes.
 */
package com.cyrarix.sdk.instrumentation.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

public class PermissionChecker {

    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (getPermissionStatus(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks the permission against this process's own pid and uid, returning PERMISSION_GRANTED
     * or PERMISSION_DENIED.
     */
    public static int getPermissionStatus(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
