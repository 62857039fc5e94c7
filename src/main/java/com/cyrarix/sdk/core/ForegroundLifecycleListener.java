/*
 * Feeds activity lifecycle events into a ForegroundAppController: each ON_START adds one to the
 * active count and each ON_STOP subtracts one, while other states leave the count alone. Every
 * event, whatever its state, then re-evaluates foreground status with the current count.
 */
package com.cyrarix.sdk.core;

import android.app.Activity;

import com.cyrarix.sdk.monitors.lifecicle.ActivityLifecycleTracker;
import com.cyrarix.sdk.monitors.lifecicle.ActivityState;

import java.lang.ref.WeakReference;

public class ForegroundLifecycleListener implements ActivityLifecycleTracker.LifecycleListener {

    public final ForegroundAppController controller;

    public ForegroundLifecycleListener(ForegroundAppController controller) {
        this.controller = controller;
    }

    @Override
    public void onActivityStateChanged(WeakReference<Activity> activityRef,
                                       ActivityState state,
                                       Object... params) {
        if (state == ActivityState.ON_START) {
            ForegroundAppController.incrementActiveCount(controller);
        }

        if (state == ActivityState.ON_STOP) {
            ForegroundAppController.decrementActiveCount(controller);
        }

        // Before start() the count is still kept, so start() sees activities that were already
        // started.
        if (ForegroundAppController.isStarted(controller)) {
            ForegroundAppController.onActiveCountChanged(controller, ForegroundAppController.getActiveCount(controller));
        }
    }
}
