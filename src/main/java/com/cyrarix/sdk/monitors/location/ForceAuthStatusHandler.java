/*
 * Answers a force-auth request with whether fine location permission is held right now. When it is
 * held, an auth event carrying true is also sent. Otherwise a permission request is posted to the
 * main thread. The reply always goes out first, so a caller told false learns of a later grant
 * only through the event that PermissionResultListener sends for request code 241.
 */
package com.cyrarix.sdk.monitors.location;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.monitors.location.event.LocationAuthEvent;
import com.cyrarix.sdk.monitors.location.request.ForceAuthStatusRequest;

public class ForceAuthStatusHandler implements AnsRequestHandler<ForceAuthStatusRequest, ForceAuthStatusRequest.Response> {

    public final LocationMonitor monitor;

    public ForceAuthStatusHandler(LocationMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void handle(int requestId, ForceAuthStatusRequest request, AnsRequestResponder<ForceAuthStatusRequest.Response> responder) {
        if (LocationMonitor.checkLocationPermission(monitor)) {
            responder.respond(new ForceAuthStatusRequest.Response(true));
            LocationMonitor.sendForcedAuthEvent(monitor, new LocationAuthEvent(true), new int[0]);
        } else {
            responder.respond(new ForceAuthStatusRequest.Response(false));
            // Posted rather than run inline because the permission request has to start from the
            // main thread.
            LocationMonitor.runOnMainThread(monitor, new ForceAuthRunnable(this));
        }
    }
}
