package com.cyrarix.sdk.monitors.performance;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric host only: a running shadow choreographer moves the clock and runs the next frame at
 * once, so the fps reader's frame callback, which asks for the next frame, would never let the main
 * looper go idle. Its frames start only under a paused choreographer (as the front-end tests set
 * it), where they run as the clock moves.
 */
@Implements(FrameCallbackStarter.class)
public class ShadowFrameCallbackStarter {
  @RealObject FrameCallbackStarter starter;

  @Implementation
  protected void run() {
    if (ShadowChoreographer.isPaused()) {
      reflector(Starter.class, starter).run();
    }
  }

  @ForType(FrameCallbackStarter.class)
  interface Starter {
    @Direct
    void run();
  }
}
