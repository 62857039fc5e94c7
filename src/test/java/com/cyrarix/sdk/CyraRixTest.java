/*
 * Runs the inspection SDK end to end against the front end that FrontEndTest starts. Each test
 * begins with a connected socket and ends with the core suspended. The front end's packets, start
 * requests and refusals are static and shared by every test in the class. The tests cover the
 * start request, compressed event batches, refused starts and their retries, a billing refusal,
 * offline storage and resending, and routing of front-end requests to monitors, including the
 * handshake. They also cover metadata, OkHttp call reports, per-session event storage, a busy
 * handler pool and the sequence ids of a new session. In these tests, requests sent as type 20 or
 * 21 are answered with 30 or 31, and type 50 packets carry event batches.
 */
package com.cyrarix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyrarix.frontend.StandInFrontEnd;
import com.cyrarix.sdk.core.events.EventPacket;
import com.cyrarix.sdk.core.events.EventsStorage;
import com.cyrarix.sdk.core.requestrouter.RequestHandler;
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
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The inspection SDK as the app starts it, against the stand-in front end on the port of the
 * app's setting.
 */
@RunWith(RobolectricTestRunner.class)
public class CyraRixTest extends FrontEndTest {
  @Test
  public void startsSessionAndSendsEventsCompressed() {
    // Takes the latest start request, since earlier tests in the class may have restarted the SDK
    // and added more to the shared list.
    Map<String, Object> start = frontEnd.startRequests.get(frontEnd.startRequests.size() - 1);
    assertEquals("dradanix-messenger", start.get("apiKey"));
    assertEquals(2, start.get("protocolVersion"));
    assertEquals("Android", ((Map<?, ?>) start.get("appInfo")).get("osName"));
    assertTrue(String.valueOf(start.get("monitors")).contains("id=commands"));

    // Thirty copies of one phrase make a long and repetitive payload, which the last check expects
    // to find in a type 50 packet sent with compression 2.
    String error = String.join(" ", Collections.nCopies(30, "the event payload"));
    monitor("commands").sendError(error);

    Map<String, Object> event = awaitEvent("commands.error", error);
    assertTrue((Long) event.get("timestamp") > 0);
    assertTrue(frontEnd.packets.stream().anyMatch(p -> p.get("type").equals(50) && p.get("compression").equals(2)));
  }

  @Test
  public void retriesARefusedStartAndStopsWhenTheAppIsLocked() {
    // restartWith returns the count taken before the refusal. The refused start and the retry that
    // then connects add exactly two.
    int refused = restartWith(503, "dispatchers-not-available");
    await("socket connected after the retry", () -> core.getState() == SessionState.SOCKET_CONNECTED);
    assertEquals(refused + 2, startsOf(token()));

    int starts = restartWith(403, "app-locked");
    await("the refusal", () -> startsOf(token()) == starts + 1);
    // After the refusal is counted, the sleep leaves room for a retry that must not happen: the
    // state stays DISABLED and the count does not grow.
    sleep(2500);
    assertEquals(SessionState.DISABLED, core.getState());
    assertEquals(starts + 1, startsOf(token()));
  }

