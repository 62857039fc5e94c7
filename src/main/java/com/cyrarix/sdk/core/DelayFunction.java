package com.cyrarix.sdk.core;

/**
 * Delay before the next connect attempt, from the number of attempts made so far.
 */
public interface DelayFunction {
  long calculateDelayMs(int attempts);
}
