/*
 * Hands out increasing ids from an atomic counter: the first call returns 1, and reset sets the
 * counter to 0 so the next id is 1 again. incrementAndGet keeps concurrent callers from receiving
 * the same id.
 */
package com.cyrarix.sdk.core.protocol;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Generate sequential IDs, beginning with 1.
 *
 * @exclude
 */
public final class SequenceIdGeneratorImpl implements SequenceIdGenerator {
  public final AtomicInteger sequenceId = new AtomicInteger(0);

  @Override
  public int nextSequenceId() {
    return sequenceId.incrementAndGet();
  }

  @Override
  public void reset() {
    sequenceId.set(0);
  }
}
