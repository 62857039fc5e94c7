package com.cyrarix.sdk.instrumentation.permission;

import java.io.Serializable;

/**
 * What the settings dialog of PermissionActivity shows, and the settings screen it opens.
 */
public final class SettingsDialogInfo implements Serializable {
    public final String title;
    public final String message;
    public final String settingsAction;

    public SettingsDialogInfo(String title, String message, String settingsAction) {
        this.title = title;
        this.message = message;
        this.settingsAction = settingsAction;
    }
}
