/*
 * Main-thread task that opens a settings dialog pointing at the developer settings screen, where a
 * mock location app is chosen. It uses the monitor's context.
 */
package com.cyrarix.sdk.monitors.location;

import com.cyrarix.sdk.instrumentation.permission.PermissionActivity;
import com.cyrarix.sdk.instrumentation.permission.SettingsDialogInfo;

public class MockSettingsRunnable implements Runnable {
    public final LocationMonitor monitor;

    public MockSettingsRunnable(LocationMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        SettingsDialogInfo info =
                new SettingsDialogInfo("Mock location is disabled",
                        "To mock location you should open developer settings (Mock location app) and select your app",
                        android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        // PermissionActivity receives the title, the message and the settings action together as
        // one SettingsDialogInfo.
        PermissionActivity.launchSettings(LocationMonitor.permissionContext(monitor), info);
    }
}
