/*
 * Task posted to the main thread that asks for fine location permission through the monitor of the
 * handler it was built with.
 */
package com.cyrarix.sdk.monitors.location;

public class ForceAuthRunnable implements Runnable {

    public final ForceAuthStatusHandler handler;

    public ForceAuthRunnable(ForceAuthStatusHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        LocationMonitor.requestLocationPermission(handler.monitor);
    }
}
