// Stand-in for the bug-report SDK's presentation queue (the SDK is not served); it presents nothing, so there is nothing to release.
package com.instabug.library;

public class PresentationManager {
    public static void release() {
    }
}
