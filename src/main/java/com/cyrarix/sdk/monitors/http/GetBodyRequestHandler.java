/*
 * Serves GetBodyRequest by reading a cached request or response body from the HttpMonitor's cache,
 * then replies asynchronously through GetBodyCallback.
 */
package com.cyrarix.sdk.monitors.http;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.monitors.http.request.GetBodyRequest;

public class GetBodyRequestHandler implements AnsRequestHandler<GetBodyRequest, GetBodyRequest.Body> {

    public final HttpMonitor monitor;

    public GetBodyRequestHandler(HttpMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void handle(int taskId, GetBodyRequest request, AnsRequestResponder<GetBodyRequest.Body> responder) {
        // A type of exactly "request" selects the "request_" key; any other value, including null,
        // selects "response_". For example, uid "a1" with type "response" reads "response_a1".
        HttpMonitor.cacheOf(monitor).get(HttpMonitor.cacheKey(request.requestUid, "request".equals(request.type)), new GetBodyCallback(this, responder));
    }
}
