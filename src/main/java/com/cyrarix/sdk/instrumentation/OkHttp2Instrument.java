/*
 * Records OkHttp2 traffic for the HTTP monitor. Each request becomes an HttpRequest with a fresh
 * uid and is tracked before it is sent. When the call ends or fails, an HttpResponse with that uid
 * and the elapsed milliseconds is tracked. There are three entry points: proceedChain for
 * interceptor chains, CallWrapper.execute for blocking calls, and CallWrapper.enqueue, which hands
 * the request record and start time to a CallbackWrapper.
 */
package com.cyrarix.sdk.instrumentation;

import okio.Buffer;
import okio.BufferedSource;

import com.cyrarix.sdk.monitors.http.HttpMonitorObserver;
import com.cyrarix.sdk.monitors.http.HttpRequest;
import com.cyrarix.sdk.monitors.http.HttpResponse;
import com.cyrarix.sdk.monitors.http.headers.HeaderFlattener;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * This class provide an access for monitoring OkHttp2 requests/responses
 *
 * It's like <code>OkHttp3Instrument</code> but for OkHttp2
 *
 * Do not use it directly
 */
@SuppressWarnings("unused")
public class OkHttp2Instrument {

    /**
     * Every record this class makes goes to this tracker, which keeps OkHttp2 traffic apart from
     * the okhttp3 tracker.
     */
    public static final String TRACKER_ID = "okhttp2";
    /**
     * 200 * 1024 = 204800 bytes, the most response body kept per record; request bodies have no
     * such cap.
     */
    public static final int MAX_BODY_SIZE = 200 * 1024;
    public static final String CONTENT_TYPE_HEADER = "Content-Type";
    public static final String CONTENT_LENGTH_HEADER = "Content-Length";

    // Methods to replace - inject to byte code

    /**
     * Replaces calls to <code>OkHttpClient#newCall(Request)</code>
     */
    @ReplaceMethodInsn(desc = "(Lcom/squareup/okhttp/Request;)Lcom/squareup/okhttp/Call;", name = "newCall", owner = "com/squareup/okhttp/OkHttpClient")
    public static Call newCall(OkHttpClient okHttpClient, Request request) {
        // The real call is built first and then wrapped, so execute and enqueue on the returned
        // object go through tracking and delegate to it.
        return new CallWrapper(okHttpClient, request, okHttpClient.newCall(request));
    }

