/*
 * Writes a byte array to a cache file on the executor, replacing any earlier file of that name,
 * and reports the file name to the callback once the bytes are written.
 */
package com.cyrarix.sdk.core.cache;

import java.io.File;
import java.io.FileOutputStream;

public class SaveTask extends FileCache.FileTask<String> {
  public final FileCache cache;
  public final byte[] data;

  public SaveTask(FileCache cache, File file, Cache.Callback<String> callback, byte[] data) {
    super(file, callback);
    this.cache = cache;
    this.data = data;
  }

  @Override public void perform() throws Exception {
    // Deleting first matters because createNewFile returns false when the file already exists,
    // which would be reported as an error.
    FileCache.deleteFile(file);

    if (!file.createNewFile()) {
      throw new CacheError("Couldn't create a file " + file);
    }

    FileOutputStream outputStream = null;

    try {
      outputStream = new FileOutputStream(file);

      outputStream.write(data);
      callback.onSuccess(file.getName());
    } finally {
      if (null != outputStream) {
        outputStream.close();
      }
    }
  }
}
