/*
 * Deletes one cache file on the executor and reports its name; a file that is already gone still
 * counts as success, because deleteFile only throws when a deletion fails.
 */
package com.cyrarix.sdk.core.cache;

import java.io.File;

public class RemoveTask extends FileCache.FileTask<String> {
  public final FileCache cache;

  public RemoveTask(FileCache cache, File file, Cache.Callback<String> callback) {
    super(file, callback);
    this.cache = cache;
  }

  @Override public void perform() throws Exception {
    FileCache.deleteFile(file);
    callback.onSuccess(file.getName());
  }
}
