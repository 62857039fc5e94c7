package com.cyrarix.sdk.monitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyrarix.sdk.Builder;
import com.cyrarix.sdk.CoreController;
import com.cyrarix.sdk.CyraRix;
import com.cyrarix.sdk.FrontEndTest;
import com.cyrarix.sdk.monitors.performance.PerformanceMonitor;

import io.dradanix.elixxirmessenger.R;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The performance monitor, started through the SDK's entry, sampling once a second.
 */
@RunWith(RobolectricTestRunner.class)
public class PerformanceMonitorTest extends FrontEndTest {

  @Test
  public void sendsTheReadersFiguresOnceASecond() {
    cyraRix.suspend();
    Application app = RuntimeEnvironment.getApplication();
    CoreController sampling = CyraRix.getCoreController(new Builder(app, app.getString(R.string.cyrarix_api_key))
        .baseUrl(app.getString(R.string.cyrarix_base_url)).monitors(new PerformanceMonitor(app)).start());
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
    sampling.suspend();
  }
}
