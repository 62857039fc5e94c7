package com.cyrarix.sdk.core.cache;

/**
 * Cache factory that always makes a {@link NoOpCache}.
 */
public class NoOpCacheFactory implements CacheFactory {
  /**
   * The name is ignored and each call returns a new instance.
   */
  @Override public Cache make(String name) {
    return new NoOpCache();
  }
}
