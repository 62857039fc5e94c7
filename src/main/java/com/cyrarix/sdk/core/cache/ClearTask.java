/*
 * Deletes each entry named in the given directory, resolving every name through the owning cache,
 * then reports a null success; the first failed deletion stops the loop and is reported as an
 * error instead.
 */
package com.cyrarix.sdk.core.cache;

import java.io.File;

public class ClearTask extends FileCache.FileTask<Void> {
  public final FileCache cache;

  public ClearTask(FileCache cache, File file, Cache.Callback<Void> callback) {
    super(file, callback);
    this.cache = cache;
  }

  @Override public void perform() throws Exception {
    for (String filename : file.list()) {
      FileCache.deleteFile(FileCache.getFileIn(cache, filename));
    }
    callback.onSuccess(null);
  }
}
