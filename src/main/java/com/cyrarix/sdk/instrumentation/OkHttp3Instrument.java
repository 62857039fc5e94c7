package com.cyrarix.sdk.instrumentation;

import okio.Buffer;
import okio.BufferedSource;

import com.cyrarix.sdk.monitors.http.HttpMonitorObserver;
import com.cyrarix.sdk.monitors.http.HttpRequest;
import com.cyrarix.sdk.monitors.http.HttpResponse;
import com.cyrarix.sdk.monitors.http.headers.HeaderFlattener;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * This class provide an access to monitor requests/responses
 *
 * It can be used with explicit build interceptor method
 * <code>OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(new CyraRixOkHttp3Interceptor());</code>
 * <br />
 * Or implicitly via instrumentation - this method insert byte code to app code for catching requests/responses
 *
 * In both cases this class is requires for fetching data and sends it to storage
 *
 * This need for hide unnecessary logic e.g. insert requestUid from request to the response
 *
 * Do not use it directly
 */
@SuppressWarnings("WeakerAccess") // Public class for OkHttp3 generic interceptor usage
public final class OkHttp3Instrument {

    public static final String TRACKER_ID = "okhttp3";
    public static final String CONTENT_LENGTH = "content-length";
    public static final String CONTENT_TYPE_HEADER = "Content-Type";

    // Methods to replace - inject to byte code

    /**
     * Replaces calls to <code>okhttp3.Call#enqueue(Callback)</code>
     */
    @ReplaceMethodInsn(desc = "(Lokhttp3/Callback;)V", name = "enqueue", owner = "okhttp3/Call")
    public static void enqueue(Call okhttpCall, Callback okhttpCallback) {
        // The request is captured and tracked before the call is handed on, so its uid is
        // available to the wrapped callback.
        HttpRequest httpRequest = createRequest(okhttpCall.request());
        HttpMonitorObserver.getTracker(TRACKER_ID).track(httpRequest);
        okhttpCall.enqueue(new CallbackWrapper(okhttpCallback, httpRequest));
    }

    /**
     * Replaces calls to <code>okhttp3.Call#execute()</code>
     */
    @ReplaceMethodInsn(desc = "()Lokhttp3/Response;", name = "execute", owner = "okhttp3/Call")
    public static Response execute(Call okhttpCall) throws IOException {
        // Same sequence as proceedChain. Timing covers only the blocking call, measured after the
        // request is captured.
        HttpRequest httpRequest = createRequest(okhttpCall.request());
        HttpMonitorObserver.getTracker(TRACKER_ID).track(httpRequest);
        long startNs = System.nanoTime();
        try {
            Response okResponse = okhttpCall.execute();
            long durationMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
            HttpResponse httpResponse = createResponse(okResponse, httpRequest, durationMs);
            HttpMonitorObserver.getTracker(TRACKER_ID).track(httpResponse);
            return okResponse;
        } catch (Throwable th) {
            long durationMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
            HttpResponse httpResponse = createFailedResponse(httpRequest, th, durationMs);
            HttpMonitorObserver.getTracker(TRACKER_ID).track(httpResponse);
            throw th;
        }
    }

