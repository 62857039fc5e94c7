package com.cyrarix.sdk.monitors.http.filter;

import com.cyrarix.sdk.monitors.http.HttpRequest;
import com.cyrarix.sdk.monitors.http.HttpResponse;

/**
 * Runs after the app's filter: what that filter dropped (null) stays dropped.
 */
public final class HttpPostFilter implements HTTPFilter {
    @Override
    public HttpRequest filter(HttpRequest request) {
        return request;
    }

    @Override
    public HttpResponse filter(HttpResponse response) {
        return response;
    }
}
