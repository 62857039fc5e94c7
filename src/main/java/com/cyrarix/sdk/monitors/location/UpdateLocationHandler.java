/*
 * Replies to an update-location request with the tracker's last known location. Without fine
 * location permission it replies with an error and then sends an auth event carrying false. When
 * the location is unavailable, it posts the location settings screen and replies with an error.
 */
package com.cyrarix.sdk.monitors.location;

import android.location.Location;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.monitors.location.event.LocationAuthEvent;
import com.cyrarix.sdk.monitors.location.request.UpdateLocationRequest;
import com.cyrarix.sdk.monitors.location.tracker.LocationUnavailableException;

public class UpdateLocationHandler implements AnsRequestHandler<UpdateLocationRequest, UpdateLocationRequest.Response> {

    public final LocationMonitor monitor;

    public UpdateLocationHandler(LocationMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void handle(int requestId, UpdateLocationRequest request, AnsRequestResponder<UpdateLocationRequest.Response> responder) {
        if (LocationMonitor.checkLocationPermission(monitor)) {
            // Starts as null so that a thrown exception and a null return from the tracker both
            // end in the same error reply.
            Location location = null;
            try {
                location = LocationMonitor.getLocationTracker(monitor).getLastKnowLocation();
            } catch (LocationUnavailableException e) {
                // The exception is not rethrown. The settings screen is posted, and control falls
                // through with location still null.
                LocationMonitor.showLocationError(monitor, e);
            }
            if (location != null) {
                responder.respond(new UpdateLocationRequest.Response(location));
            } else {
                // Sent both when the tracker returned null and after a
                // LocationUnavailableException.
                responder.error("Doesn't have last location");
            }
        } else {
            // The error reply precedes the event, the reverse of MockLocationHandler's order. No
            // permission request is made.
            responder.error("Doesn't have location permissions");
            LocationMonitor.sendAuthFailedEvent(monitor, new LocationAuthEvent(false), new int[0]);
        }
    }
}
