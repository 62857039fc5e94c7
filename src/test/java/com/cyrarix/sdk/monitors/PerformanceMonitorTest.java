/*
 * Reads the performance.metrics events the monitor sends about once a second and checks them
 * against the host's /proc files. Core count comes from /proc/stat, total memory from
 * /proc/meminfo, and active disks from /proc/diskstats. realPid sets Robolectric's pid to this
 * JVM's, so the readers' /proc/<pid> paths exist. The second test writes and syncs a file, then
 * waits for a later sample whose disk write rate is positive.
 */
package com.cyrarix.sdk.monitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyrarix.sdk.FrontEndTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/**
 * The performance monitor, as the app starts it, sampling once a second.
 */
@RunWith(RobolectricTestRunner.class)
public class PerformanceMonitorTest extends FrontEndTest {

  @BeforeClass
  public static void realPid() {
    // the readers read /proc/<pid>/...: under Robolectric the app's pid is not this JVM's
    ShadowProcess.setPid((int) ProcessHandle.current().pid());
  }

  @Test
  public void sendsTheReadersFiguresOnceASecond() throws IOException {
    // The callback returns null until three metrics events exist, which keeps await polling.
    List<Map<String, Object>> samples = await("three samples", () -> {
      List<Map<String, Object>> sent = frontEnd.events().stream()
          .filter(e -> "performance.metrics".equals(e.get("id"))).collect(Collectors.toList());
      return sent.size() >= 3 ? sent : null;
    });
    // The interval is measured between the second and third samples. The range of 800 to 1500 ms
    // allows for scheduling jitter around one second.
    long interval = (Long) samples.get(2).get("timestamp") - (Long) samples.get(1).get("timestamp");
    assertTrue("interval " + interval, interval >= 800 && interval <= 1500);
    Map<?, ?> sample = (Map<?, ?>) samples.get(2).get("payload");
    List<String> stat = Files.readAllLines(Paths.get("/proc/stat"));
    // Only lines like "cpu0 ..." match, since \d+ needs a digit. The aggregate "cpu " line is
    // therefore not counted as a core.
    assertEquals(sample.toString(), stat.stream().filter(line -> line.matches("cpu\\d+\\s.*")).count(),
        ((List<?>) ((Map<?, ?>) sample.get("cpu")).get("coreUsages")).size());
    String memTotal = Files.readAllLines(Paths.get("/proc/meminfo")).stream().filter(line -> line.startsWith("MemTotal:")).findFirst().get();
    // MemTotal is given in kB. For example, "MemTotal: 16000000 kB" becomes 16000000 × 1024 =
    // 16,384,000,000 bytes.
    assertEquals(Long.parseLong(memTotal.replaceAll("\\D", "")) * 1024, ((Number) ((Map<?, ?>) sample.get("memory")).get("total")).longValue());
    assertEquals(2, ((Map<?, ?>) sample.get("network")).size());
    assertTrue(sample.get("battery") instanceof Map);
    assertTrue(sample.get("disk") instanceof Map);
    assertTrue(sample.get("fps") instanceof Number);
  }

  @Test
  public void reportsTheDisksThatReadAndWrote() throws IOException {
    // In diskstats, column 2 is the device name, column 5 is sectors read and column 9 is sectors
    // written. Only devices that both read and wrote are expected in the sample.
    Set<String> disks = Files.readAllLines(Paths.get("/proc/diskstats")).stream().map(line -> line.trim().split("\\s+"))
        .filter(columns -> Long.parseLong(columns[5]) > 0 && Long.parseLong(columns[9]) > 0)
        .map(columns -> columns[2]).collect(Collectors.toSet());
    List<Map<String, Object>> samples = await("three samples", () -> {
      List<Map<String, Object>> sent = frontEnd.events().stream()
          .filter(e -> "performance.metrics".equals(e.get("id"))).collect(Collectors.toList());
      return sent.size() >= 3 ? sent : null;
    });
    Map<?, ?> disk = (Map<?, ?>) ((Map<?, ?>) samples.get(2).get("payload")).get("disk");
    assertTrue(disks + " in " + disk, disk.keySet().containsAll(disks));

    // a write synced to disk between two samples is a rate over the time between them
    try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getFilesDir(), "written"))) {
      // 4 << 20 is 4,194,304 bytes. The sync pushes them to the device so the disk counters move.
      out.write(new byte[4 << 20]);
      out.getFD().sync();
    }
    long synced = System.currentTimeMillis();
    // Only samples stamped after the sync count. The first disk with a positive
    // writeBytesPerSecond ends the wait, and null keeps polling.
    long rate = await("a disk that wrote after the sync", () -> frontEnd.events().stream()
        .filter(e -> "performance.metrics".equals(e.get("id")) && (Long) e.get("timestamp") > synced)
        .flatMap(e -> ((Map<?, ?>) ((Map<?, ?>) e.get("payload")).get("disk")).values().stream())
        .map(io -> ((Number) ((Map<?, ?>) io).get("writeBytesPerSecond")).longValue())
        .filter(written -> written > 0).findFirst().orElse(null));
    // Any positive long passes except Long.MAX_VALUE.
    assertTrue("write rate " + rate, rate < Long.MAX_VALUE);
  }
}
