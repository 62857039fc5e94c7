package com.cyrarix.sdk;

public class MonitorStartTask implements Runnable {
  public final CoreController controller;

  public MonitorStartTask(CoreController controller) {
    this.controller = controller;
  }

  @Override public void run() {
    // Restarts every registered monitor, so start may run more than once on the same monitor.
    for (Monitor monitor : CoreController.getMonitors(controller)) {
      monitor.start();
    }
  }
}
