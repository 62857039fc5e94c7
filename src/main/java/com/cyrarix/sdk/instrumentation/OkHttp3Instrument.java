package com.cyrarix.sdk.instrumentation;

import a0.Buffer;
import a0.BufferedSource;

import com.cyrarix.sdk.monitors.http.HttpMonitorObserver;
import com.cyrarix.sdk.monitors.http.HttpRequest;
import com.cyrarix.sdk.monitors.http.HttpResponse;
import com.cyrarix.sdk.monitors.http.headers.HeaderFlattener;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import z.Call;
import z.Callback;
import z.Interceptor;
import z.RealCall;
import z.Request;
import z.Response;
import z.y_2;
import z.h0.e.RealInterceptorChain;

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
        HttpRequest httpRequest = createRequest(((RealCall) okhttpCall).i);
        HttpMonitorObserver.getTracker(TRACKER_ID).track(httpRequest);
        ((RealCall) okhttpCall).a(new CallbackWrapper(okhttpCallback, httpRequest));
    }

    /**
     * Replaces calls to <code>okhttp3.Call#execute()</code>
     */
    @ReplaceMethodInsn(desc = "()Lokhttp3/Response;", name = "execute", owner = "okhttp3/Call")
    public static Response execute(Call okhttpCall) throws IOException {
        // Same sequence as proceedChain. Timing covers only the blocking call, measured after the
        // request is captured.
        HttpRequest httpRequest = createRequest(((RealCall) okhttpCall).i);
        HttpMonitorObserver.getTracker(TRACKER_ID).track(httpRequest);
        long startNs = System.nanoTime();
        try {
            Response okResponse = ((RealCall) okhttpCall).c();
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
        HttpRequest httpRequest = createRequest(((RealInterceptorChain) chain).f);
        HttpMonitorObserver.getTracker(TRACKER_ID).track(httpRequest);
        long startTime = System.nanoTime();
        try {
            Response okResponse = ((RealInterceptorChain) chain).a(((RealInterceptorChain) chain).f);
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
            HttpResponse httpResponse = createResponse(response, httpRequest, durationMs);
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
        if (request.d_4 != null) {
            Buffer bodyBuffer = new Buffer();
            y_2 requestBody = (y_2) request.d_4;
            bodyBuffer.write(requestBody.c, requestBody.d, requestBody.b);
            body = bodyBuffer.p();
        }

        Map<String, String> headers = HeaderFlattener.flatten(request.c.c());
        // CONTENT_LENGTH is lower-case here, unlike the "Content-Length" key used for OkHttp2. Any
        // same-key flattened entry is replaced.
        if (request.d_4 != null && ((y_2) request.d_4).a != null) {
            headers.put(CONTENT_TYPE_HEADER, ((y_2) request.d_4).a.b + "/" +
                    ((y_2) request.d_4).a.c);
            headers.put(CONTENT_LENGTH, String.valueOf(((y_2) request.d_4).b));
        }

        return new HttpRequest.Builder()
                .uid(HttpMonitorObserver.generateRequestUid())
                .url(request.a_4.h)
                .method(request.b_4, body)
                .addHeaders(headers)
                .build();
    }

    public static HttpResponse createResponse(Response response, HttpRequest httpRequest, long durationMs) throws IOException {
        byte[] body = new byte[0];
        if (response.k != null) {
            BufferedSource source = response.k.g();
            source.a(Long.MAX_VALUE);
            // The bytes come from a clone of the Buffer, so the response handed back to the caller
            // still has its body to read.
            Buffer buf = source.c().clone();
            body = buf.p();
        }

        Map<String, String> headers = HeaderFlattener.flatten(response.j.c());
        // Media type is joined as type "/" subtype, so charset parameters are dropped. No length
        // header is added for responses.
        if (response.k != null && response.k.b() != null) {
            headers.put(CONTENT_TYPE_HEADER, response.k.b().b + "/" +
                    response.k.b().c);
        }

        return new HttpResponse.Builder()
                .requestUid(httpRequest.getUid())
                .code(response.g)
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
