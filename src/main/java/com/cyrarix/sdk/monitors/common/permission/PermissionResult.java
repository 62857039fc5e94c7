package com.cyrarix.sdk.monitors.common.permission;

/**
 * Granted permissions and the code of the request that asked for them.
 */
public class PermissionResult {
    public final String[] permissions;
    public final int requestCode;

    public PermissionResult(String[] permissions, int requestCode) {
        this.permissions = permissions;
        this.requestCode = requestCode;
    }
}
