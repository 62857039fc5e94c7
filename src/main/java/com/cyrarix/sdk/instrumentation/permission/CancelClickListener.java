/*
 * Closes the hosting permission activity when the dialog button it is attached to is clicked; the
 * clicked button index is ignored.
 */
package com.cyrarix.sdk.instrumentation.permission;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public final PermissionActivity activity;

    public CancelClickListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}
