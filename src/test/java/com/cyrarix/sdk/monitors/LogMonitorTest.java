/*
 * Checks the log monitor in four ways. Lines written with android.util.Log come back as logs.log
 * events. The monitor's commands are listed and executed. A LogMonitor built with a filter sends
 * the event the filter returns. ProcessReader stops delivering lines once interrupted. SYSTEM
 * events come through the logcat program on the PATH, as the class comment says.
 */
package com.cyrarix.sdk.monitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.cyrarix.sdk.FrontEndTest;
import com.cyrarix.sdk.Monitor;
import com.cyrarix.sdk.monitors.common.utils.ProcessReader;
import com.cyrarix.sdk.monitors.log.LogMonitor;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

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
    // A Log.w line is expected back as level WARN with source SYSTEM.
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

    // "Send test log" with tag Checkout answers success with a null result. It then writes a USER
    // line at INFO level under that tag.
    Map<String, Object> sent = request("commands.execute-command", command("Send test log", "Checkout"));
    assertEquals(true, sent.get("success"));
    assertNull(((Map<?, ?>) sent.get("data")).get("result"));
    Map<?, ?> event = (Map<?, ?>) awaitEvent("logs.log", e -> e.toString().contains("tag=Checkout")).get("payload");
    assertEquals("USER", event.get("sourceType"));
    assertEquals("INFO", event.get("level"));

    // Validation answers with the fixed text "Log event received" as its result.
    Map<String, Object> validated = request("commands.execute-command", command("Validate logcat access", null));
    assertEquals(Collections.singletonMap("result", "Log event received"), validated.get("data"));
  }

  private static Map<String, Object> command(String name, String tag) {
    Map<String, Object> command = new HashMap<>();
    command.put("category", "CyraRix");
    command.put("name", name);
    // Without a tag, params is an empty map rather than absent.
    command.put("params", tag == null ? new HashMap<>() : Collections.singletonMap("tag", tag));
    return command;
  }

  @Test
  public void sendsTheEventThatTheFilterGives() {
    // The running "logs" monitor lends its context, router, sender, scheduler and cache, so the
    // second monitor reports through the same front end. The calls go initialize, setup, start,
    // and the finally block stops it.
    Monitor logs = monitor("logs");
    // The filter replaces "4111" with "****" in the message, so "card 4111 charged" must arrive as
    // "card **** charged".
    LogMonitor masking = new LogMonitor(event -> event.withMessage(event.message.replace("4111", "****")));
    masking.initialize(logs.getContext(), logs.requestRouter, logs.eventSender, logs.samplingScheduler, logs.getCache());
    masking.setup();
    masking.start();
    try {
      Log.i("LogMonitorTest", "card 4111 charged");
      awaitEvent("logs.log", e -> e.toString().contains("message=card **** charged"));
    } finally {
      masking.stop();
    }
  }

  @Test
  public void anInterruptedReaderDeliversNoMoreLines() throws IOException {
    // The shell loop echoes "line" about every 50 ms until the process is destroyed.
    Process process = new ProcessBuilder("sh", "-c", "while true; do echo line; sleep 0.05; done").start();
    AtomicInteger lines = new AtomicInteger();
    ProcessReader reader = new ProcessReader();
    try {
      reader.start(process, new ProcessReader.Listener() {
        @Override
        public void onRead(String line) {
          lines.incrementAndGet();
        }

        @Override
        public void onError(Throwable e) {
        }
      });
      // The test waits for at least three lines, so the reader is known to be running before the
      // interrupt.
      await("lines", () -> lines.get() >= 3);
      reader.interruptReader();
      int read = lines.get();
      // An uninterrupted reader would deliver roughly ten more lines in these 500 ms.
      sleep(500);
      // at most the line being delivered as the reader was interrupted
      assertTrue(lines.get() + " lines after " + read, lines.get() <= read + 1);
    } finally {
      process.destroy();
    }
  }
}
