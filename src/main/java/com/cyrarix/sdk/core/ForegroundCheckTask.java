/*
 * Runnable that ForegroundAppController.start schedules; when the delay elapses it switches the
 * controller to background.
 */
package com.cyrarix.sdk.core;

public class ForegroundCheckTask implements Runnable {

    public final ForegroundAppController controller;

    public ForegroundCheckTask(ForegroundAppController foregroundAppController) {
        controller = foregroundAppController;
    }

    @Override
    public void run() {
        ForegroundAppController.backgroundDelayExpired(controller);
    }
}
