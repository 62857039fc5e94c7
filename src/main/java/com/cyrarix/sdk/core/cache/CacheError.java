/*
 * Checked exception for cache failures, built from either a message or a cause.
 */
package com.cyrarix.sdk.core.cache;

public class CacheError extends Exception {
  public CacheError(String message) {
    super(message);
  }

  public CacheError(Throwable cause) {
    super(cause);
  }
}
