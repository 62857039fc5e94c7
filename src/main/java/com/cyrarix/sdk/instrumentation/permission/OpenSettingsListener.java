/*
 * Positive-button listener for the settings dialog. It opens the settings screen chosen when the
 * dialog was built, and the activity then finishes itself.
 */
package com.cyrarix.sdk.instrumentation.permission;

import android.content.DialogInterface;

public class OpenSettingsListener implements DialogInterface.OnClickListener {

    public final PermissionActivity activity;
    public final String settingsAction;

    public OpenSettingsListener(PermissionActivity activity, String settingsAction) {
        this.activity = activity;
        this.settingsAction = settingsAction;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionActivity.invokeStartAction(activity, settingsAction);
    }

}
