package com.cyrarix.sdk;

public final class SecondaryCyraRixCreator implements Builder.Creator {
  @Override
  public CyraRix create(final Builder.Config config) {
    // Same as PrimaryCyraRixCreator: both build the instance through createInstance.
    return CyraRix.createInstance(config);
  }
}
