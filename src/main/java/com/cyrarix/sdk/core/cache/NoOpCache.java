/*
 * Satisfies the Cache interface while storing nothing: the callback-based operations never invoke
 * their callbacks, and the synchronous get and list return null rather than throwing or returning
 * an empty list, so callers must handle null.
 */
package com.cyrarix.sdk.core.cache;

import java.util.List;

/**
 * Fake cache with empty implementation.
 */
public class NoOpCache implements Cache {
  /* No action */

  @Override public void clear(Callback<Void> callback) {
    // nothing
  }

  @Override public byte[] get(String name) {
    return null;
  }

  @Override public void get(String name, Callback<byte[]> callback) {
    // nothing
  }

  @Override public List<String> list() {
    return null;
  }

  @Override public void remove(String name, Callback<String> callback) {
    // nothing
  }

  @Override public void save(String name, byte[] data, Callback<String> callback) {
    // nothing
  }
}
