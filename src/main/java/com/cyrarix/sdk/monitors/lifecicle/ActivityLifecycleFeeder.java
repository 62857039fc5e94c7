/*
 * Forwards an application's activity lifecycle callbacks to one ActivityLifecycleTracker, calling
 * one tracker method per callback and passing the activity through unchanged. Creation, start and
 * resume map to the tracker's "post" methods, with creation also passing the saved-state bundle.
 * Pause, stop and destroy map to its "on" methods. Android calls these on the main thread, so the
 * tracker's methods run there too.
 */
package com.cyrarix.sdk.monitors.lifecicle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Hands the app's activity callbacks to the tracker; the SDK's start registers it.
 */
public final class ActivityLifecycleFeeder implements Application.ActivityLifecycleCallbacks {
    /**
     * Fixed at construction; every callback goes to this same tracker.
     */
    public final ActivityLifecycleTracker tracker;

    public ActivityLifecycleFeeder(ActivityLifecycleTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        tracker.logPostOnCreate(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        tracker.logPostOnStart(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        tracker.logPostOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        tracker.logOnPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        tracker.logOnStopped(activity);
    }

    /**
     * Saving instance state has no matching tracker method, so this callback is dropped and the
     * outgoing bundle is not read.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        tracker.logOnDestroyed(activity);
    }
}
