/*
 * Runs after a request body has been saved to the cache. On success it sends the HttpRequestEvent
 * flagged true with an emptied body, so the event no longer carries the bytes. A failed save is
 * reported through emitError instead of an event.
 */
package com.cyrarix.sdk.monitors.http;

import com.cyrarix.sdk.core.cache.Cache;
import com.cyrarix.sdk.core.cache.CacheError;
import com.cyrarix.sdk.monitors.http.event.HttpRequestEvent;

public class RequestBodyCallback implements Cache.Callback<String> {

    public final HttpMonitor monitor;
    public final HttpRequest request;

    public RequestBodyCallback(HttpMonitor monitor, HttpRequest request) {
        this.monitor = monitor;
        this.request = request;
    }

    @Override
    public void onSuccess(String key) {
        HttpRequest preparedRequest = request.withBody(new byte[0]);
        HttpMonitor.emitEvent(monitor, new HttpRequestEvent(preparedRequest, true), new int[0]);
    }

    @Override
    public void onError(CacheError cacheError) {
        HttpMonitor.emitError(monitor, cacheError, new int[0]);
    }
}
