package com.cyrarix.sdk.core.cache;

import java.util.List;

/**
 * Per-monitor store of named byte blobs. The callback methods run asynchronously.
 */
public interface Cache {
  void clear(Callback<Void> callback);

  byte[] get(String name) throws CacheError;

  void get(String name, Callback<byte[]> callback);

  List<String> list();

  void remove(String name, Callback<String> callback);

  void save(String name, byte[] data, Callback<String> callback);

  interface Callback<T> {
    void onSuccess(T result);

    void onError(CacheError error);
  }
}
