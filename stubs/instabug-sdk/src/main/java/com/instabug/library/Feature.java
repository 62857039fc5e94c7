// Stand-in for the bug-report SDK's feature list (the SDK is not served).
package com.instabug.library;

public enum Feature {
    SESSION_PROFILER, VP_CUSTOMIZATION;

    public enum State {
        ENABLED, DISABLED
    }
}
