/*
 * Cache callback for the HTTP monitor that passes each cache failure to its error reporting with
 * an empty int array. Successful cache writes are ignored.
 */
package com.cyrarix.sdk.monitors.http;

import com.cyrarix.sdk.core.cache.Cache;
import com.cyrarix.sdk.core.cache.CacheError;

public class HttpCacheCallback implements Cache.Callback<Void> {

    public final HttpMonitor mMonitor;

    public HttpCacheCallback(HttpMonitor monitor) {
        mMonitor = monitor;
    }

    @Override
    public void onError(CacheError cacheError) {
        HttpMonitor.reportError(mMonitor, cacheError, new int[0]);
    }

    @Override
    public void onSuccess(Void result) {
        // Do noting
    }
}
