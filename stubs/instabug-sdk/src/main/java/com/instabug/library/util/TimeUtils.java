// Stand-in for the bug-report SDK's clock (the SDK is not served).
package com.instabug.library.util;

public class TimeUtils {
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
