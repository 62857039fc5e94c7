package com.cyrarix.sdk.core.protocol;

public interface SequenceIdGenerator {
  int nextSequenceId();

  void reset();
}
