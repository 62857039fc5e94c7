// Stand-in for the bug-report SDK's core facade (the SDK is not served); it presents no UI of its own, so the foreground is never busy.
package com.instabug.library.core;

public class InstabugCore {
    public static boolean isForegroundBusy() {
        return false;
    }
}
