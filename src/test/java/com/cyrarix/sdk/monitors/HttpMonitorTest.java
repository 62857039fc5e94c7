package com.cyrarix.sdk.monitors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyrarix.sdk.FrontEndTest;
import com.cyrarix.sdk.instrumentation.CyraRixOkHttp3Interceptor;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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
    byte[] upload = new byte[210 * 1024];
    Arrays.fill(upload, (byte) 'x');
    OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new CyraRixOkHttp3Interceptor()).build();
    Request request = new Request.Builder().url(frontEnd.server.url("/app/upload"))
        .post(RequestBody.create(MediaType.get("application/octet-stream"), upload)).build();
    try (Response response = client.newCall(request).execute()) {
      assertEquals(404, response.code());
    }

    Map<?, ?> sent = (Map<?, ?>) awaitEvent("http.http-request", e -> e.toString().contains("/app/upload")).get("payload");
    assertEquals(true, sent.get("large_body"));
    Map<?, ?> call = (Map<?, ?>) sent.get("request");
    assertTrue(call.get("body") == null || ((byte[]) call.get("body")).length == 0);

    Map<String, Object> get = new HashMap<>();
    get.put("httpType", "request");
    get.put("requestUid", call.get("uid"));
    assertArrayEquals(upload, (byte[]) ((Map<?, ?>) request("http.get-body", get).get("data")).get("bytes"));
    get.put("requestUid", "no-such-call");
    assertEquals(false, request("http.get-body", get).get("success"));
  }
}
