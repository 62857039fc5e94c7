/*
 * Checks whether this app may provide mock locations, choosing the check by API level. From
 * Android M it reads the mock-location app op for this uid and package; before M it reads the
 * global mock_location secure setting. requireMockLocationEnabled turns a negative result into
 * MockLocationPermissionException.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class MockLocationPermissions {

    public static void requireMockLocationEnabled(Context context) throws MockLocationPermissionException {
        if (!isMockLocationEnabled(context)) {
            throw new MockLocationPermissionException();
        }
    }

    public static boolean isMockLocationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return checkAppOpsMockLocation(context);
        } else {
            return checkLegacyMockSetting(context);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean checkAppOpsMockLocation(Context context) {
        boolean result = false;

        try {
            int mockMode = ((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                    .checkOp(AppOpsManager.OPSTR_MOCK_LOCATION, android.os.Process.myUid(), context.getPackageName());

            // Only MODE_ALLOWED counts, so default, ignored and errored modes all give false.
            result = (mockMode == AppOpsManager.MODE_ALLOWED);
        } catch (SecurityException e) {
            // Treated as not allowed
        }

        return result;
    }

    public static boolean checkLegacyMockSetting(Context context) {
        String settingsSecureCheck = Settings.Secure.getString(context.getContentResolver(), "mock_location");

        // Any value other than "0" counts as enabled.
        return !settingsSecureCheck.equals("0");
    }
}
