/*
 * Records the last lifecycle state of each activity and broadcasts each real state change to
 * registered listeners. The log* methods feed it states, and a state equal to the one already
 * recorded for that activity is dropped without notifying anyone. Activities are keyed by
 * hashCode, and their entry is removed once destroyed. One shared instance is reached through
 * getInstance.
 */
package com.cyrarix.sdk.monitors.lifecicle;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ActivityLifecycleTracker {

    public final ListenerBroadcaster listeners;
    /**
     * Maps activity hashCode to the last state broadcast for it. Two activities with equal hash
     * codes would share an entry.
     */
    public final LinkedHashMap<Integer, ActivityState> activityStates;

    public ActivityLifecycleTracker() {
        listeners = new ListenerBroadcaster();
        activityStates = new LinkedHashMap<>();
    }

    /**
     * Process-wide singleton held in a nested holder class, so it is created when the holder class
     * is first initialized.
     */
    public static ActivityLifecycleTracker getInstance() {
        return InstanceHolder.provide();
    }

    public void addListener(LifecycleListener listener) {
        listeners.addListener(listener);
    }

    /**
     * True when any tracked activity was last seen in ON_START, ON_RESUME or ON_PAUSE. Example:
     * {A: ON_STOP, B: ON_PAUSE} gives true, and {A: ON_CREATE} gives false. Destroyed activities
     * have no entry, so they never count.
     */
    public boolean hasStartedActivity() {
        for (ActivityState event : activityStates.values()) {
            if (event != ActivityState.ON_CREATE && event != ActivityState.ON_STOP) {
                return true;
            }
        }
        return false;
    }

    public void logOnDestroyed(Activity activity) {
        // Notifies first, which briefly records ON_DESTROY, and then drops the entry. The removal
        // runs even when the notify step was suppressed as a duplicate.
        notifyStateChanged(activity, ActivityState.ON_DESTROY);
        activityStates.remove(activity.hashCode());
    }

    public void logOnPaused(Activity activity) {
        notifyStateChanged(activity, ActivityState.ON_PAUSE);
    }

    public void logOnStopped(Activity activity) {
        notifyStateChanged(activity, ActivityState.ON_STOP);
    }

    public void logPostOnCreate(Activity activity, Bundle savedInstanceState) {
        // The saved-instance Bundle travels to listeners as the only extra argument. It may be
        // null.
        notifyStateChanged(activity, ActivityState.ON_CREATE, savedInstanceState);
    }

    public void logPostOnResume(Activity activity) {
        notifyStateChanged(activity, ActivityState.ON_RESUME);
    }

    public void logPostOnStart(Activity activity) {
        notifyStateChanged(activity, ActivityState.ON_START);
    }

    public void removeListener(LifecycleListener listener) {
        listeners.removeListener(listener);
    }

    /**
     * Synchronized, so concurrent calls cannot interleave the duplicate check, the broadcast and
     * the map update. Listeners run before the map is updated, so while they run the tracker still
     * holds the previous state. Returns false when the event was suppressed as a duplicate.
     */
    private synchronized boolean notifyStateChanged(Activity activity, ActivityState event, Object... extra) {
        if (!isStateChanged(activity, event)) {
            return false;
        }

        // The activity is handed over inside a WeakReference, so listeners that keep it don't by
        // themselves keep it alive.
        listeners.onActivityStateChanged(new WeakReference<>(activity), event, extra);
        activityStates.put(activity.hashCode(), event);

        return true;
    }

    private boolean isStateChanged(Activity activity, ActivityState newState) {
        // An activity with no entry yields null here, so its first event always counts as a
        // change.
        ActivityState curState = activityStates.get(activity.hashCode());

        return curState != newState;
    }

    public interface LifecycleListener {
        void onActivityStateChanged(WeakReference<Activity> activity, ActivityState event, Object... extra);
    }

    /**
     * Fans one event out to every registered listener. The CopyOnWriteArraySet ignores duplicate
     * registrations, and each dispatch iterates over a snapshot, so listeners may add or remove
     * listeners during a callback.
     */
    public static final class ListenerBroadcaster implements LifecycleListener {

        public final Collection<LifecycleListener> listeners = new CopyOnWriteArraySet<LifecycleListener>();

        public ListenerBroadcaster() { }

        private void addListener(LifecycleListener listener) {
            listeners.add(listener);
        }

        private void removeListener(LifecycleListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void onActivityStateChanged(WeakReference<Activity> activity, ActivityState event, Object... extra) {
            for (LifecycleListener listener : listeners) {
                listener.onActivityStateChanged(activity, event, extra);
            }
        }
    }

    public static final class InstanceHolder {

        public static final ActivityLifecycleTracker instance = new ActivityLifecycleTracker();

        public static ActivityLifecycleTracker provide() {
            return instance;
        }
    }
}
