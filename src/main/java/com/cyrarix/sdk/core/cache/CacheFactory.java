/*
 * Makes a Cache for whatever name it is given.
 */
package com.cyrarix.sdk.core.cache;

public interface CacheFactory {
  Cache make(String name);
}
