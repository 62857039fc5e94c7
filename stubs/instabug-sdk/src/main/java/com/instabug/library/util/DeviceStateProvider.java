// Stand-in for the bug-report SDK's device state reader (the SDK is not served).
package com.instabug.library.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public class DeviceStateProvider {
    public static String getSdkVersion() {
        return "1.0-standin";
    }

    public static String getOS() {
        return "OS Level " + Build.VERSION.SDK_INT;
    }

    public static long getFreeMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }
}
