package com.cyrarix.sdk.monitors.http.filter;

import com.cyrarix.sdk.monitors.http.HttpRequest;
import com.cyrarix.sdk.monitors.http.HttpResponse;

/**
 * Chooses what the HTTP monitor reports: returns what to send, possibly changed, or null to drop
 * it.
 */
public interface HTTPFilter {
    HttpRequest filter(HttpRequest request);

    HttpResponse filter(HttpResponse response);
}
