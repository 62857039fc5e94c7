/*
 * Exercises HTTP capture for calls made through CyraRixOkHttp3Interceptor or through the
 * OkHttp2Instrument and OkHttp3Instrument wrappers, and also the HttpRequest and HttpResponse
 * builders. Calls to paths on the front end's server are answered with 404, which the tests
 * assert. The tests then wait for the matching http.http-request event and inspect its payload.
 * Other tests start their own MockWebServer to script a body that breaks off or a body longer than
 * what has been sent so far, and shut it down when they finish.
 */
package com.cyrarix.sdk.monitors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyrarix.sdk.FrontEndTest;
import com.cyrarix.sdk.instrumentation.CyraRixOkHttp3Interceptor;
import com.cyrarix.sdk.instrumentation.OkHttp2Instrument;
import com.cyrarix.sdk.instrumentation.OkHttp3Instrument;
import com.cyrarix.sdk.monitors.http.HttpRequest;
import com.cyrarix.sdk.monitors.http.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A request body over the size limit goes to the cache and comes back on http.get-body.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpMonitorTest extends FrontEndTest {

  @Test
  public void sendsALargeBodyOnRequest() throws IOException {
    // 210 KiB is 215,040 bytes, large enough to take the cached large-body path that the class
    // comment describes.
    byte[] upload = new byte[210 * 1024];
    Arrays.fill(upload, (byte) 'x');
    OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new CyraRixOkHttp3Interceptor()).build();
    Request request = new Request.Builder().url(frontEnd.server.url("/app/upload"))
        .post(RequestBody.create(MediaType.get("application/octet-stream"), upload)).build();
    try (Response response = client.newCall(request).execute()) {
      assertEquals(404, response.code());
    }

    // The event is picked by its URL, because the event list can hold requests from other calls.
    Map<?, ?> sent = (Map<?, ?>) awaitEvent("http.http-request", e -> e.toString().contains("/app/upload")).get("payload");
    assertEquals(true, sent.get("large_body"));
    Map<?, ?> call = (Map<?, ?>) sent.get("request");
    // A cached body is left out of the event, and either a null or an empty array counts as left
    // out.
    assertTrue(call.get("body") == null || ((byte[]) call.get("body")).length == 0);

    Map<String, Object> get = new HashMap<>();
    get.put("httpType", "request");
    // The uid from the event is the key for the cached body, and httpType "request" selects the
    // request side of the call.
    get.put("requestUid", call.get("uid"));
    assertArrayEquals(upload, (byte[]) ((Map<?, ?>) request("http.get-body", get).get("data")).get("bytes"));
    // An unknown uid answers with success=false instead of the bytes.
    get.put("requestUid", "no-such-call");
    assertEquals(false, request("http.get-body", get).get("success"));
  }

  @Test
  public void sendsAFormBody() throws IOException {
    OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new CyraRixOkHttp3Interceptor()).build();
    Request request = new Request.Builder().url(frontEnd.server.url("/app/form"))
        .post(new FormBody.Builder().add("note", "milk").build()).build();
    try (Response response = client.newCall(request).execute()) {
      assertEquals(404, response.code());
    }

    Map<?, ?> sent = (Map<?, ?>) awaitEvent("http.http-request", e -> e.toString().contains("/app/form")).get("payload");
    // FormBody URL-encodes the single field, so the captured body reads note=milk.
    assertEquals("note=milk", new String((byte[]) ((Map<?, ?>) sent.get("request")).get("body"), "UTF-8"));
  }

  @Test
  public void copiesHeadersIntoANewBuilder() {
    HttpRequest request = new HttpRequest.Builder().uid("1").url("http://127.0.0.1/notes").method("GET", null)
        .addHeader("Accept", "text/plain").build();
    HttpRequest changed = request.newBuilder().addHeader("Cookie", "a=b").removeHeader("Accept")
        .addHeaders(Collections.singletonMap("Host", "127.0.0.1")).build();
    // The original keeps only its own header, so the builder from newBuilder changed a copy.
    // TreeMap sorts the keys so the expected string does not depend on the map order getHeaders
    // uses.
    assertEquals("{Accept=text/plain}", request.getHeaders().toString());
    assertEquals("{Cookie=a=b, Host=127.0.0.1}", new java.util.TreeMap<>(changed.getHeaders()).toString());

    HttpResponse response = new HttpResponse.Builder().requestUid("1").code(200)
        .addHeaders(Collections.singletonMap("Server", "notes")).build();
    HttpResponse more = response.newBuilder().addHeaders(Collections.singletonMap("Date", "today")).build();
    assertEquals("{Server=notes}", response.getHeaders().toString());
    assertEquals("{Date=today, Server=notes}", new java.util.TreeMap<>(more.getHeaders()).toString());
  }

  @Test
  public void okHttp2CancelStopsTheCall() throws IOException {
    MockWebServer server = new MockWebServer();
    server.enqueue(new MockResponse().setBody("notes"));
    server.start();
    com.squareup.okhttp.Call call = OkHttp2Instrument.newCall(new com.squareup.okhttp.OkHttpClient(),
        new com.squareup.okhttp.Request.Builder().url(server.url("/notes").toString()).build());
    call.cancel();
    try {
      call.execute();
      // This line is reached only if execute returned, meaning the cancel before it had no effect.
      throw new AssertionError("a cancelled call ran");
    } catch (IOException e) {
      assertEquals("Canceled", e.getMessage());
    } finally {
      server.shutdown();
    }
  }

  @Test
  public void enqueuedCallsReportABodyThatBreaksOff() throws Exception {
    MockWebServer server = new MockWebServer();
    // One cut-off response is queued for each client. MockWebServer hands them out in order of
    // arrival, and both responses are alike.
    server.enqueue(new MockResponse().setBody("0123456789").setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
    server.enqueue(new MockResponse().setBody("0123456789").setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
    server.start();
    List<String> outcome = Collections.synchronizedList(new ArrayList<>());
    CountDownLatch done = new CountDownLatch(2);

    OkHttpClient client = new OkHttpClient();
    OkHttp3Instrument.enqueue(client.newCall(new Request.Builder().url(server.url("/okhttp3")).build()), new Callback() {
      @Override public void onFailure(Call call, IOException e) {
        outcome.add("okhttp3 failed");
        done.countDown();
      }

      @Override public void onResponse(Call call, Response response) {
        outcome.add("okhttp3 answered");
        done.countDown();
      }
    });
    OkHttp2Instrument.newCall(new com.squareup.okhttp.OkHttpClient(),
        new com.squareup.okhttp.Request.Builder().url(server.url("/okhttp2").toString()).build())
        .enqueue(new com.squareup.okhttp.Callback() {
          @Override public void onFailure(com.squareup.okhttp.Request request, IOException e) {
            outcome.add("okhttp2 failed");
            done.countDown();
          }

          @Override public void onResponse(com.squareup.okhttp.Response response) {
            outcome.add("okhttp2 answered");
            done.countDown();
          }
        });

    // The wait is at most 10 seconds. If it times out, the list has fewer than two entries and the
    // assertion fails. Sorting removes the order in which the two callback threads finished.
    done.await(10, TimeUnit.SECONDS);
    server.shutdown();
    Collections.sort(outcome);
    // Both calls must land in onFailure, so the instrumented enqueue reports the broken body
    // instead of a normal response.
    assertEquals("[okhttp2 failed, okhttp3 failed]", outcome.toString());
  }

  @Test
  public void passesOnAResponseThatKeepsStreaming() throws IOException {
    // 300 KiB, or 307,200 bytes, is sent against a declared 4 MiB, or 4,194,304 bytes, so the
    // remaining bytes never arrive.
    byte[] sent = new byte[300 * 1024];
    Arrays.fill(sent, (byte) 'x');
    MockWebServer server = new MockWebServer();
    // a longer body than the server has sent so far: the rest is still to come
    server.enqueue(new MockResponse().setBody(new Buffer().write(sent)).setHeader("Content-Length", 4 * 1024 * 1024));
    // A second identical response serves the OkHttp2 call that follows.
    server.enqueue(new MockResponse().setBody(new Buffer().write(sent)).setHeader("Content-Length", 4 * 1024 * 1024));
    server.start();

    OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new CyraRixOkHttp3Interceptor())
        .readTimeout(5, TimeUnit.SECONDS).build();
    try (Response response = client.newCall(new Request.Builder().url(server.url("/okhttp3")).build()).execute()) {
      // Only the bytes actually sent are read. Reading to the declared length would block until
      // the timeout.
      assertArrayEquals(sent, response.body().source().readByteArray(sent.length));
    }
    com.squareup.okhttp.OkHttpClient client2 = new com.squareup.okhttp.OkHttpClient();
    client2.setReadTimeout(5, TimeUnit.SECONDS);
    com.squareup.okhttp.Response response2 = OkHttp2Instrument.newCall(client2,
        new com.squareup.okhttp.Request.Builder().url(server.url("/okhttp2").toString()).build()).execute();
    assertArrayEquals(sent, response2.body().source().readByteArray(sent.length));
    // The OkHttp2 body is closed by hand because this call is not in a try-with-resources block.
    response2.body().close();
    server.shutdown();
  }
}
