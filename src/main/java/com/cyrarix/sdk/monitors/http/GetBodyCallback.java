/*
 * Cache callback that completes a body request. On success it wraps the cached bytes in a
 * GetBodyRequest.Body and sends that through the responder. On failure it passes the CacheError to
 * the responder's error path, so every lookup ends in exactly one reply.
 */
package com.cyrarix.sdk.monitors.http;

import com.cyrarix.sdk.core.cache.Cache;
import com.cyrarix.sdk.core.cache.CacheError;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.monitors.http.request.GetBodyRequest;

public class GetBodyCallback implements Cache.Callback<byte[]> {

    public final GetBodyRequestHandler handler;
    public final AnsRequestResponder responder;

    public GetBodyCallback(GetBodyRequestHandler handler, AnsRequestResponder responder) {
        this.handler = handler;
        this.responder = responder;
    }

    @Override
    public void onSuccess(byte[] body) {
        responder.respond(new GetBodyRequest.Body(body));
    }

    @Override
    public void onError(CacheError cacheError) {
        responder.error(cacheError);
    }
}
