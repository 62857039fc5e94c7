/*
 * Closes the hosting permission activity when its dialog is cancelled, for example by the back key
 * or a touch outside.
 */
package com.cyrarix.sdk.instrumentation.permission;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnCancelListener {

    public final PermissionActivity activity;

    public CancelDialogListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }

}
