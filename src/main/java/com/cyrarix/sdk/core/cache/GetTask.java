/*
 * Runs the blocking FileCache.get on the cache executor and hands the bytes to the callback; the
 * file is re-resolved from its name, so a missing file arrives as an error.
 */
package com.cyrarix.sdk.core.cache;

import java.io.File;

public class GetTask extends FileCache.FileTask<byte[]> {
  public final FileCache cache;

  public GetTask(FileCache cache, File file, Cache.Callback<byte[]> callback) {
    super(file, callback);
    this.cache = cache;
  }

  @Override public void perform() throws Exception {
    callback.onSuccess(cache.get(file.getName()));
  }
}