  @Test
  public void disablesItselfWhenItsKeyIsNotPaid() {
    // Stops first so that resume sends a fresh start, which then meets the key that has been
    // removed from the paid set.
    stop();
    frontEnd.paid.remove("dradanix-messenger");
    try {
      core.resume();
      await("the billing refusal", () -> core.getState() == SessionState.DISABLED
          && ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("You have run out your traffic limits")));
      // No socket is registered for the token, so the refusal came before any connection was made.
      assertNull(frontEnd.sockets.get(token()));
    } finally {
      // Restores the key even if the wait fails, because frontEnd is static and later tests need a
      // paid key to connect.
      frontEnd.paid.add("dradanix-messenger");
    }
  }

  @Test
  public void keepsEventsOfflineAndSendsThemOnReconnect() {
    // The next start is refused, so the reconnect does not succeed at once and there is a window
    // in which events must be kept offline.
    frontEnd.refusals.put(token(), new Object[]{503, "dispatchers-not-available"});
    frontEnd.closeSocket(token());
    await("socket lost", () -> core.getState() != SessionState.SOCKET_CONNECTED);

    monitor("commands").sendError("sent while offline");
    await("event stored offline", core.offlineStorage::hasEvents);
    // While the socket is down, no event the front end has received carries the offline error.
    assertTrue(frontEnd.events().stream().noneMatch(e -> String.valueOf(e.get("payload")).contains("sent while offline")));

    // Once the retry after the refusal connects, the stored event is sent.
    awaitEvent("commands.error", "sent while offline");
    assertEquals(SessionState.SOCKET_CONNECTED, core.getState());
  }

  @Test
  public void routesRequestsToMonitorsAndSendsTheResponses() throws IOException {
    frontEnd.sendRequest(token(), 20, 7, "nobody.knows-this", 41, Collections.singletonMap("any", 1));
    frontEnd.sendRequest(token(), 20, 7, "commands.get-commands", 42, Collections.emptyMap());
    Map<String, Object> listed = awaitResponse(30, 42);
    // The response's meta echoes the 7 passed to sendRequest with the request.
    assertEquals(Arrays.asList(7), listed.get("meta"));
    assertEquals(true, payload(listed).get("success"));
    assertTrue(payload(listed).get("data").toString().contains("Send test log"));
    // Request 41 named an id that no handler serves, and no type 30 response carries it.
    assertTrue(frontEnd.packets.stream().noneMatch(p -> p.get("type").equals(30) && payload(p).get("requestId").equals(41)));

    Map<String, Object> command = new HashMap<>();
    command.put("category", "CyraRix");
    command.put("name", "Missing");
    // A command that does not exist is answered with success false and an error that names it as
    // category-name.
    frontEnd.sendRequest(token(), 20, 7, "commands.execute-command", 43, command);
    Map<String, Object> failed = payload(awaitResponse(30, 43));
    assertEquals(false, failed.get("success"));
    assertEquals("Command 'CyraRix-Missing' is not found", failed.get("error"));
  }

  @Test
  public void answersTheEncryptionHandshake() throws IOException {
    Map<String, Object> handshake = new HashMap<>();
    handshake.put("clientId", "front-end-1");
    handshake.put("data", new byte[]{1, 2, 3});
    frontEnd.sendRequest(token(), 21, 3, "system.handshake", 5, handshake);
    Map<String, Object> answer = payload(awaitResponse(31, 5));
    assertEquals(true, answer.get("success"));
    // The handshake answer's data is a map whose data field is an empty byte array. The public key
    // request that follows is answered with success and no data.
    assertEquals(0, ((byte[]) ((Map<?, ?>) answer.get("data")).get("data")).length);

    Map<String, Object> key = new HashMap<>();
    key.put("clientId", "front-end-1");
    key.put("encryptedSdkCPublicKey", new byte[]{4, 5});
    frontEnd.sendRequest(token(), 21, 3, "system.store-public-key", 6, key);
    Map<String, Object> stored = payload(awaitResponse(31, 6));
    assertEquals(true, stored.get("success"));
    assertNull(stored.get("data"));
  }

  @Test
  public void updatesTheSessionMetadata() {
    cyraRix.putMetadata("user", "alice");
    await("metadata update", () -> frontEnd.metadataUpdates.stream().anyMatch(u -> token().equals(u.get("token"))
        && Collections.singletonMap("user", "alice").equals(u.get("metadata"))));
  }

  @Test
  public void reportsTheAppsOkHttpCalls() throws IOException {
    // The interceptor reports calls made through any client it is added to. This call goes to the
    // front end's HTTP server, which answers 404 for this path.
    OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new CyraRixOkHttp3Interceptor()).build();
    Request request = new Request.Builder().url(frontEnd.server.url("/app/items"))
        .post(RequestBody.create(MediaType.get("application/json"), "{\"name\":\"item\"}")).build();
    try (Response response = client.newCall(request).execute()) {
      assertEquals(404, response.code());
    }

    // The predicate e -> true takes the first event with this id; the checks below then tie it to
    // this call by its method, URL and body.
    Map<?, ?> sent = (Map<?, ?>) awaitEvent("http.http-request", e -> true).get("payload");
    Map<?, ?> call = (Map<?, ?>) sent.get("request");
    assertEquals("POST", call.get("method"));
    assertEquals(frontEnd.server.url("/app/items").toString(), call.get("url"));
    assertEquals("{\"name\":\"item\"}", new String((byte[]) call.get("body"), "UTF-8"));
    Map<?, ?> answer = (Map<?, ?>) ((Map<?, ?>) awaitEvent("http.http-response", e -> true).get("payload")).get("response");
    // The response event points back to the request through the request's uid.
    assertEquals(call.get("uid"), answer.get("requestUid"));
    assertEquals(404, answer.get("code"));
  }

  /** Start requests that resume the session of this token. */
  private static int startsOf(String token) {
    // Streams the list under its own lock, the same lock that awaitResponse and batchesSince take.
    synchronized (frontEnd.startRequests) {
      // Only starts that carry this token as presentConnectionToken are counted, so starts of
      // other sessions are ignored.
      return (int) frontEnd.startRequests.stream().filter(r -> token.equals(r.get("presentConnectionToken"))).count();
    }
  }

  /** Restarts the SDK with the front end refusing the first start; gives the starts made before. */
  private int restartWith(int status, String code) {
    // Stops the SDK first so that resume issues a new start, which the refusal registered for the
    // current token then meets.
    stop();
    // Counted before the refusal is queued; callers compare later counts with this number.
    int starts = startsOf(token());
    frontEnd.refusals.put(token(), new Object[]{status, code});
    core.resume();
    return starts;
  }

  @Test
  public void sendsTheErrorOfAThrowableWithoutMessage() {
    // A throwable without a message is reported with its class name as the error text.
    monitor("commands").sendError(new IllegalStateException());
    awaitEvent("commands.error", "java.lang.IllegalStateException");
  }

  @Test
  public void fetchingASessionsStoredEventsKeepsTheOtherSessions() throws Exception {
    // once the DISABLED state's actions have run on the coordinator, the SDK neither stores nor dumps events
    stop();
    // The empty task runs after the tasks already queued, so get() returns only once those have
    // run and the storage is no longer touched by the SDK.
    core.stateMachine.getScheduler().submit(() -> { }).get();
    EventsStorage storage = core.offlineStorage;
    storage.clear();
    // fetchEvents selects packets by the third constructor argument. Each fetch returns only its
    // own packet and leaves the others in place, and once all three are fetched the storage is
    // empty.
    storage.storeEvent(new EventPacket(3, 3, 0, 1, (byte) 0, new byte[]{1}));
    storage.storeEvent(new EventPacket(4, 4, 9001, 1, (byte) 0, new byte[]{2}));
    storage.storeEvent(new EventPacket(5, 5, 9002, 1, (byte) 0, new byte[]{3}));
    assertEquals(1, storage.fetchEvents(9002).size());
    assertEquals(1, storage.fetchEvents(9001).size());
    assertEquals(1, storage.fetchEvents(0).size());
    assertFalse(storage.hasEvents());
  }

  /**
   * Request type bound to the commands.hold id, used to register a handler that blocks until the
   * test releases it.
   */
  @com.cyrarix.sdk.core.message.Request("commands.hold")
  public static class Hold {
  }

  @Test
  public void answersARequestThatArrivesWhileFourHandlersRun() throws IOException {
    CountDownLatch release = new CountDownLatch(1);
    AtomicInteger running = new AtomicInteger();
    // Each handler waits on the latch for up to 20 seconds, so four requests keep four handlers
    // busy at the same time.
    monitor("commands").on(Hold.class, (RequestHandler<Hold>) (channelId, data, responder) -> {
      running.incrementAndGet();
      try {
        release.await(20, TimeUnit.SECONDS);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      responder.ok();
    });
    for (int id = 61; id <= 64; id++) {
      frontEnd.sendRequest(token(), 20, 7, "commands.hold", id, Collections.emptyMap());
    }
    await("four handlers running", () -> running.get() == 4);
    // The fifth request arrives while four handlers are still blocked. It must still be answered
    // once the latch opens, so it cannot be dropped.
    frontEnd.sendRequest(token(), 20, 7, "commands.hold", 65, Collections.emptyMap());
    // Gives the fifth request time to reach the SDK before the blocked handlers are released.
    sleep(500);
    release.countDown();
    for (int id = 61; id <= 65; id++) {
      assertEquals(true, payload(awaitResponse(30, id)).get("success"));
    }
  }

  @Test
  public void startsTheSequenceIdsAtOneForANewSession() {
    // Marks the packet count, so that only batches sent after this point are considered.
    int before = frontEnd.packets.size();
    await("a batch of this session", () -> batchesSince(before).size() > 0);
    int mark = frontEnd.packets.size();
    // the front end has ended the session: the next start gets a new session id
    String ended = token();
    // The session's entry is moved to another key and the socket is closed, so the SDK reconnects
    // and is handed a token that differs from the ended one.
    frontEnd.sessions.put("ended-" + ended, frontEnd.sessions.remove(ended));
    frontEnd.closeSocket(ended);
    await("a new session", () -> !ended.equals(token()) && core.getState() == SessionState.SOCKET_CONNECTED);
    // A batch whose meta is [1, 1] shows that the new session's sequence ids start again at one.
    await("its first batch", () -> batchesSince(mark).contains(Arrays.asList(1, 1)));
  }

  /** The sequence ids (meta) of the event batches received after the first mark packets. */
  private static List<Object> batchesSince(int mark) {
    synchronized (frontEnd.packets) {
      List<Object> ids = new java.util.ArrayList<>();
      // subList is a view of the live list, so it is read only while the lock is held.
      for (Map<String, Object> packet : frontEnd.packets.subList(mark, frontEnd.packets.size())) {
        if (packet.get("type").equals(50)) {
          ids.add(packet.get("meta"));
        }
      }
      return ids;
    }
  }
}
