package com.cyrarix.sdk;

public final class PrimaryCyraRixCreator implements Builder.Creator {
  @Override
  public CyraRix create(final Builder.Config config) {
    // Same as SecondaryCyraRixCreator: both build the instance through createInstance.
    return CyraRix.createInstance(config);
  }
}
