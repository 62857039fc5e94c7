package com.cyrarix.sdk;

import com.cyrarix.sdk.core.ForegroundAppController;

public class ForegroundCallbackAdapter implements ForegroundAppController.ForegroundCallback {

  public final CoreController controller;

  public ForegroundCallbackAdapter(CoreController controller) {
    this.controller = controller;
  }

  @Override
  public void onPauseSDK() {
    // Both callbacks do nothing while suspended, so foreground changes never override suspend and
    // resume.
    if (!CoreController.isSuspended(controller)) {
      CoreController.disableSession(controller);
    }
  }

  @Override
  public void onResumeSDK() {
    if (!CoreController.isSuspended(controller)) {
      CoreController.startMonitorsFor(controller);
    }
  }
}
