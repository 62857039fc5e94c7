/*
 * Tracks whether the app has any started activities and tells a callback to pause or resume the
 * SDK when that changes. A lifecycle listener registered in the constructor counts ON_START and
 * ON_STOP events into activeCount; once start() has run, each event passes the count to
 * updateForeground, which fires the callback only when foreground status flips. If nothing is
 * active at start, a task scheduled after delayMs moves the controller to background, and going
 * foreground cancels that pending task.
 */
package com.cyrarix.sdk.core;

import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.cyrarix.sdk.monitors.lifecicle.ActivityLifecycleTracker;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ForegroundAppController {

    public final ForegroundCallback callback;
    public final ScheduledExecutorService executor;
    public final int delayMs;
    /**
     * Until this is set, lifecycle events still change activeCount but never reach the callback.
     */
    public boolean started;

    public ScheduledFuture<?> backgroundFuture;
    /**
     * Starts false, so the first positive count after start() always triggers onResumeSDK.
     */
    public boolean isForeground;

    public int activeCount;

    public final Runnable backgroundTask = new ForegroundCheckTask(this);
    public final ActivityLifecycleTracker.LifecycleListener lifecycleListener = new ForegroundLifecycleListener(this);

    public interface ForegroundCallback {
        void onPauseSDK();
        void onResumeSDK();
    }

    public ForegroundAppController(ScheduledExecutorService executor,
                                   int delayMs,
                                   ForegroundCallback callback) {
        this.executor = executor;
        this.callback = callback;
        this.delayMs = delayMs;
        // Registration happens here rather than in start(), so activities started before start()
        // are already counted.
        ActivityLifecycleTracker.getInstance().addListener(lifecycleListener);
    }

    public void start() {
        started = true;
        // If an activity is already active, the app resumes at once without any delay.
        if (activeCount > 0) {
            goForeground();
        } else {
            // With no active activity, the pause is deferred by delayMs; if an activity starts in
            // that window, goForeground cancels this future and onPauseSDK is never called.
            backgroundFuture = executor.schedule(backgroundTask, delayMs, TimeUnit.MILLISECONDS);
        }
    }

    private synchronized void goBackground() {
        CyrarixLogger.d("application in background");
        callback.onPauseSDK();
        isForeground = false;
    }

    private synchronized void goForeground() {
        CyrarixLogger.d("application in foreground");
        // Cancelling first keeps the pending delayed task from pausing the SDK right after it
        // resumes.
        cancelFuture(backgroundFuture);
        callback.onResumeSDK();
        isForeground = true;
    }

    private void updateForeground(int foregroundActivities) {
        if (foregroundActivities > 0) {
            if (!isForeground) {
                goForeground();
            }
        } else {
            if (isForeground) {
                goBackground();
            }
        }
    }

    private void cancelFuture(ScheduledFuture<?> future) {
        if (future != null && !future.isCancelled() && !future.isDone()) {
            // Passing true lets cancel interrupt the task if it is already running.
            future.cancel(true);
        }
    }

    // Accessors used by the background task and the lifecycle listener
    public static void backgroundDelayExpired(ForegroundAppController foregroundAppController) {
        foregroundAppController.goBackground();
    }

    public static int getActiveCount(ForegroundAppController foregroundAppController) {
        return foregroundAppController.activeCount;
    }

    public static int incrementActiveCount(ForegroundAppController foregroundAppController) {
        // Returns the count before the increment, as the post-increment does; the listener ignores
        // the returned value.
        return foregroundAppController.activeCount++;
    }

    public static int decrementActiveCount(ForegroundAppController foregroundAppController) {
        return foregroundAppController.activeCount--;
    }

    public static boolean isStarted(ForegroundAppController foregroundAppController) {
        return foregroundAppController.started;
    }

    public static void onActiveCountChanged(ForegroundAppController foregroundAppController, int foregroundActivities) {
        foregroundAppController.updateForeground(foregroundActivities);
    }
}
