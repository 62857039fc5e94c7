/*
 * Gets each value an UpdatesReceiver produces, such as BatteryData.
 */
package com.cyrarix.sdk.monitors.performance.receivers;

public interface UpdatesReceiverListener<T> {
    void onEvent(T data);
}
