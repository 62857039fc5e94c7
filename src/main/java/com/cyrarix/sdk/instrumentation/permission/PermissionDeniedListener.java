/*
 * Used for both Cancel and dialog dismissal after a denied request. It forwards the original
 * request code, permissions and results to PermissionMonitor unchanged, then closes the activity.
 * The clicked button index is not used.
 */
package com.cyrarix.sdk.instrumentation.permission;

import android.content.DialogInterface;

import com.cyrarix.sdk.monitors.common.permission.PermissionMonitor;

public class PermissionDeniedListener implements DialogInterface.OnClickListener {

    public final PermissionActivity activity;
    public final int requestCode;
    public final String[] permissions;
    public final int[] grantResults;

    public PermissionDeniedListener(PermissionActivity activity, int requestCode, String[] permissions, int[] grantResults) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionMonitor.getInstance().onPermissionResult(requestCode, permissions, grantResults);
        activity.finish();
    }
}
