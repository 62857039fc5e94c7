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
import okhttp3.RealCall;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okio.BufferedSource;

@SuppressWarnings("WeakerAccess")
public class HttpClientImpl implements HttpClient {
    /**
     * Despite the names, both values are passed as milliseconds, so 10000 is 10 s and 15000 is 15
     * s.
     */
    private static final int TIMEOUT_SECONDS = 10000;
    private static final int TIMEOUT_SOCKET_SECONDS = 15000;
    public static final MediaType JSON_MEDIA_TYPE = MediaType.b("application/json; charset=utf-8");

    public final OkHttpClient client;
    public final HttpUrl baseUrl;

    public HttpClientImpl(CertificatePinner certificatePinner, String baseUrl) {
        // An invalid base URL does not throw here; parseBaseUrl turns it into a null baseUrl.
        this(buildClient(certificatePinner), parseBaseUrl(baseUrl));
    }

    public HttpClientImpl(OkHttpClient client, HttpUrl baseUrl) {
        this.client = client;
        this.baseUrl = baseUrl;
    }

    @Override
    public HttpResponse2 executePost(String pathSegment, Map<String, String> headers, String body)
            throws ConnectException {
        Request.Builder requestBuilder = createRequestBuilder(pathSegment, headers);
        requestBuilder.a("POST", RequestBody.a(JSON_MEDIA_TYPE, body));
        // The request body is always labelled as UTF-8 JSON, so PUT and POST share the same
        // content type.
        return executeRequest(requestBuilder.a());
    }

    @Override
    public HttpResponse2 executePut(String pathSegment, Map<String, String> headers, String body)
            throws ConnectException {
        Request.Builder requestBuilder = createRequestBuilder(pathSegment, headers);
        requestBuilder.a("PUT", RequestBody.a(JSON_MEDIA_TYPE, body));
        return executeRequest(requestBuilder.a());
    }

    /**
     * Any status code is returned to the caller as data. Only IOException is converted, to
     * ConnectException carrying just the message text.
     */
    private HttpResponse2 executeRequest(Request request) throws ConnectException {
        try {
            String body = null;
            final Response response = RealCall.a(client, request, false).c();

            // Content
            final ResponseBody currentBody = response.k;
            final int statusCode = response.g;
            // With no response body, the body stays null.
            if (currentBody != null) {
                BufferedSource source = currentBody.g();
                try {
                    // Resolve the response charset, falling back to the default one
                    MediaType contentType = currentBody.b();
                    Charset charset = Util.i;
                    if (contentType != null) {
                        try {
                            if (contentType.d != null) {
                                // An unknown or malformed charset name throws
                                // IllegalArgumentException, so the default charset chosen above is
                                // kept.
                                charset = Charset.forName(contentType.d);
                            }
                        } catch (IllegalArgumentException ignored) {
                        }
                    }
                    body = source.a(Util.a(source, charset));
                } finally {
                    // Runs in finally so the source is closed even when decoding the body fails.
                    Util.a(source);
                }
            }
            HttpResponse2 httpResponse = new HttpResponse2(statusCode, body);
            if (currentBody != null) {
                currentBody.close();
            }
            return httpResponse;
        } catch (IOException ex) {
            throw new ConnectException(ex.getLocalizedMessage());
        }
    }

    private Request.Builder createRequestBuilder(String pathSegment, Map<String, String> headers) {
        final Request.Builder requestBuilder = new Request.Builder();
        HttpUrl.Builder urlBuilder = baseUrl.f();
        urlBuilder.a(pathSegment);
        HttpUrl url = urlBuilder.a();
        requestBuilder.a(url);
        requestBuilder.a(Headers.a(headers));
        return requestBuilder;
    }

    private static OkHttpClient buildClient(CertificatePinner certificatePinner) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.z_3 =
                Util.a("timeout", HttpClientImpl.TIMEOUT_SECONDS, TimeUnit.MILLISECONDS);
        builder.A =
                Util.a("timeout", HttpClientImpl.TIMEOUT_SOCKET_SECONDS, TimeUnit.MILLISECONDS);
        // The timeouts are applied first, but a null pinner still prevents any client from being
        // built.
        if (certificatePinner == null) {
            throw new NullPointerException("certificatePinner == null");
        }
        builder.p = certificatePinner;
        return new OkHttpClient(builder);
    }

    private static HttpUrl parseBaseUrl(String baseUrl) {
        try {
            // A malformed URL is swallowed, and null is returned.
            return HttpUrl.b(baseUrl);
        } catch (IllegalArgumentException ex) {
        }

        return null;
    }
}
