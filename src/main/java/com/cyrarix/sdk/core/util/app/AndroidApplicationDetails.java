package com.cyrarix.sdk.core.util.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The host app's details, from its package.
 */
public final class AndroidApplicationDetails implements ApplicationDetails {
    public final Context context;

    public AndroidApplicationDetails(Context context) {
        this.context = context;
    }

    @Override
    public String appName() {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    @Override
    public String appVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public String appBundle() {
        return context.getPackageName();
    }

    /**
     * The icon's resource name, or null when the app has none.
     */
    @Override
    public String appIcon() {
        int icon = context.getApplicationInfo().icon;
        return icon != 0 ? context.getResources().getResourceName(icon) : null;
    }
}
