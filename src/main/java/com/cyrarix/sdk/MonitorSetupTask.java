package com.cyrarix.sdk;

import com.cyrarix.sdk.core.util.CyrarixLogger;

import java.util.List;

public class MonitorSetupTask implements Runnable {
  public final CoreController controller;
  public final List<Monitor> monitors;

  public MonitorSetupTask(CoreController controller, List<Monitor> monitors) {
    this.controller = controller;
    this.monitors = monitors;
  }

  @Override public void run() {
    for (Monitor monitor : monitors) {
      try {
        monitor.setup();
        monitor.start();
        // A monitor is registered only if both setup and start succeed. Later start and stop calls
        // reach only registered monitors.
        CoreController.getMonitors(controller).add(monitor);
      } catch (Throwable e) {
        CyrarixLogger.e(e);
      }
    }
  }
}
