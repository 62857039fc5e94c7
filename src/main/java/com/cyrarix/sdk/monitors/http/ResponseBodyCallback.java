/*
 * Runs after a response body has been saved to the cache. On success it sends the
 * HttpResponseEvent flagged true, tagged with the tracker id from handleResponse, with the body
 * emptied. A failed save is reported through emitResponseError instead.
 */
package com.cyrarix.sdk.monitors.http;

import com.cyrarix.sdk.core.cache.Cache;
import com.cyrarix.sdk.core.cache.CacheError;
import com.cyrarix.sdk.monitors.http.event.HttpResponseEvent;

public class ResponseBodyCallback implements Cache.Callback<String> {

    public final HttpMonitor monitor;
    public final HttpResponse response;
    public final String trackerId;

    public ResponseBodyCallback(HttpMonitor monitor, HttpResponse response, String trackerId) {
        this.monitor = monitor;
        this.response = response;
        this.trackerId = trackerId;
    }

    @Override
    public void onSuccess(String cacheKey) {
        HttpResponse preparedResponse = response.withBody(new byte[0]);
        HttpMonitor.emitResponseEvent(monitor, new HttpResponseEvent(trackerId, preparedResponse, true), new int[0]);
    }

    @Override
    public void onError(CacheError cacheError) {
        HttpMonitor.emitResponseError(monitor, cacheError, new int[0]);
    }
}
