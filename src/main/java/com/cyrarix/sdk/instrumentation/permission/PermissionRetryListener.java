/*
 * Positive-button listener on the denial dialog. It asks for the same permissions again with the
 * rationale flag cleared, and the activity stays open to receive the new result.
 */
package com.cyrarix.sdk.instrumentation.permission;

import android.content.DialogInterface;

public class PermissionRetryListener implements DialogInterface.OnClickListener {

    public final PermissionActivity activity;
    public final PermissionRequest request;

    public PermissionRetryListener(PermissionActivity activity, PermissionRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionActivity.invokeRequestPermission(activity, request.withRationale(false));
    }

}
