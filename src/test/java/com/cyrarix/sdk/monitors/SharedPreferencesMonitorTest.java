/*
 * Drives the shared-preferences monitor with front-end requests: setting, reading and deleting a
 * key, cleaning and deleting a file, and the events each change sends. args builds the request
 * map, wrapping a non-null value with its type: "string" for strings and "integer" for anything
 * else. The second test sends 3.0, an integer that arrives as a double, and checks that the file
 * holds the int 3.
 */
package com.cyrarix.sdk.monitors;

import static org.junit.Assert.assertEquals;

import com.cyrarix.sdk.FrontEndTest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shared preferences monitor, as the app starts it, asked by the stand-in front end.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesMonitorTest extends FrontEndTest {

  @Test
  public void readsWritesAndDeletesPreferencesAndSendsTheChanges() throws IOException {
    // The first content event for the SDK's preferences file is awaited, so the monitor is
    // watching before the file changes.
    awaitEvent("shared-prefs.content-updated", e -> e.toString().contains("fileName=instabug"));
    assertEquals(true, request("shared-prefs.set-value", args("instabug", "theme", "dark")).get("success"));
    awaitEvent("shared-prefs.preference-updated", e -> e.toString().contains("key=theme, value={value=dark"));
    // set-value applies in the background: the value is read back once it is written
    Map<String, Object> value = request("shared-prefs.get-value", args("instabug", "theme", null));
    // Up to 50 retries 100 ms apart, about 5 seconds, until get-value returns data.
    for (int i = 0; i < 50 && value.get("data") == null; i++) {
      sleep(100);
      value = request("shared-prefs.get-value", args("instabug", "theme", null));
    }
    assertEquals("{fileName=instabug, key=theme, value={value=dark, type=string}}", String.valueOf(value.get("data")));
    assertEquals(true, request("shared-prefs.get-files", new HashMap<>()).toString().contains("fileName=instabug"));

    Map<String, Object> delete = args("instabug", null, null);
    delete.put("preferenceKey", "theme");
    // delete takes the key as "preferenceKey" rather than "key".
    assertEquals(true, request("shared-prefs.delete", delete).get("success"));
    awaitEvent("shared-prefs.preference-removed", e -> e.toString().contains("key=theme"));
    assertEquals("Preference does not contain theme key",
        request("shared-prefs.get-value", args("instabug", "theme", null)).get("error"));
    // A second delete of the same key finds nothing and answers with an error.
    assertEquals("No preference with given key", request("shared-prefs.delete", delete).get("error"));

    request("shared-prefs.set-value", args("notes", "count", 3));
    // clean-file empties the file's keys. delete-file then removes the file, after which
    // get-content reports it as not found.
    assertEquals(true, request("shared-prefs.clean-file", args("notes", null, null)).get("success"));
    assertEquals("Preference does not contain count key",
        request("shared-prefs.get-value", args("notes", "count", null)).get("error"));
    assertEquals(true, request("shared-prefs.delete-file", args("notes", null, null)).get("success"));
    assertEquals("Shared preferences with name notes was not found",
        request("shared-prefs.get-content", args("notes", null, null)).get("error"));
  }

  private static Map<String, Object> args(String fileName, String key, Object value) {
    Map<String, Object> args = new HashMap<>();
    args.put("fileName", fileName);
    args.put("key", key);
    if (value != null) {
      Map<String, Object> typed = new HashMap<>();
      typed.put("value", value);
      // Any non-string value is typed "integer", including the 3.0 of the second test.
      typed.put("type", value instanceof String ? "string" : "integer");
      args.put("value", typed);
    }
    return args;
  }

  @Test
  public void setsAnIntegerThatArrivesAsADouble() throws IOException {
    assertEquals(true, request("shared-prefs.set-value", args("counts", "visits", 3.0)).get("success"));
    // The value is read through the platform's SharedPreferences, so a stored int of 3 passes and
    // a float would not.
    await("the value written", () -> RuntimeEnvironment.getApplication()
        .getSharedPreferences("counts", 0).getInt("visits", 0) == 3);
  }
}
