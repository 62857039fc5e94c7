package com.cyrarix.sdk.monitors.http;

/**
 * Receives what the HTTP trackers capture, with the id of the tracker that captured it.
 */
public interface HttpHandler {
    void request(String trackerId, HttpRequest httpRequest);

    void response(String trackerId, HttpResponse httpResponse);
}
