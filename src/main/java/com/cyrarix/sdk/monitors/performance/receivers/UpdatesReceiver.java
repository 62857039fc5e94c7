package com.cyrarix.sdk.monitors.performance.receivers;

/**
 * Pushes updates of a value to its listener between start and stop.
 */
public interface UpdatesReceiver<T> {
    void start();

    void stop();
}
