/*
 * Builds a new FileCache on every make call, each with its own directory named after the given
 * name and its own executor thread.
 */
package com.cyrarix.sdk.core.cache;

import android.content.Context;

public final class FileCacheFactory implements CacheFactory {
  public final Context context;

  public FileCacheFactory(Context context) {
    this.context = context;
  }

  @Override public Cache make(String name) {
    return new FileCache(context, name);
  }
}
