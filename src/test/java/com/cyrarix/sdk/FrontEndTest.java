package com.cyrarix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyrarix.frontend.StandInFrontEnd;
import com.cyrarix.sdk.instrumentation.CyraRixOkHttp3Interceptor;

import io.dradanix.elixxirmessenger.application.DradanixMessengerApplication;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the stand-in front end on the port of the app's setting and connects the SDK as the app
 * starts it; the helpers wait for what the front end receives.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FrontEndTest {
  protected static StandInFrontEnd frontEnd;
  protected CyraRix cyraRix;
  protected CoreController core;
  private static int requestId = 100;

  @BeforeClass
  public static void startFrontEnd() throws IOException {
    frontEnd = new StandInFrontEnd(Files.readAllBytes(Paths.get("../src/main/assets/Dictionary.zst")));
    frontEnd.paid.add("dradanix-messenger"); // the app's cyrarix_api_key
    frontEnd.start(18090);
  }

  @AfterClass
  public static void stopFrontEnd() throws IOException {
    frontEnd.sockets.keySet().forEach(frontEnd::closeSocket);
    frontEnd.server.shutdown();
  }

  @Before
  public void connect() {
    // the performance monitor's frame callbacks repost themselves: frames run only as the clock moves,
    // so idling the main looper (as an activity's setup does) ends
    org.robolectric.shadows.ShadowChoreographer.setPaused(true);
    cyraRix = ((DradanixMessengerApplication) RuntimeEnvironment.getApplication()).getCyraRix();
    core = CyraRix.getCoreController(cyraRix);
    await("socket connected", () -> core.getState() == SessionState.SOCKET_CONNECTED
        && frontEnd.sockets.containsKey(token()));
  }

  @After
  public void stop() {
    core.suspend();
    await("SDK stopped", () -> !core.isEnabled());
  }

  protected String token() {
    return core.getSession().connectionToken;
  }

  protected static Map<String, Object> awaitEvent(String id, String error) {
    return awaitEvent(id, e -> error.equals(((Map<?, ?>) e.get("payload")).get("error")));
  }

  protected static Map<String, Object> awaitEvent(String id, Predicate<Map<String, Object>> matches) {
    return await("event " + id, () -> frontEnd.events().stream()
        .filter(e -> id.equals(e.get("id")) && matches.test(e)).findFirst().orElse(null));
  }

  protected static Map<String, Object> awaitResponse(int type, int requestId) {
    return await("response " + requestId, () -> {
      synchronized (frontEnd.packets) {
        return frontEnd.packets.stream().filter(p -> p.get("type").equals(type)
            && payload(p).get("requestId").equals(requestId)).findFirst().orElse(null);
      }
    });
  }

  @SuppressWarnings("unchecked")
  protected static Map<String, Object> payload(Map<String, Object> packet) {
    return (Map<String, Object>) packet.get("payload");
  }

  protected static <T> T await(String what, java.util.concurrent.Callable<T> condition) {
    long end = System.currentTimeMillis() + 20000;
    while (System.currentTimeMillis() < end) {
      try {
        T value = condition.call();
        if (value != null && !Boolean.FALSE.equals(value)) {
          return value;
        }
      } catch (Exception ignored) {
        // not there yet
      }
      // runs what waits on the main thread (listeners), a few tasks at a time: frame callbacks repost themselves
      org.robolectric.shadows.ShadowLooper main = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper());
      for (int i = 0; i < 20 && !main.isIdle(); i++) {
        main.runOneTask();
      }
      sleep(50);
    }
    throw new AssertionError("Timed out waiting for " + what);
  }

  protected static void sleep(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
      throw new RuntimeException(e);
    }
  }

  /** Sends a request as the front end does and gives the payload of its response. */
  protected Map<String, Object> request(String id, Object data) throws IOException {
    int sent = ++requestId;
    await("socket", () -> frontEnd.sockets.get(token())); // a reconnect replaces it
    frontEnd.sendRequest(token(), 20, 7, id, sent, data);
    return payload(awaitResponse(30, sent));
  }

  protected Monitor monitor(String id) {
    return CoreController.getMonitors(core).stream().filter(m -> m.getId().equals(id)).findFirst().get();
  }
}
