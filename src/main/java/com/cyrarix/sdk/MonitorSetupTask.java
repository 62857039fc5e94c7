package com.cyrarix.sdk;

import com.cyrarix.sdk.core.util.CyrarixLogger;

import java.util.List;

public class MonitorSetupTask implements Runnable {
  public final CoreController controller;
  public final List monitors;

  public MonitorSetupTask(CoreController controller, List monitors) {
    this.controller = controller;
    this.monitors = monitors;
  }

  @Override public void run() {
    for (Object monitor : monitors) {
      try {
        ((Monitor) monitor).setup();
        ((Monitor) monitor).start();
        // A monitor is registered only if both setup and start succeed. Later start and stop calls
        // reach only registered monitors.
        CoreController.getMonitors(controller).add((Monitor) monitor);
      } catch (Throwable e) {
        CyrarixLogger.e(e);
      }
    }
  }
}
