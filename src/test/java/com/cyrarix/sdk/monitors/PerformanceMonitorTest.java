package com.cyrarix.sdk.monitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyrarix.sdk.FrontEndTest;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The performance monitor, as the app starts it, sampling once a second.
 */
@RunWith(RobolectricTestRunner.class)
public class PerformanceMonitorTest extends FrontEndTest {

  @Test
  public void sendsTheReadersFiguresOnceASecond() {
    List<Map<String, Object>> samples = await("three samples", () -> {
      List<Map<String, Object>> sent = frontEnd.events().stream()
          .filter(e -> "performance.metrics".equals(e.get("id"))).collect(Collectors.toList());
      return sent.size() >= 3 ? sent : null;
    });
    long interval = (Long) samples.get(2).get("timestamp") - (Long) samples.get(1).get("timestamp");
    assertTrue("interval " + interval, interval >= 800 && interval <= 1500);
    Map<?, ?> sample = (Map<?, ?>) samples.get(2).get("payload");
    assertTrue(((Map<?, ?>) sample.get("cpu")).containsKey("coreUsages"));
    assertTrue(((Number) ((Map<?, ?>) sample.get("memory")).get("total")).longValue() > 0);
    assertEquals(2, ((Map<?, ?>) sample.get("network")).size());
    assertTrue(sample.get("battery") instanceof Map);
    assertTrue(sample.get("disk") instanceof Map);
    assertTrue(sample.get("fps") instanceof Number);
  }
}