    /**
     * Tracks the request and the response passing through the interceptor chain
     */
    public static Response proceedChain(Interceptor.Chain chain) throws IOException {
        // The same field is read for capture and for proceeding, so the tracked request matches
        // what is sent.
        HttpRequest httpRequest = createRequest(chain.request());
        HttpMonitorObserver.getTracker(TRACKER_ID).track(httpRequest);
        long startTime = System.nanoTime();
        try {
            Response okResponse = chain.proceed(chain.request());
            long durationMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime);
            HttpResponse httpResponse = createResponse(okResponse, httpRequest, durationMs);
            HttpMonitorObserver.getTracker(TRACKER_ID).track(httpResponse);
            return okResponse;
        } catch (Throwable th) {
            long durationMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime);
            HttpResponse httpResponse = createFailedResponse(httpRequest, th, durationMs);
            HttpMonitorObserver.getTracker(TRACKER_ID).track(httpResponse);
            throw th;
        }
    }
    // Inner classes

    /**
     * Wrapped <code>okhttp3.Callback</code> for passing request metadata to response
     */
    public static class CallbackWrapper implements Callback {

        public final Callback callback;
        public final HttpRequest httpRequest;
        public final long startNs;

        @Override
        public void onFailure(Call call, IOException e) {
            long durationMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
            HttpResponse httpResponse = createFailedResponse(httpRequest, e, durationMs);
            HttpMonitorObserver.getTracker(TRACKER_ID).track(httpResponse);
            // Tracking runs before delegating, so the failure is recorded even if the app callback
            // throws.
            callback.onFailure(call, e);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            long durationMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
            HttpResponse httpResponse;
            try {
                httpResponse = createResponse(response, httpRequest, durationMs);
            } catch (IOException e) {
                // The body broke off while it was read for tracking: the app gets the failure, as
                // execute would throw it.
                onFailure(call, e);
                return;
            }
            HttpMonitorObserver.getTracker(TRACKER_ID).track(httpResponse);
            // The response is recorded before the app callback can consume or close it.
            callback.onResponse(call, response);
        }

        private CallbackWrapper(Callback callback, HttpRequest httpRequest) {
            this.callback = callback;
            this.httpRequest = httpRequest;
            // Set when the wrapper is built inside enqueue, so the duration includes queueing
            // time.
            this.startNs = System.nanoTime();
        }
    }


    /**
     * Declares no IOException, unlike the OkHttp2 variant, because body bytes are copied straight
     * into a Buffer.
     */
    public static HttpRequest createRequest(Request request) {
        byte[] body = new byte[0];
        RequestBody requestBody = request.body();
        long contentLength = 0;
        if (requestBody != null) {
            Buffer bodyBuffer = new Buffer();
            try {
                requestBody.writeTo(bodyBuffer);
                contentLength = requestBody.contentLength();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            body = bodyBuffer.readByteArray();
        }

        Map<String, String> headers = HeaderFlattener.flatten(request.headers().toMultimap());
        // CONTENT_LENGTH is lower-case here, unlike the "Content-Length" key used for OkHttp2. Any
        // same-key flattened entry is replaced.
        if (requestBody != null && requestBody.contentType() != null) {
            headers.put(CONTENT_TYPE_HEADER, requestBody.contentType().type() + "/" +
                    requestBody.contentType().subtype());
            headers.put(CONTENT_LENGTH, String.valueOf(contentLength));
        }

        return new HttpRequest.Builder()
                .uid(HttpMonitorObserver.generateRequestUid())
                .url(request.url().toString())
                .method(request.method(), body)
                .addHeaders(headers)
                .build();
    }

    public static HttpResponse createResponse(Response response, HttpRequest httpRequest, long durationMs) throws IOException {
        byte[] body = new byte[0];
        if (response.body() != null) {
            BufferedSource source = response.body().source();
            source.request(OkHttp2Instrument.MAX_BODY_SIZE);
            // The bytes come from a clone of the Buffer, so the response handed back to the caller
            // still has its body to read. At most MAX_BODY_SIZE of them are kept, as for OkHttp2.
            Buffer buf = source.buffer().clone();
            body = buf.readByteArray(Math.min(buf.size(), OkHttp2Instrument.MAX_BODY_SIZE));
        }

        Map<String, String> headers = HeaderFlattener.flatten(response.headers().toMultimap());
        // Media type is joined as type "/" subtype, so charset parameters are dropped. No length
        // header is added for responses.
        if (response.body() != null && response.body().contentType() != null) {
            headers.put(CONTENT_TYPE_HEADER, response.body().contentType().type() + "/" +
                    response.body().contentType().subtype());
        }

        return new HttpResponse.Builder()
                .requestUid(httpRequest.getUid())
                .code(response.code())
                .body(body)
                .addHeaders(headers)
                .tookMs(durationMs)
                .build();
    }

    /**
     * A failure record keeps the request uid and duration only. The error text is the throwable's
     * message and may be null.
     */
    public static HttpResponse createFailedResponse(HttpRequest httpRequest, Throwable th, long durationMs) {
        return new HttpResponse.Builder()
                .requestUid(httpRequest.getUid())
                .tookMs(durationMs)
                .error(th.getMessage())
                .build();
    }
}
