/*
 * Replies to a location-auth-status request with true or false, depending on whether fine location
 * permission is held. It neither requests the permission nor emits events.
 */
package com.cyrarix.sdk.monitors.location;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.monitors.location.request.LocationAuthStatusRequest;

public class LocationAuthStatusHandler implements AnsRequestHandler<LocationAuthStatusRequest, LocationAuthStatusRequest.Response> {

    public final LocationMonitor monitor;

    public LocationAuthStatusHandler(LocationMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void handle(int requestId, LocationAuthStatusRequest request, AnsRequestResponder<LocationAuthStatusRequest.Response> responder) {
        // The permission is checked once per request, so the reply reflects the state at the
        // moment it is handled.
        responder.respond(new LocationAuthStatusRequest.Response(LocationMonitor.checkLocationPermission(monitor)));
    }
}
