/*
 * Starts location mocking for a request, but only when fine location permission is held. On
 * success it replies true. A mock-permission failure posts the developer-settings dialog and
 * returns the exception as the error. Without location permission it sends an auth event carrying
 * false and replies with an error, without asking for the permission.
 */
package com.cyrarix.sdk.monitors.location;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.monitors.location.event.LocationAuthEvent;
import com.cyrarix.sdk.monitors.location.request.MockLocationRequest;
import com.cyrarix.sdk.monitors.location.tracker.MockLocationPermissionException;

public class MockLocationHandler implements AnsRequestHandler<MockLocationRequest, MockLocationRequest.Response> {

    public final LocationMonitor monitor;

    public MockLocationHandler(LocationMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void handle(int requestId, MockLocationRequest request, AnsRequestResponder<MockLocationRequest.Response> responder) {
        if (LocationMonitor.checkLocationPermission(monitor)) {
            try {
                LocationMonitor.getLocationTracker(monitor).startMocking(request);
                // Reached only when startMocking returns normally, so a true reply means mocking
                // was started.
                responder.respond(new MockLocationRequest.Response(true));
            } catch (MockLocationPermissionException e) {
                LocationMonitor.showMockSettings(monitor);
                responder.error(e);
            }
        } else {
            // The event is sent before the error reply. No permission prompt is raised here,
            // unlike ForceAuthStatusHandler.
            LocationMonitor.sendMockFailedEvent(monitor, new LocationAuthEvent(false), new int[0]);
            responder.error("Doesn't have location permissions");
        }
    }
}
