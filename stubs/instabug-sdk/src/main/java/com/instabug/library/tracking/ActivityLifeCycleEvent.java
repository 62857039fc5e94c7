// Stand-in for the bug-report SDK's activity lifecycle events (the SDK is not served).
package com.instabug.library.tracking;

public enum ActivityLifeCycleEvent {
    CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTROYED
}
