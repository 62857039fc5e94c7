/*
 * Describes one runtime permission request. It is Serializable so it can travel as an Intent extra
 * to the permission activity. Fields are final, so changing the rationale flag means building a
 * copy through withRationale.
 */
package com.cyrarix.sdk.instrumentation.permission;

import java.io.Serializable;

public final class PermissionRequest implements Serializable {

    public final String message;
    public final boolean showRationale;
    public final int requestCode;
    public final String[] permissions;

    /**
     * The rationale dialog is enabled exactly when a message is given; a null message turns it
     * off.
     */
    public PermissionRequest(String message, int requestCode, String... permissions) {
        this(message != null, message, requestCode, permissions);
    }

    public PermissionRequest(boolean showRationale, String message, int requestCode, String[] permissions) {
        this.showRationale = showRationale;
        this.message = message;
        this.requestCode = requestCode;
        this.permissions = permissions;
    }

    /**
     * The copy keeps the message, request code and permissions array, and changes only the flag.
     */
    public PermissionRequest withRationale(boolean showRationale) {
        return new PermissionRequest(showRationale, message, requestCode, permissions);
    }

    public PermissionRequest(int requestCode, String... permissions) {
        this(false, null, requestCode, permissions);
    }

}
