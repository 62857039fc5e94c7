/*
 * Sends JSON POST and PUT requests through OkHttp to paths under one base URL and returns the
 * status code and decoded body text. The string constructor builds a client with fixed read and
 * write timeouts and the given certificate pinner, while the other constructor takes both
 * ready-made. executePost and executePut share createRequestBuilder for the URL and headers and
 * executeRequest for the call. executeRequest reads the whole body as text and turns I/O failures
 * into ConnectException. Non-2xx responses are returned like any other, so callers handle the
 * status.
 */
package com.cyrarix.sdk.core.rest;

import java.io.IOException;
import java.net.ConnectException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okio.BufferedSource;

@SuppressWarnings("WeakerAccess")
public class HttpClientImpl implements HttpClient {
    private static final int READ_TIMEOUT_MS = 10000;
    private static final int WRITE_TIMEOUT_MS = 15000;
    /**
     * Used as the Content-Type of every POST and PUT body.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");

    public final OkHttpClient client;
    public final HttpUrl baseUrl;

    public HttpClientImpl(CertificatePinner certificatePinner, String baseUrl) {
        this(buildClient(certificatePinner), parseBaseUrl(baseUrl));
    }

    public HttpClientImpl(OkHttpClient client, HttpUrl baseUrl) {
        this.client = client;
        this.baseUrl = baseUrl;
    }

    @Override
    public HttpResponse executePost(String pathSegment, Map<String, String> headers, String body)
            throws ConnectException {
        Request.Builder requestBuilder = createRequestBuilder(pathSegment, headers);
        requestBuilder.method("POST", RequestBody.create(JSON_MEDIA_TYPE, body));
        return executeRequest(requestBuilder.build());
    }

    @Override
    public HttpResponse executePut(String pathSegment, Map<String, String> headers, String body)
            throws ConnectException {
        Request.Builder requestBuilder = createRequestBuilder(pathSegment, headers);
        requestBuilder.method("PUT", RequestBody.create(JSON_MEDIA_TYPE, body));
        return executeRequest(requestBuilder.build());
    }

    /**
     * Blocks the calling thread until the response is fully read. When response.body() is null,
     * the HttpResponse carries a null body alongside the status code.
     */
    private HttpResponse executeRequest(Request request) throws ConnectException {
        try {
            String body = null;
            final Response response = client.newCall(request).execute();

            // Content
            final ResponseBody currentBody = response.body();
            final int statusCode = response.code();
            if (currentBody != null) {
                BufferedSource source = currentBody.source();
                try {
                    // Resolve the response charset, falling back to the default one
                    MediaType contentType = currentBody.contentType();
                    // UTF-8 stays the charset unless the Content-Type names one. An exception from
                    // resolving that name is ignored, so the fallback applies.
                    Charset charset = Util.UTF_8;
                    if (contentType != null) {
                        try {
                            if (contentType.charset() != null) {
                                charset = contentType.charset();
                            }
                        } catch (IllegalArgumentException ignored) {
                        }
                    }
                    // A byte order mark at the start of the stream overrides the chosen charset.
                    // The whole body is read into memory here.
                    body = source.readString(Util.bomAwareCharset(source, charset));
                } finally {
                    // Closing the source in finally releases the connection even when decoding
                    // fails.
                    Util.closeQuietly(source);
                }
            }
            HttpResponse httpResponse = new HttpResponse(statusCode, body);
            if (currentBody != null) {
                currentBody.close();
            }
            return httpResponse;
        } catch (IOException ex) {
            // Any IOException, including a timeout, surfaces as ConnectException carrying only the
            // message, and the original cause is not attached.
            throw new ConnectException(ex.getLocalizedMessage());
        }
    }

    private Request.Builder createRequestBuilder(String pathSegment, Map<String, String> headers) {
        final Request.Builder requestBuilder = new Request.Builder();
        HttpUrl.Builder urlBuilder = baseUrl.newBuilder();
        // addPathSegments splits on '/', so "sessions/start" becomes two segments appended after
        // the base URL's path.
        urlBuilder.addPathSegments(pathSegment);
        HttpUrl url = urlBuilder.build();
        requestBuilder.url(url);
        // Headers.of takes a copy of the map and rejects null names or values.
        requestBuilder.headers(Headers.of(headers));
        return requestBuilder;
    }

    /**
     * Sets a read timeout of 10 s and a write timeout of 15 s, leaving the connect timeout at
     * OkHttp's default. A null pinner throws NullPointerException here, before the client is
     * built.
     */
    private static OkHttpClient buildClient(CertificatePinner certificatePinner) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.readTimeout(HttpClientImpl.READ_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        builder.writeTimeout(HttpClientImpl.WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        if (certificatePinner == null) {
            throw new NullPointerException("certificatePinner == null");
        }
        builder.certificatePinner(certificatePinner);
        return builder.build();
    }

    /**
     * Returns null when HttpUrl.get rejects the string, for example a value without an http or
     * https scheme.
     */
    private static HttpUrl parseBaseUrl(String baseUrl) {
        try {
            return HttpUrl.get(baseUrl);
        } catch (IllegalArgumentException ex) {
        }

        return null;
    }
}
