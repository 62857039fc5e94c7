/*
 * An HTTPFilter whose two overloads return their argument unchanged, so no request or response is
 * ever dropped or altered, and a null argument comes back null.
 */
package com.cyrarix.sdk.monitors.http.filter;

import com.cyrarix.sdk.monitors.http.HttpRequest;
import com.cyrarix.sdk.monitors.http.HttpResponse;

/**
 * Reports every request and response as captured.
 */
public class DefaultHTTPFilter implements HTTPFilter {
    @Override
    public HttpRequest filter(HttpRequest request) {
        return request;
    }

    @Override
    public HttpResponse filter(HttpResponse response) {
        return response;
    }
}
