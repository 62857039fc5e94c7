package com.cyrarix.sdk.monitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.cyrarix.sdk.FrontEndTest;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The log monitor and its commands, as the app starts them, with the logcat stand-in on the PATH.
 */
@RunWith(RobolectricTestRunner.class)
public class LogMonitorTest extends FrontEndTest {

  @Test
  public void sendsSystemLogLinesAsEvents() {
    Log.w("LogMonitorTest", "disk almost full");
    Map<?, ?> event = (Map<?, ?>) awaitEvent("logs.log",
        e -> e.toString().contains("message=disk almost full")).get("payload");
    assertEquals("SYSTEM", event.get("sourceType"));
    assertEquals("WARN", event.get("level"));
    assertEquals("LogMonitorTest", event.get("tag"));
  }

  @Test
  public void listsAndExecutesTheLogCommands() throws IOException {
    String listed = request("commands.get-commands", new HashMap<>()).get("data").toString();
    assertTrue(listed, listed.contains("name=Send test log, category=CyraRix"));
    assertTrue(listed, listed.contains("name=Validate logcat access"));

    Map<String, Object> sent = request("commands.execute-command", command("Send test log", "Checkout"));
    assertEquals(true, sent.get("success"));
    assertNull(((Map<?, ?>) sent.get("data")).get("result"));
    Map<?, ?> event = (Map<?, ?>) awaitEvent("logs.log", e -> e.toString().contains("tag=Checkout")).get("payload");
    assertEquals("USER", event.get("sourceType"));
    assertEquals("INFO", event.get("level"));

    Map<String, Object> validated = request("commands.execute-command", command("Validate logcat access", null));
    assertEquals(Collections.singletonMap("result", "Log event received"), validated.get("data"));
  }

  private static Map<String, Object> command(String name, String tag) {
    Map<String, Object> command = new HashMap<>();
    command.put("category", "CyraRix");
    command.put("name", name);
    command.put("params", tag == null ? new HashMap<>() : Collections.singletonMap("tag", tag));
    return command;
  }
}
