// Stand-in for the bug-report SDK's activity lifecycle bus (the SDK is not served).
package com.instabug.library.core.eventbus;

import com.instabug.library.tracking.ActivityLifeCycleEvent;

public class ActivityLifecycleEventBus extends EventBus<ActivityLifeCycleEvent> {
    public static ActivityLifecycleEventBus instance = new ActivityLifecycleEventBus();

    public static ActivityLifecycleEventBus getInstance() {
        return instance;
    }
}
