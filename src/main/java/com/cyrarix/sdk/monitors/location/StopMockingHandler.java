/*
 * Stops location mocking on request and then always replies true. Whether mocking was active is
 * not checked here.
 */
package com.cyrarix.sdk.monitors.location;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.monitors.location.request.StopMockingRequest;

public class StopMockingHandler implements AnsRequestHandler<StopMockingRequest, StopMockingRequest.Response> {

    public final LocationMonitor monitor;

    public StopMockingHandler(LocationMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void handle(int requestId, StopMockingRequest request, AnsRequestResponder<StopMockingRequest.Response> responder) {
        // If stopMocking throws, no reply is sent.
        LocationMonitor.getLocationTracker(monitor).stopMocking();
        responder.respond(new StopMockingRequest.Response(true));
    }
}
