/*
 * Drives the file-system monitor through the front end's request channel from FrontEndTest. The
 * single test uploads a file into the app's files directory, then lists that directory, downloads
 * the file, renames it, and deletes it. It checks each answer along the way. The path helper
 * builds a request's arguments map, and data unwraps the "data" map from a response.
 */
package com.cyrarix.sdk.monitors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.cyrarix.sdk.FrontEndTest;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The file-system monitor, as the app starts it, asked by the stand-in front end.
 */
@RunWith(RobolectricTestRunner.class)
public class FileSystemMonitorTest extends FrontEndTest {

  @Test
  public void uploadsListsDownloadsRenamesAndDeletesFiles() throws IOException {
    // The permission is granted through the Robolectric shadow before the first request, so every
    // file command below runs with storage permission already held.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    File dir = RuntimeEnvironment.getApplication().getFilesDir();
    String notes = new File(dir, "notes.txt").getPath();
    byte[] content = "first line".getBytes(StandardCharsets.UTF_8);

    Map<String, Object> upload = path(notes);
    upload.put("content", content);
    assertEquals(true, data(request("file-system.upload-item", upload)).get("success"));
    String listed = data(request("file-system.list-dir", path(dir.getPath()))).toString();
    // size=10 is the byte length of "first line" in UTF-8, ten ASCII characters. The listing's
    // toString doubles as the failure message.
    assertEquals(listed, true, listed.contains("name=notes.txt, path=" + notes + ", directory=false, size=10"));
    assertArrayEquals(content, (byte[]) data(request("file-system.download-item", path(notes))).get("content"));

    Map<String, Object> rename = path(notes);
    rename.put("name", "old-notes.txt");
    assertEquals(true, data(request("file-system.rename-item", rename)).get("success"));
    // After the rename nothing exists at the old path, so a download there answers with an "error"
    // entry instead of data.
    assertEquals("File not found: " + notes, request("file-system.download-item", path(notes)).get("error"));
    String renamed = new File(dir, "old-notes.txt").getPath();
    // The rename kept the directory and changed only the name, so the delete targets the new path.
    // The check after it looks on disk, not through the monitor.
    assertEquals(true, data(request("file-system.delete-item", path(renamed))).get("success"));
    assertFalse(new File(renamed).exists());
  }

  private static Map<String, Object> path(String path) {
    Map<String, Object> args = new HashMap<>();
    args.put("path", path);
    return args;
  }

  private static Map<?, ?> data(Map<String, Object> response) {
    return (Map<?, ?>) response.get("data");
  }
}