    /**
     * Tracks the request and the response passing through the interceptor chain
     */
    public static Response proceedChain(Interceptor.Chain chain) throws IOException {
        // This sits outside the try: if reading the request body fails, nothing is tracked and the
        // IOException propagates.
        HttpRequest httpRequest = createRequest(chain.request());
        HttpMonitorObserver.getTracker(TRACKER_ID).track(httpRequest);
        long startTime = System.nanoTime();
        try {
            Response okResponse = chain.proceed(chain.request());
            // toMillis truncates, for example 1999999 ns gives 1 ms.
            long durationMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime);
            HttpResponse httpResponse = createResponse(okResponse, httpRequest.getUid(), durationMs);
            HttpMonitorObserver.getTracker(TRACKER_ID).track(httpResponse);
            return okResponse;
        } catch (Throwable th) {
            long durationMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime);
            HttpResponse httpResponse = createFailedResponse(httpRequest.getUid(), th, durationMs);
            HttpMonitorObserver.getTracker(TRACKER_ID).track(httpResponse);
            // Java's precise rethrow lets this Throwable be thrown from a method declaring only
            // IOException. A failure inside createResponse also lands here and is recorded as a
            // failure.
            throw th;
        }
    }
    /**
     * Wrapped <code>Callback</code> for passing request metadata to response
     */
    public static class CallbackWrapper implements Callback {

        public final Callback callback;
        public final HttpRequest httpRequest;
        /**
         * Set in the constructor, which enqueue calls just before handing off, so the duration
         * includes time spent waiting in the queue.
         */
        public final long startNs;

        @Override
        public void onFailure(Request request, IOException e) {
            long durationMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
            HttpResponse httpResponse = createFailedResponse(httpRequest.getUid(), e, durationMs);
            HttpMonitorObserver.getTracker(TRACKER_ID).track(httpResponse);
            // The failure is tracked before the app's callback runs.
            callback.onFailure(request, e);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            long durationMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
            HttpResponse httpResponse;
            try {
                httpResponse = createResponse(response, httpRequest.getUid(), durationMs);
            } catch (IOException e) {
                // The body broke off while it was read for tracking: the app gets the failure, as
                // execute would throw it.
                onFailure(response.request(), e);
                return;
            }
            HttpMonitorObserver.getTracker(TRACKER_ID).track(httpResponse);
            // The app's callback runs only after the response is tracked, and createResponse
            // leaves the body unread for it.
            callback.onResponse(response);
        }

        private CallbackWrapper(Callback callback, HttpRequest httpRequest) {
            this.callback = callback;
            this.httpRequest = httpRequest;
            this.startNs = System.nanoTime();
        }
    }

    /**
     * Wrapped <code>Call</code> for capturing enqueue and execute methods
     */
    public static final class CallWrapper extends Call {

        public final Call call;
        public final Request okRequest;

        public CallWrapper(OkHttpClient client, Request request, Call call) {
            super(client, request);
            this.call = call;
            this.okRequest = request;
        }

        @Override
        public void cancel() {
            // Both the base Call and the wrapped call are cancelled, because execute and enqueue
            // run on the wrapped one.
            super.cancel();
            call.cancel();
        }

        @Override
        public void enqueue(Callback callback) {
            HttpRequest httpRequest;
            try {
                httpRequest = createRequest(okRequest);
            } catch (IOException e) {
                e.printStackTrace();
                // enqueue cannot throw a checked exception, so a failure to read the request body
                // surfaces as a RuntimeException and nothing is queued.
                throw new RuntimeException(e);
            }
            HttpMonitorObserver.getTracker(TRACKER_ID).track(httpRequest);
            call.enqueue(new CallbackWrapper(callback, httpRequest));
        }

        @Override
        public Response execute() throws IOException {
            HttpRequest httpRequest = createRequest(okRequest);
            HttpMonitorObserver.getTracker(TRACKER_ID).track(httpRequest);
            long startNs = System.nanoTime();
            try {
                // Only IOException is caught below, so other throwables pass through without a
                // response record.
                Response okResponse = call.execute();
                long durationMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
                HttpResponse httpResponse = createResponse(okResponse, httpRequest.getUid(), durationMs);
                HttpMonitorObserver.getTracker(TRACKER_ID).track(httpResponse);
                return okResponse;
            } catch (IOException e) {
                long durationMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
                HttpResponse httpResponse = createFailedResponse(httpRequest.getUid(), e, durationMs);
                HttpMonitorObserver.getTracker(TRACKER_ID).track(httpResponse);
                throw e;
            }
        }
    }

    public static HttpRequest createRequest(Request request) throws IOException {
        // A request without a body is recorded with an empty array rather than null.
        byte[] body = new byte[0];
        if (request.body() != null) {
            Buffer bodyBuffer = new Buffer();
            // The whole request body is written into memory, whatever its size.
            request.body().writeTo(bodyBuffer);
            body = bodyBuffer.readByteArray();
        }

        Map<String, String> headers = HeaderFlattener.flatten(request.headers().toMultimap());
        if (request.body() != null && request.body().contentType() != null) {
            // The media type is rebuilt from type and subtype only, so parameters are dropped; for
            // example "text/plain; charset=utf-8" becomes "text/plain". It replaces any entry
            // under the same key.
            headers.put(CONTENT_TYPE_HEADER, request.body().contentType().type() + "/" +
                    request.body().contentType().subtype());
            // Whatever contentLength() reports is used, so an unknown length shows up here as that
            // value rather than as a byte count.
            headers.put(CONTENT_LENGTH_HEADER, String.valueOf(request.body().contentLength()));
        }

        return new HttpRequest.Builder()
                .uid(HttpMonitorObserver.generateRequestUid())
                .url(request.url().toString())
                .method(request.method(), body)
                .addHeaders(headers)
                .build();
    }

    /**
     * Response body bytes, up to MAX_BODY_SIZE, are copied into the monitor record, with an empty
     * array when there is no body.
     */
    public static HttpResponse createResponse(Response response, String requestUid, long durationMs) throws IOException {
        byte[] body = new byte[0];
        if (response.body() != null) {
            BufferedSource source = response.body().source();
            // This buffers up to MAX_BODY_SIZE bytes, or fewer if the body ends first. For
            // example, a 300 KB body keeps 204800 bytes and a 10 KB body keeps all 10240.
            source.request(MAX_BODY_SIZE);
            // The bytes come from a clone of the Buffer, leaving the one held by the source for
            // the caller to read. At most MAX_BODY_SIZE of them are kept.
            Buffer buf = source.buffer().clone();
            body = buf.readByteArray(Math.min(buf.size(), MAX_BODY_SIZE));
        }

        // Only Content-Type is added for responses; no content length is recorded.
        Map<String, String> headers = HeaderFlattener.flatten(response.headers().toMultimap());
        if (response.body() != null && response.body().contentType() != null) {
            headers.put(CONTENT_TYPE_HEADER, response.body().contentType().type() + "/" +
                    response.body().contentType().subtype());
        }

        return new HttpResponse.Builder()
                .requestUid(requestUid)
                .code(response.code())
                .body(body)
                .addHeaders(headers)
                .tookMs(durationMs)
                .build();
    }

    /**
     * Builds a record with no status code, body or headers, only the request uid, the duration and
     * the throwable's message, which may be null.
     */
    public static HttpResponse createFailedResponse(String requestUid, Throwable th, long durationMs) {
        return new HttpResponse.Builder()
                .requestUid(requestUid)
                .tookMs(durationMs)
                .error(th.getMessage())
                .build();
    }


}
