/*
 * Stores named byte arrays as files in one directory under the app cache dir, resolved and created
 * lazily once per instance. save, remove, callback get and clear wrap their work in FileTask
 * subclasses and queue them on a single-thread executor, so those operations run one at a time in
 * submission order and report back through their callback on that thread. The synchronous get and
 * list run on the caller's thread instead and read the directory directly.
 */
package com.cyrarix.sdk.core.cache;

import android.content.Context;

import com.cyrarix.sdk.core.util.NamedThreadFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

/**
 * File cache implementation with {@link java.io.File} api and async data read and write operations
 */
public final class FileCache implements Cache {
  public static void deleteFile(File file) throws CacheError {
    deleteExisting(file);
  }

  /**
   * A missing file is not an error; only a file that exists and then fails to delete throws.
   */
  public static void deleteExisting(File file) throws CacheError {
    if (file.exists() && !file.delete()) {
      throw new CacheError("Couldn't delete existing file " + file);
    }
  }

  /**
   * Base for the queued operations: run routes any exception from perform into callback.onError,
   * wrapping anything that is not already a CacheError, so subclasses only need to report success
   * themselves.
   */
  public static abstract class FileTask<T> implements Runnable {
    public final File file;
    public final Cache.Callback<T> callback;

    public FileTask(File file, Callback<T> callback) {
      this.file = file;
      this.callback = callback;
    }

    @Override public final void run() {
      try {
        perform();
      } catch (CacheError error) {
        callback.onError(error);
      } catch (Exception e) {
        callback.onError(new CacheError(e));
      }
    }

    public abstract void perform() throws Exception;
  }

  public final Context context;
  public final String name;
  /**
   * Null until the first getCacheDirectory call; the same object also serves as that method's
   * lock.
   */
  public final AtomicReference<File> cachedDirectory = new AtomicReference<>();
  public final Executor executor;

  public FileCache(Context context, String name) {
    this.context = context;
    this.name = name;
    // One worker thread means a save followed by a get on the same name always sees the saved
    // bytes.
    this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("cyrarix.cache"));
  }

  @Override public void clear(Callback<Void> callback) {
    // The directory is resolved, and created if needed, on the caller's thread; only the deletion
    // is queued.
    executor.execute(new ClearTask(this, getCacheDirectory(), callback));
  }

  /**
   * Blocking read; GetTask calls it from the executor thread, and a missing file throws rather
   * than returning null.
   */
  @Override public byte[] get(String name) throws CacheError {
    File file = getFile(name);

    if (!file.exists()) {
      throw new CacheError("File " + file + " doesn't exist");
    }

    ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
    FileInputStream fileInputStream = null;

    try {
      try {
        fileInputStream = new FileInputStream(file);
      } catch (IOException ex) {
        throw new CacheError(ex);
      }

      // Reads in 4096-byte chunks until read returns -1; a 10000-byte file arrives as 4096, 4096
      // and 1808 bytes.
      byte[] buffer = new byte[4096];
      int len;

      while (-1 != (len = fileInputStream.read(buffer))) {
        byteBuffer.write(buffer, 0, len);
      }

      return byteBuffer.toByteArray();
    } catch (IOException e) {
      throw new CacheError(e);
    } finally {
      // A failure while closing is also reported as a CacheError.
      try {
        byteBuffer.close();
        if (fileInputStream != null) {
          fileInputStream.close();
        }
      } catch (IOException e) {
        throw new CacheError(e);
      }
    }
  }

  @Override public List<String> list() {
    return Arrays.asList(getCacheDirectory().list());
  }

  @Override public void remove(String name, Callback<String> callback) {
    executor.execute(new RemoveTask(this, getFile(name), callback));
  }

  @Override public void save(String name, byte[] data, Callback<String> callback) {
    executor.execute(new SaveTask(this, getFile(name), callback, data));
  }

  public static File getFileIn(FileCache cache, String name) {
    return cache.getFile(name);
  }

  /**
   * Only builds the path; GetTask, RemoveTask and SaveTask later rely on this file's name and
   * parent.
   */
  private File getFile(String name) {
    return new File(getCacheDirectory(), name);
  }

  /**
   * Locks so the directory <cacheDir>/cyrarix/<name> is resolved and created only once per
   * instance.
   */
  private File getCacheDirectory() {
    synchronized (cachedDirectory) {
      File directory = cachedDirectory.get();

      if (null == directory) {
        directory = new File(new File(context.getCacheDir(), "cyrarix"), name);

        directory.mkdirs();
        cachedDirectory.set(directory);
      }

      return directory;
    }
  }


  @Override public void get(String name, Callback<byte[]> callback) {
    executor.execute(new GetTask(this, getFile(name), callback));
  }
}
