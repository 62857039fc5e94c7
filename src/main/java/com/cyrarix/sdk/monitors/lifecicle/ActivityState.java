/*
 * Lifecycle stages the tracker records per activity, listed in the order Android normally reaches
 * them.
 */
package com.cyrarix.sdk.monitors.lifecicle;

public enum ActivityState {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY
}
